/*
 * Shows a list of media entries full screen in a ViewPager, one page per entry. The list travels
 * through a static field rather than the Intent: startActivity copies it in, onCreate builds the
 * adapter from it, and onDestroy clears it only when the activity is really finishing. Each page
 * loads its image with Glide. A video page shows its thumbnail with a play mark and hands the URL
 * to an outside player on tap, while a tap on a picture closes the viewer.
 */
package cn.brimetec.chat.kit.mm;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.brimetec.chat.kit.third.utils.UIUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.wjsm.chat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager of pictures and videos: pictures are loaded with Glide, videos show their
 * thumbnail and play in the phone's video player when tapped. A tap on a picture closes.
 */
public class MMPreviewActivity extends AppCompatActivity {

    /**
     * Shared between startActivity and onCreate; an open viewer keeps its own list through its
     * adapter, so a later start replaces only this field.
     */
    private static List<MediaEntry> entries;

    public static void startActivity(Context context, List<MediaEntry> entries, int current, int mode) {
        // Null or empty input opens nothing.
        if (entries == null || entries.isEmpty()) {
            return;
        }
        MMPreviewActivity.entries = new ArrayList<>(entries);
        Intent intent = new Intent(context, MMPreviewActivity.class);
        intent.putExtra("current", current);
        if (!(context instanceof Activity)) {
            // Android throws when an activity is started from a non-Activity context without a new
            // task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After the process is recreated the static list is gone, so there is nothing to show.
        if (entries == null) {
            finish();
            return;
        }
        setContentView(R.layout.chat_extras_mm_preview_activity);
        ViewPager viewPager = findViewById(R.id.chat_extras_mm_pager);
        viewPager.setAdapter(new PreviewAdapter(entries));
        // ViewPager clamps the index, e.g. current 5 with 3 entries opens page 2.
        viewPager.setCurrentItem(getIntent().getIntExtra("current", 0));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A configuration change destroys the activity without finishing it; keeping the list lets
        // the recreated activity rebuild its pages.
        if (isFinishing()) {
            entries = null;
        }
    }

    private void play(MediaEntry entry) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(entry.getMediaUrl()), "video/*");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            UIUtils.showToast("没有可以播放视频的应用");
        }
    }

    private class PreviewAdapter extends PagerAdapter {

        private final List<MediaEntry> list;

        PreviewAdapter(List<MediaEntry> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page object is its own view, as returned by instantiateItem.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            MediaEntry entry = list.get(position);
            View page = LayoutInflater.from(MMPreviewActivity.this).inflate(R.layout.chat_extras_mm_preview_item, container, false);
            PhotoView photoView = page.findViewById(R.id.chat_extras_mm_photo);
            boolean video = entry.getType() == 1;
            page.findViewById(R.id.chat_extras_mm_play).setVisibility(video ? View.VISIBLE : View.GONE);
            RequestOptions options = new RequestOptions();
            Bitmap thumbnail = entry.getThumbnail();
            // A local thumbnail is shown as the placeholder until Glide has loaded the image.
            if (thumbnail != null) {
                options = options.placeholder(new BitmapDrawable(getResources(), thumbnail));
            }
            Glide.with(MMPreviewActivity.this)
                    .load(video ? entry.getThumbnailUrl() : entry.getMediaUrl())
                    .apply(options)
                    .into(photoView);
            page.setOnClickListener(v -> {
                if (video) {
                    play(entry);
                } else {
                    finish();
                }
            });
            // PhotoView takes the touch itself, so its click is forwarded to the page's listener.
            photoView.setOnClickListener(v -> page.performClick());
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}

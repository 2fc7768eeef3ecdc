/*
 * Shows a discover-style page made of four entry rows and an image banner. `onCreateView` inflates
 * the layout, binds the annotated views, and then fills the banner from a cached banner object.
 * Banner slides come from that object's active list in list order, so a tapped position indexes
 * straight back into the same list. A slide's type decides which web screen opens and whether
 * `:uid` in its link becomes the current user id. Taps on the entry rows either open an activity,
 * open a web page by a stored key, or show a toast.
 */
package cn.brimetec.chat.app.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.brimetec.chat.app.bean.DiscoverBannerBean;
import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.kit.WfcWebViewActivity;
import cn.brimetec.chat.kit.photo.DiscoverPhotoActivity;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.brimetec.chat.kit.utils.FileUtils;
import cn.brimetec.chat.kit.utils.UrlFormatUtils;
import cn.brimetec.chat.kit.web.ExternalWebActivity;
import cn.brimetec.chat.kit.widget.GlideImageLoader;
import cn.wildfirechat.remote.ChatManager;

import com.wjsm.chat.R;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class PhotoFragment extends Fragment {


    @BindView(R.id.discover_photo)
    RelativeLayout discoverPhoto;
    @BindView(R.id.download_app)
    RelativeLayout downloadApp;
    @BindView(R.id.selection_beautiful)
    RelativeLayout selectionBeautiful;
    @BindView(R.id.private_albums)
    RelativeLayout privateAlbums;
    @BindView(R.id.banner_view)
    View bannerView;
    @BindView(R.id.banner_img)
    Banner bannerImg;
    /**
     * Image URLs for the banner, kept in the same order as the active list; it is cleared before
     * each refill so entries are not duplicated.
     */
    private List<String> pictures = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_fragment_photo, container, false);
        // Binding must come before `init`, which reads `bannerView` and `bannerImg`.
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    /**
     * Looks up a URL stored under `key`, passes it through `formatLuckUrl`, and opens it in the
     * in-app web view with `title`.
     */
    private void downloadApp(String key, String title) {
        String downapp = SPConfig.getString(key);
        downapp = UrlFormatUtils.formatLuckUrl(downapp);
        WfcWebViewActivity.loadUrl(getActivity(), title, downapp, true);
    }

    private void init() {
        // Reads an object cached under the name "DiscoverBannerBean" and casts it to the banner
        // bean.
        DiscoverBannerBean bean = (DiscoverBannerBean) FileUtils.readObject(getContext(), "DiscoverBannerBean");
        List<DiscoverBannerBean.AppFActiveListBean> activeList = bean.getApp_f_active_list();
        // A null or empty list hides the banner area; the banner is still started below with
        // whatever `pictures` holds.
        if (activeList != null && activeList.size() > 0) {
            bannerView.setVisibility(View.VISIBLE);
            pictures.clear();
            for (int i = 0; i < activeList.size(); i++) {
                String img = activeList.get(i).getImg();
                pictures.add(img);
            }
        } else {
            bannerView.setVisibility(View.GONE);
        }
        // Slides advance every 3000 ms and are loaded through Glide.
        bannerImg.setImages(pictures).setImageLoader(new GlideImageLoader()).setDelayTime(3000).start();
        bannerImg.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // `position` is valid here because `pictures` was built from `activeList` one
                // entry per index.
                String type = activeList.get(position).getType();
                String tourl = activeList.get(position).getTourl();
                String title = activeList.get(position).getTitle();

                // Type "1" opens the in-app web view with a fixed title. Type "3" opens the
                // external view with no title and the raw link. Type "4" opens the external view
                // with the slide title. Type "2" and unknown types do nothing.
                switch (type) {
                    case "1":
                        // For example, a link of a/b?id=:uid for user 42 becomes a/b?id=42 before
                        // formatting; `:uid` holds no regex metacharacters, so `replaceAll` treats
                        // it literally.
                        tourl = UrlFormatUtils.formatLuckUrl(tourl.replaceAll(":uid", ChatManager.Instance().getUserId()));
                        WfcWebViewActivity.loadUrl(getActivity(), "升级VIP", tourl, true);
                        break;
                    case "2":
                        break;
                    case "3":
                        ExternalWebActivity.loadUrl(getActivity(), "", tourl);
                        break;
                    case "4":
                        tourl = UrlFormatUtils.formatLuckUrl(tourl.replaceAll(":uid", ChatManager.Instance().getUserId()));
                        ExternalWebActivity.loadUrl(getActivity(), title, tourl);
                        break;
                }
            }
        });
    }

    /**
     * All four rows share this handler, which branches on the clicked view's id.
     */
    @OnClick({R.id.discover_photo, R.id.download_app, R.id.selection_beautiful, R.id.private_albums})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.discover_photo:
                startActivity(new Intent(getActivity(), DiscoverPhotoActivity.class));
                break;
            case R.id.download_app:
                downloadApp("hyb_h5_downapp", "下载App");
                break;
            case R.id.selection_beautiful:
                // This row only shows a toast and opens nothing.
                UIUtils.showToast("功能暂未开放...");
                break;
            case R.id.private_albums:
                privateAlbums("hyb_h5_personal", "私人订制");
                break;
            default:
                break;
        }
    }

    /**
     * Same path as the download row, differing only in the stored key and the title passed in.
     */
    private void privateAlbums(String key, String title) {
        downloadApp(key, title);
    }
}

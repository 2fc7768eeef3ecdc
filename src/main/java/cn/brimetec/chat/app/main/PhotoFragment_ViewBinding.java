/*
 * Binds PhotoFragment's four entry rows and two banner views from the inflated `source` tree. Each
 * row is cast to RelativeLayout, stored in the fragment, and given a debouncing listener that
 * passes the clicked view to `onViewClicked`. The banner views are bound without listeners,
 * because the fragment handles banner taps itself. `unbind` works once and clears the fragment's
 * fields and the row listeners.
 */
package cn.brimetec.chat.app.main;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wjsm.chat.R;
import com.youth.banner.Banner;

public class PhotoFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by `unbind`; a null value marks the bindings as cleared.
   */
  private PhotoFragment target;

  private View discoverPhotoView;

  private View downloadAppView;

  private View selectionBeautifulView;

  private View privateAlbumsView;

  @UiThread
  public PhotoFragment_ViewBinding(final PhotoFragment target, View source) {
    this.target = target;

    View view;
    // The clicked view `p0` is forwarded so the fragment's single handler can tell the four rows
    // apart by id.
    view = Utils.findRequiredView(source, R.id.discover_photo, "field 'discoverPhoto' and method 'onViewClicked'");
    target.discoverPhoto = Utils.castView(view, R.id.discover_photo, "field 'discoverPhoto'", RelativeLayout.class);
    discoverPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.download_app, "field 'downloadApp' and method 'onViewClicked'");
    target.downloadApp = Utils.castView(view, R.id.download_app, "field 'downloadApp'", RelativeLayout.class);
    downloadAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.selection_beautiful, "field 'selectionBeautiful' and method 'onViewClicked'");
    target.selectionBeautiful = Utils.castView(view, R.id.selection_beautiful, "field 'selectionBeautiful'", RelativeLayout.class);
    selectionBeautifulView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.private_albums, "field 'privateAlbums' and method 'onViewClicked'");
    target.privateAlbums = Utils.castView(view, R.id.private_albums, "field 'privateAlbums'", RelativeLayout.class);
    privateAlbumsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two get no click listener; the fragment sets an OnBannerListener on `bannerImg` in
    // `init` instead.
    target.bannerView = Utils.findRequiredView(source, R.id.banner_view, "field 'bannerView'");
    target.bannerImg = Utils.findRequiredViewAsType(source, R.id.banner_img, "field 'bannerImg'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoFragment target = this.target;
    // A repeated call throws, since the listener fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing the fragment's view fields lets the old view tree be collected after the view is
    // destroyed.
    target.discoverPhoto = null;
    target.downloadApp = null;
    target.selectionBeautiful = null;
    target.privateAlbums = null;
    target.bannerView = null;
    target.bannerImg = null;

    // Each listener captures `target`, so removing it keeps a surviving row from holding the
    // fragment.
    discoverPhotoView.setOnClickListener(null);
    discoverPhotoView = null;
    downloadAppView.setOnClickListener(null);
    downloadAppView = null;
    selectionBeautifulView.setOnClickListener(null);
    selectionBeautifulView = null;
    privateAlbumsView.setOnClickListener(null);
    privateAlbumsView = null;
  }
}

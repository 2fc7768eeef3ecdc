/*
 * Binds the "me" screen's views to a MeFragment and routes each row's clicks to a fragment method.
 * The constructor looks up every view by id in the inflated `source` tree. It writes ten of them
 * into the fragment's fields and attaches a debouncing click listener to sixteen views. It keeps
 * those sixteen clickable views in its own fields so `unbind` can later detach the listeners.
 * `unbind` may run only once and then clears both the fragment's fields and this object's
 * references.
 */
package cn.brimetec.chat.app.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wjsm.chat.R;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; set in the constructor and nulled by `unbind`, so a null value means
   * the bindings were already cleared.
   */
  private MeFragment target;

  /**
   * This and the following `*View` fields are kept only so `unbind` can remove the listener set on
   * each view; they are separate from the fragment's own fields.
   */
  private View bannerImgView;

  private View jumpMyCenterView;

  private View userInfoWrapView;

  private View upgradeVipView;

  private View meWrapView;

  private View customizeWrapView;

  private View vipWrapView;

  private View managementCenterWrapView;

  private View managerWrapView;

  private View managerPasswordWrapView;

  private View pretendWrapView;

  private View calcWrapView;

  private View problemWrapView;

  private View newUserWrapView;

  private View aboutView;

  private View logoutView;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    // Stored first so `unbind` can find the fragment and detect a second call.
    this.target = target;

    View view;
    // Each required lookup fails at bind time if the id is absent from `source`; the quoted text
    // names the field in that failure message.
    target.portraitImageView = Utils.findRequiredViewAsType(source, R.id.me_iv_user_icon, "field 'portraitImageView'", ImageView.class);
    target.datailsWrap = Utils.findRequiredViewAsType(source, R.id.datails_wrap, "field 'datailsWrap'", LinearLayout.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.me_tv_nick_name, "field 'nameTextView'", TextView.class);
    target.accountTextView = Utils.findRequiredViewAsType(source, R.id.me_tv_secret_no, "field 'accountTextView'", TextView.class);
    // Bound as a plain View with no cast, so any view type under that id is accepted.
    target.viewNotVip = Utils.findRequiredView(source, R.id.view_is_not_vip, "field 'viewNotVip'");
    target.ivVipLevel = Utils.findRequiredViewAsType(source, R.id.me_vip_iv_level, "field 'ivVipLevel'", ImageView.class);
    target.tvVipLevel = Utils.findRequiredViewAsType(source, R.id.me_vip_tv_level, "field 'tvVipLevel'", TextView.class);
    target.bannerView = Utils.findRequiredView(source, R.id.banner_view, "field 'bannerView'");
    // `banner_img` is both a field and a click target, so it is found once as a View, cast for the
    // field, and kept raw for `unbind`.
    view = Utils.findRequiredView(source, R.id.banner_img, "field 'bannerImg' and method 'onBannerImgClick'");
    target.bannerImg = Utils.castView(view, R.id.banner_img, "field 'bannerImg'", ImageView.class);
    bannerImgView = view;
    // Each debouncing listener ignores quick repeat taps, so a double tap does not run the
    // fragment method twice; `doClick` simply forwards with no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBannerImgClick();
      }
    });
    target.tvVersionInfo = Utils.findRequiredViewAsType(source, R.id.tv_version_info, "field 'tvVersionInfo'", TextView.class);
    // Click-only targets like this one set no fragment field; only this binding keeps a reference,
    // which `unbind` needs to detach the listener.
    view = Utils.findRequiredView(source, R.id.jump_my_center, "method 'jumpMyCenter'");
    jumpMyCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpMyCenter();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_info_wrap, "method 'onUserInfoClick'");
    userInfoWrapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserInfoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.me_tv_upgrade_vip, "method 'upgradeVipClick'");
    upgradeVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.upgradeVipClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.me_wrap, "method 'onMeClick'");
    meWrapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.me_customize_wrap, "method 'onCustomizeClick'");
    customizeWrapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCustomizeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.me_vip_wrap, "method 'onVipFunctionClick'");
    vipWrapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVipFunctionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.me_management_center_wrap, "method 'meManagementCenterWrap'");
    managementCenterWrapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.meManagementCenterWrap();
      }
    });
    view = Utils.findRequiredView(source, R.id.me_manager_wrap, "method 'onManagerClick'");
    managerWrapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onManagerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.me_manager_password_wrap, "method 'onManagerPasswordClick'");
    managerPasswordWrapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onManagerPasswordClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.me_pretend_wrap, "method 'onPretendClick'");
    pretendWrapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPretendClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.me_calc_wrap, "method 'onBackCalcClick'");
    calcWrapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackCalcClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.me_problem_wrap, "method 'onProblemClick'");
    problemWrapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProblemClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.me_new_user_wrap, "method 'onNewUserClick'");
    newUserWrapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewUserClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.me_rl_about, "method 'onAbout'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAbout();
      }
    });
    view = Utils.findRequiredView(source, R.id.me_rl_logout, "method 'onLogOut'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogOut();
      }
    });
  }

  /**
   * Subclasses overriding this must call through, as marked by the annotation.
   */
  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    // A second call throws rather than silently passing, because the listener fields below would
    // already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the work so the cleared state is recorded even if a later step
    // fails.
    this.target = null;

    // Dropping the fragment's view fields lets the destroyed view hierarchy be collected while the
    // fragment object lives on.
    target.portraitImageView = null;
    target.datailsWrap = null;
    target.nameTextView = null;
    target.accountTextView = null;
    target.viewNotVip = null;
    target.ivVipLevel = null;
    target.tvVipLevel = null;
    target.bannerView = null;
    target.bannerImg = null;
    target.tvVersionInfo = null;

    // Each anonymous listener captures `target`, so setting the listener to null breaks the link
    // from a surviving view back to the fragment.
    bannerImgView.setOnClickListener(null);
    bannerImgView = null;
    jumpMyCenterView.setOnClickListener(null);
    jumpMyCenterView = null;
    userInfoWrapView.setOnClickListener(null);
    userInfoWrapView = null;
    upgradeVipView.setOnClickListener(null);
    upgradeVipView = null;
    meWrapView.setOnClickListener(null);
    meWrapView = null;
    customizeWrapView.setOnClickListener(null);
    customizeWrapView = null;
    vipWrapView.setOnClickListener(null);
    vipWrapView = null;
    managementCenterWrapView.setOnClickListener(null);
    managementCenterWrapView = null;
    managerWrapView.setOnClickListener(null);
    managerWrapView = null;
    managerPasswordWrapView.setOnClickListener(null);
    managerPasswordWrapView = null;
    pretendWrapView.setOnClickListener(null);
    pretendWrapView = null;
    calcWrapView.setOnClickListener(null);
    calcWrapView = null;
    problemWrapView.setOnClickListener(null);
    problemWrapView = null;
    newUserWrapView.setOnClickListener(null);
    newUserWrapView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}

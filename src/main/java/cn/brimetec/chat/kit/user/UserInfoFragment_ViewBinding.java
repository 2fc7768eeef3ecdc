/*
 * Binds views from the user-info layout to the fragment's fields, routes clicks on thirteen views
 * to the fragment's handler methods, and undoes all of it in unbind. The constructor looks up each
 * required view under the given root and casts the ones that have a fragment field. It stores
 * every clickable view in a private field and gives it a debouncing listener that calls one method
 * on the target. unbind must run once, after the constructor: it nulls the fragment's fields,
 * detaches each listener and drops the stored views.
 */
package cn.brimetec.chat.kit.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brimetec.chat.kit.widget.OptionItemView;

import com.wjsm.chat.R;

public class UserInfoFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the binding as already cleared, which unbind uses to
   * reject a second call.
   */
  private UserInfoFragment target;

  /**
   * The thirteen View fields exist only so unbind can remove their click listeners; the first five
   * also back fragment fields, while the other eight are clickable rows the fragment has no field
   * for.
   */
  private View chatButtonView;

  private View voipChatButtonView;

  private View inviteButtonView;

  private View aliasOptionItemView;

  private View qrCodeOptionItemView;

  private View portraitLayoutView;

  private View nickNameLayoutView;

  private View sloganLayoutView;

  private View numberLayoutView;

  private View sexLayoutView;

  private View addressLayoutView;

  private View qrCodeLayoutView;

  private View blacklistLayoutView;

  @UiThread
  public UserInfoFragment_ViewBinding(UserInfoFragment target, View source) {
    this.target = target;

    // Views that only fill a field and take no clicks need no stored reference, because unbind
    // just nulls the fragment field.
    target.portraitImageView = Utils.findRequiredViewAsType(source, R.id.user_iv_icon, "field 'portraitImageView'", ImageView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.user_nikename, "field 'nameTextView'", TextView.class);
    target.tvUserNumber = Utils.findRequiredViewAsType(source, R.id.user_number, "field 'tvUserNumber'", TextView.class);
    target.tvUserSex = Utils.findRequiredViewAsType(source, R.id.user_sex, "field 'tvUserSex'", TextView.class);
    target.tvUserAddress = Utils.findRequiredViewAsType(source, R.id.user_address, "field 'tvUserAddress'", TextView.class);
    target.tvUserSlogan = Utils.findRequiredViewAsType(source, R.id.user_slogan, "field 'tvUserSlogan'", TextView.class);
    target.nickyNameTextView = Utils.findRequiredViewAsType(source, R.id.nickyName, "field 'nickyNameTextView'", TextView.class);
    View view;
    // One lookup serves three uses: it is cast for the fragment field, kept in a private field for
    // unbind, and given the click listener.
    view = Utils.findRequiredView(source, R.id.chatButton, "field 'chatButton' and method 'chat'");
    target.chatButton = Utils.castView(view, R.id.chatButton, "field 'chatButton'", Button.class);
    chatButtonView = view;
    // ButterKnife's debouncing listener ignores clicks that arrive in quick succession, so a fast
    // double tap does not run chat twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chat();
      }
    });
    view = Utils.findRequiredView(source, R.id.voipChatButton, "field 'voipChatButton' and method 'voipChat'");
    target.voipChatButton = Utils.castView(view, R.id.voipChatButton, "field 'voipChatButton'", Button.class);
    voipChatButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voipChat();
      }
    });
    view = Utils.findRequiredView(source, R.id.inviteButton, "field 'inviteButton' and method 'invite'");
    target.inviteButton = Utils.castView(view, R.id.inviteButton, "field 'inviteButton'", Button.class);
    inviteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.invite();
      }
    });
    view = Utils.findRequiredView(source, R.id.aliasOptionItemView, "field 'aliasOptionItemView' and method 'alias'");
    target.aliasOptionItemView = Utils.castView(view, R.id.aliasOptionItemView, "field 'aliasOptionItemView'", OptionItemView.class);
    aliasOptionItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.alias();
      }
    });
    view = Utils.findRequiredView(source, R.id.qrCodeOptionItemView, "field 'qrCodeOptionItemView' and method 'showMyQRCode'");
    target.qrCodeOptionItemView = Utils.castView(view, R.id.qrCodeOptionItemView, "field 'qrCodeOptionItemView'", OptionItemView.class);
    qrCodeOptionItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMyQRCode();
      }
    });
    // From here on the rows are click targets only; the fragment has no field for them, so they
    // are looked up without a cast.
    view = Utils.findRequiredView(source, R.id.user_rl_icon, "method 'portrait'");
    portraitLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.portrait();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_rl_nikename, "method 'nickNameClick'");
    nickNameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nickNameClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_rl_slogan, "method 'sloganClick'");
    sloganLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sloganClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_rl_number, "method 'secretNumberClick'");
    numberLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.secretNumberClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_rl_sex, "method 'genderClick'");
    sexLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.genderClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_rl_address, "method 'addressClick'");
    addressLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addressClick();
      }
    });
    // The me_rl_ ids must exist in the same layout as the user_rl_ rows, or this lookup throws
    // when the fragment binds.
    view = Utils.findRequiredView(source, R.id.me_rl_qr_code, "method 'onQrCode'");
    qrCodeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQrCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.me_rl_blacklist, "method 'onBlackList'");
    blacklistLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBlackList();
      }
    });
  }

  /**
   * Called once when the fragment's view is torn down; a second call throws, because target is
   * already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest means any repeat call fails fast at the check above.
    this.target = null;

    // Nulling the fragment fields stops the fragment from referencing a view hierarchy that is
    // being destroyed.
    target.portraitImageView = null;
    target.nameTextView = null;
    target.tvUserNumber = null;
    target.tvUserSex = null;
    target.tvUserAddress = null;
    target.tvUserSlogan = null;
    target.nickyNameTextView = null;
    target.chatButton = null;
    target.voipChatButton = null;
    target.inviteButton = null;
    target.aliasOptionItemView = null;
    target.qrCodeOptionItemView = null;

    // The listener is removed before its reference is dropped, because each anonymous listener
    // captures the target and this binding, and would otherwise keep both reachable from the view.
    chatButtonView.setOnClickListener(null);
    chatButtonView = null;
    voipChatButtonView.setOnClickListener(null);
    voipChatButtonView = null;
    inviteButtonView.setOnClickListener(null);
    inviteButtonView = null;
    aliasOptionItemView.setOnClickListener(null);
    aliasOptionItemView = null;
    qrCodeOptionItemView.setOnClickListener(null);
    qrCodeOptionItemView = null;
    portraitLayoutView.setOnClickListener(null);
    portraitLayoutView = null;
    nickNameLayoutView.setOnClickListener(null);
    nickNameLayoutView = null;
    sloganLayoutView.setOnClickListener(null);
    sloganLayoutView = null;
    numberLayoutView.setOnClickListener(null);
    numberLayoutView = null;
    sexLayoutView.setOnClickListener(null);
    sexLayoutView = null;
    addressLayoutView.setOnClickListener(null);
    addressLayoutView = null;
    qrCodeLayoutView.setOnClickListener(null);
    qrCodeLayoutView = null;
    blacklistLayoutView.setOnClickListener(null);
    blacklistLayoutView = null;
  }
}

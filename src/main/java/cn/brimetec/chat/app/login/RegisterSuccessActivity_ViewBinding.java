/*
 * Binds RegisterSuccessActivity's views and click handlers to its layout. The constructor looks up
 * each required view, stores it in the activity's fields and attaches debouncing click listeners
 * that call the activity's handlers; unbind reverses all of it. The four view fields keep the
 * clickable views so their listeners can be removed later.
 */
package cn.brimetec.chat.app.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brimetec.chat.kit.WfcBaseActivity_ViewBinding;

import com.wjsm.chat.R;

public class RegisterSuccessActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
  private RegisterSuccessActivity target;

  private View view7f090357;

  private View view7f090358;

  private View view7f090353;

  private View view7f090352;

  @UiThread
  public RegisterSuccessActivity_ViewBinding(RegisterSuccessActivity target) {
    // Searches from the window's decor view, so the whole activity layout is in scope.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterSuccessActivity_ViewBinding(final RegisterSuccessActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Butterknife's required lookups throw when an id is missing from the inflated layout, so
    // every id used here must exist in it.
    target.mTvTopTips = Utils.findRequiredViewAsType(source, R.id.reg_suc_tips, "field 'mTvTopTips'", TextView.class);
    target.mTvSecretNumber = Utils.findRequiredViewAsType(source, R.id.reg_suc_secret_no, "field 'mTvSecretNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reg_suc_upload_img, "field 'mViewUploadImg' and method 'uploadUserImgClick'");
    target.mViewUploadImg = view;
    view7f090357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.uploadUserImgClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.reg_suc_user_header, "field 'mIvUserHeader' and method 'uploadUserImgClick'");
    // The view is looked up once for both the field and the listener, then cast to ImageView with
    // a type check.
    target.mIvUserHeader = Utils.castView(view, R.id.reg_suc_user_header, "field 'mIvUserHeader'", ImageView.class);
    view7f090358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.uploadUserImgClick();
      }
    });
    target.mEtNickName = Utils.findRequiredViewAsType(source, R.id.reg_suc_set_nickname, "field 'mEtNickName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.reg_suc_btn, "field 'mBtnChat' and method 'startChatClick'");
    target.mBtnChat = Utils.castView(view, R.id.reg_suc_btn, "field 'mBtnChat'", Button.class);
    view7f090353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startChatClick();
      }
    });
    // This button is bound only for its click handler; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.reg_bind_btn, "method 'bindClick'");
    view7f090352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterSuccessActivity target = this.target;
    // Clearing target on the first call makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTopTips = null;
    target.mTvSecretNumber = null;
    target.mViewUploadImg = null;
    target.mIvUserHeader = null;
    target.mEtNickName = null;
    target.mBtnChat = null;

    // Removing the listeners drops their references back to the activity.
    view7f090357.setOnClickListener(null);
    view7f090357 = null;
    view7f090358.setOnClickListener(null);
    view7f090358 = null;
    view7f090353.setOnClickListener(null);
    view7f090353 = null;
    view7f090352.setOnClickListener(null);
    view7f090352 = null;

    super.unbind();
  }
}

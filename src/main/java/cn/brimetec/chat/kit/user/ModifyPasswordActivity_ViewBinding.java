/*
 * Binds seven ModifyPasswordActivity views to its fields and attaches click listeners, so the next
 * and ok buttons call onBtnNextClick and onBtnOkClick. The two button views are kept in fields.
 * unbind clears the activity's fields, detaches those listeners and then releases the base
 * binding.
 */
package cn.brimetec.chat.kit.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brimetec.chat.kit.WfcBaseActivity_ViewBinding;

import com.wjsm.chat.R;

public class ModifyPasswordActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
  private ModifyPasswordActivity target;

  private View btnNextView;
  private View btnOkView;

  @UiThread
  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.viewStep1 = Utils.findRequiredView(source, R.id.up_pd_first_step, "field 'viewStep1'");
    target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.up_pd_old_password, "field 'etOldPassword'", EditText.class);
    // The description names both the field and the method, so a missing id reports everything that
    // depended on it.
    view = Utils.findRequiredView(source, R.id.up_pd_next, "field 'btnNext' and method 'onBtnNextClick'");
    target.btnNext = Utils.castView(view, R.id.up_pd_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's reset has
    // run on the main thread, so a rapid double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnNextClick();
      }
    });
    target.viewStep2 = Utils.findRequiredView(source, R.id.up_pd_second_step, "field 'viewStep2'");
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.up_pd_new_password, "field 'etNewPassword'", EditText.class);
    target.etNewPasswordAgin = Utils.findRequiredViewAsType(source, R.id.up_pd_new_password_agin, "field 'etNewPasswordAgin'", EditText.class);
    view = Utils.findRequiredView(source, R.id.up_pd_ok, "field 'btnOk' and method 'onBtnOkClick'");
    target.btnOk = Utils.castView(view, R.id.up_pd_ok, "field 'btnOk'", Button.class);
    btnOkView = view;
    // Same debouncing for the ok button, so a double tap sends at most one password request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnOkClick();
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    // Clearing target first makes a second unbind throw rather than touch already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStep1 = null;
    target.etOldPassword = null;
    target.btnNext = null;
    target.viewStep2 = null;
    target.etNewPassword = null;
    target.etNewPasswordAgin = null;
    target.btnOk = null;

    // Listeners are removed through the stored views, not the target's fields, because those
    // fields were just set to null.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;

    super.unbind();
  }
}

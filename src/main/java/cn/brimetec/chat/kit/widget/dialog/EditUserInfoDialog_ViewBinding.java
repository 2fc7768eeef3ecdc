/*
 * Connects EditUserInfoDialog's four view fields to the views in its window and routes the close
 * and OK clicks to the dialog's handlers. The single-argument constructor searches the dialog's
 * decor view, so the dialog's content must already be set. unbind reverses every field and
 * listener assignment and can run only once.
 */
package cn.brimetec.chat.kit.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wjsm.chat.R;

public class EditUserInfoDialog_ViewBinding implements Unbinder {
  private EditUserInfoDialog target;

  /**
   * Held so that unbind can still detach the listeners after the target's fields are nulled;
   * okView serves the same purpose for the OK button.
   */
  private View closeView;

  private View okView;

  @UiThread
  public EditUserInfoDialog_ViewBinding(EditUserInfoDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditUserInfoDialog_ViewBinding(final EditUserInfoDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming this description when the id is absent, and
    // castView throws when the view is not an ImageView, so layout mismatches surface at bind
    // time.
    view = Utils.findRequiredView(source, R.id.dialog_close, "field 'mDialogClose' and method 'setOnCloseClick'");
    target.mDialogClose = Utils.castView(view, R.id.dialog_close, "field 'mDialogClose'", ImageView.class);
    closeView = view;
    // The debouncing listener drops repeated taps that arrive before the first one is handled, so
    // a double tap does not run setOnCloseClick or setOnAffirmClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnCloseClick();
      }
    });
    target.mDialogTitle = Utils.findRequiredViewAsType(source, R.id.dialog_edit_user_title, "field 'mDialogTitle'", TextView.class);
    target.mEditUserInfo = Utils.findRequiredViewAsType(source, R.id.dialog_edit_user_info, "field 'mEditUserInfo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.dialog_btn_ok, "field 'mDialogBtn' and method 'setOnAffirmClick'");
    target.mDialogBtn = Utils.castView(view, R.id.dialog_btn_ok, "field 'mDialogBtn'", Button.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnAffirmClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditUserInfoDialog target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDialogClose = null;
    target.mDialogTitle = null;
    target.mEditUserInfo = null;
    target.mDialogBtn = null;

    closeView.setOnClickListener(null);
    closeView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}

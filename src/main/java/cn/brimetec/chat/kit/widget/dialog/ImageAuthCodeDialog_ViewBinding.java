/*
 * Binds ImageAuthCodeDialog's four view fields from its window and routes only the close icon's
 * clicks, through a debouncing listener, to dialogClose. The OK button and the code image get no
 * listener here, so their handlers come from the dialog's setters. unbind clears the fields and
 * the close listener, and throws on a second call.
 */
package cn.brimetec.chat.kit.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wjsm.chat.R;

public class ImageAuthCodeDialog_ViewBinding implements Unbinder {
  private ImageAuthCodeDialog target;

  /**
   * Kept so that unbind can remove the close listener. There is no such reference for the OK
   * button, because no listener is set on it here.
   */
  private View closeView;

  @UiThread
  public ImageAuthCodeDialog_ViewBinding(ImageAuthCodeDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageAuthCodeDialog_ViewBinding(final ImageAuthCodeDialog target, View source) {
    this.target = target;

    View view;
    // The description string appears in the exception thrown when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.dialog_close, "field 'mDialogClose' and method 'dialogClose'");
    target.mDialogClose = Utils.castView(view, R.id.dialog_close, "field 'mDialogClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialogClose();
      }
    });
    target.mDialogImgGetAuthCode = Utils.findRequiredViewAsType(source, R.id.dialog_get_auto_code, "field 'mDialogImgGetAuthCode'", ImageView.class);
    target.mDialogSendAuthCode = Utils.findRequiredViewAsType(source, R.id.dialog_send_auth_code, "field 'mDialogSendAuthCode'", EditText.class);
    target.mDialogBtn = Utils.findRequiredViewAsType(source, R.id.dialog_btn_ok, "field 'mDialogBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageAuthCodeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDialogClose = null;
    target.mDialogImgGetAuthCode = null;
    target.mDialogSendAuthCode = null;
    target.mDialogBtn = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}

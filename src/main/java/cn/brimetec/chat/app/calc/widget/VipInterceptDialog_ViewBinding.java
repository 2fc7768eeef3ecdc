/*
 * Points a VipInterceptDialog's two view fields at the views in its window and clears them again
 * in unbind(). The one-argument constructor searches the dialog's decor view, so it must run after
 * the dialog's content has been set.
 */
package cn.brimetec.chat.app.calc.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wjsm.chat.R;

public class VipInterceptDialog_ViewBinding implements Unbinder {
  private VipInterceptDialog target;

  @UiThread
  public VipInterceptDialog_ViewBinding(VipInterceptDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipInterceptDialog_ViewBinding(VipInterceptDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and names the field in
    // the message, so a layout change fails at bind time.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.dialog_closee, "field 'ivClose'", ImageView.class);
    target.btnOK = Utils.findRequiredViewAsType(source, R.id.dialog_btn_ok, "field 'btnOK'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipInterceptDialog target = this.target;
    // A second unbind() throws instead of doing nothing; the target is cleared right after this
    // check so the check holds next time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.btnOK = null;
  }
}

/*
 * Binds a VipPhotoInterceptDialog's views by id. The constructor finds the message text, the close
 * icon and the OK button under a root view and stores them in the dialog's fields. It also
 * attaches a debounced click listener to the close icon that calls onCloseClick. unbind undoes all
 * of this and may run only once per binding.
 */
package cn.brimetec.chat.kit.photo.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wjsm.chat.R;

public class VipPhotoInterceptDialog_ViewBinding implements Unbinder {
  private VipPhotoInterceptDialog target;

  private View view7f090145;

  @UiThread
  public VipPhotoInterceptDialog_ViewBinding(VipPhotoInterceptDialog target) {
    // Uses the dialog window's decor view as the lookup root. Each required lookup throws if its
    // id is absent, so the dialog's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipPhotoInterceptDialog_ViewBinding(final VipPhotoInterceptDialog target, View source) {
    this.target = target;

    View view;
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_closee, "field 'ivClose' and method 'onCloseClick'");
    target.ivClose = Utils.castView(view, R.id.dialog_closee, "field 'ivClose'", ImageView.class);
    // Kept so unbind can detach the listener from the same view after the dialog's fields are
    // cleared.
    view7f090145 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    target.btnOK = Utils.findRequiredViewAsType(source, R.id.dialog_btn_ok, "field 'btnOK'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipPhotoInterceptDialog target = this.target;
    // A second unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMsg = null;
    target.ivClose = null;
    target.btnOK = null;

    view7f090145.setOnClickListener(null);
    view7f090145 = null;
  }
}

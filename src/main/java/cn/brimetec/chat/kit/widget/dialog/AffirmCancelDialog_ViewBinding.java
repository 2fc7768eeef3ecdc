/*
 * Fills the three view fields of an AffirmCancelDialog from its view tree and clears them again in
 * unbind. It attaches no listeners, since the dialog wires its own buttons.
 */
package cn.brimetec.chat.kit.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wjsm.chat.R;

public class AffirmCancelDialog_ViewBinding implements Unbinder {
  private AffirmCancelDialog target;

  @UiThread
  public AffirmCancelDialog_ViewBinding(AffirmCancelDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AffirmCancelDialog_ViewBinding(AffirmCancelDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view found is not a TextView.
    target.mMessage = Utils.findRequiredViewAsType(source, R.id.dialog_message, "field 'mMessage'", TextView.class);
    target.mOkBtn = Utils.findRequiredViewAsType(source, R.id.dialog_ok, "field 'mOkBtn'", TextView.class);
    target.mCancelBtn = Utils.findRequiredViewAsType(source, R.id.dialog_cancel, "field 'mCancelBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AffirmCancelDialog target = this.target;
    // A second unbind throws here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessage = null;
    target.mOkBtn = null;
    target.mCancelBtn = null;
  }
}

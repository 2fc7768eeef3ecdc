/*
 * Binds a CloseAccountDialog. The OK field is looked up by id. The cancel view is looked up once,
 * cast into its field, and given a debouncing listener that calls onCancelClick. unbind clears
 * both fields and the listener.
 */
package cn.brimetec.chat.kit.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wjsm.chat.R;

public class CloseAccountDialog_ViewBinding implements Unbinder {
  private CloseAccountDialog target;

  private View cancelView;

  @UiThread
  public CloseAccountDialog_ViewBinding(CloseAccountDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloseAccountDialog_ViewBinding(final CloseAccountDialog target, View source) {
    this.target = target;

    View view;
    target.mOkBtn = Utils.findRequiredViewAsType(source, R.id.dialog_ok, "field 'mOkBtn'", TextView.class);
    // One lookup serves both the field and the click handler. The message names both, so a missing
    // view reports which bindings failed.
    view = Utils.findRequiredView(source, R.id.dialog_cancel, "field 'mCancelBtn' and method 'onCancelClick'");
    // The cast throws if the view under that id is not a TextView.
    target.mCancelBtn = Utils.castView(view, R.id.dialog_cancel, "field 'mCancelBtn'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CloseAccountDialog target = this.target;
    // Throws on a second call, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOkBtn = null;
    target.mCancelBtn = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}

/*
 * Binds PasswordTipsDialog's message and OK button from its window and routes OK clicks,
 * debounced, to onOkClick, which dismisses. unbind clears both fields, removes whatever listener
 * the OK button has at that moment, and throws if it is called twice.
 */
package cn.brimetec.chat.kit.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wjsm.chat.R;

public class PasswordTipsDialog_ViewBinding implements Unbinder {
  private PasswordTipsDialog target;

  private View okView;

  @UiThread
  public PasswordTipsDialog_ViewBinding(PasswordTipsDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PasswordTipsDialog_ViewBinding(final PasswordTipsDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, naming the field in
    // the message.
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.dialog_message, "field 'tvMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_btn_ok, "field 'btnOK' and method 'onOkClick'");
    target.btnOK = Utils.castView(view, R.id.dialog_btn_ok, "field 'btnOK'", Button.class);
    okView = view;
    // A listener set later through setOkOnClickListener replaces this one, because a view keeps
    // only one click listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordTipsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;
    target.btnOK = null;

    okView.setOnClickListener(null);
    okView = null;
  }
}

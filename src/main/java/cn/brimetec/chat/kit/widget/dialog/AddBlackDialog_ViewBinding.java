/*
 * Connects an AddBlackDialog to its views: it fills the confirm-button field from the view tree
 * and routes clicks on the cancel button to onCancelClick. unbind undoes both.
 */
package cn.brimetec.chat.kit.widget.dialog;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wjsm.chat.R;

public class AddBlackDialog_ViewBinding implements Unbinder {
  private AddBlackDialog target;

  private View cancelView;

  @UiThread
  public AddBlackDialog_ViewBinding(AddBlackDialog target) {
    // With no root given, the lookups search the dialog's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBlackDialog_ViewBinding(final AddBlackDialog target, View source) {
    this.target = target;

    View view;
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.dialog_btn_confirm, "field 'btnConfirm'", Button.class);
    view = Utils.findRequiredView(source, R.id.dialog_btn_cancel, "method 'onCancelClick'");
    cancelView = view;
    // The debouncing listener drops extra taps that arrive in quick succession, so a double tap
    // does not run the handler twice.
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
    AddBlackDialog target = this.target;
    // Clearing target first makes a second unbind fail here rather than touch the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnConfirm = null;

    // Removing the listener drops the anonymous class's reference to the dialog.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}

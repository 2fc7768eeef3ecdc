/*
 * Binds a DeleteFriendDialog. The title and confirm fields are found by id. The cancel button is
 * found once, stored both in its field and in cancelView, and given a debouncing listener that
 * calls onBtnCancelClick. unbind nulls all three fields and detaches that listener.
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

public class DeleteFriendDialog_ViewBinding implements Unbinder {
  private DeleteFriendDialog target;

  private View cancelView;

  @UiThread
  public DeleteFriendDialog_ViewBinding(DeleteFriendDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeleteFriendDialog_ViewBinding(final DeleteFriendDialog target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'tvTitle'", TextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.dialog_btn_confirm, "field 'btnConfirm'", Button.class);
    // A missing cancel view fails here, with a message naming both the field and the method it
    // serves.
    view = Utils.findRequiredView(source, R.id.dialog_btn_cancel, "field 'btnCancel' and method 'onBtnCancelClick'");
    target.btnCancel = Utils.castView(view, R.id.dialog_btn_cancel, "field 'btnCancel'", Button.class);
    cancelView = view;
    // Repeated taps in quick succession are filtered, so the dismiss handler runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCancelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeleteFriendDialog target = this.target;
    // A second unbind throws here because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.btnConfirm = null;
    target.btnCancel = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}

/*
 * Generated ButterKnife binding that fills the two button fields from a given root view and nulls
 * them again in unbind. It installs no click listeners.
 */
package cn.brimetec.chat.kit.widget.pop;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wjsm.chat.R;

public class DeleteFriendPopupWindow_ViewBinding implements Unbinder {
  private DeleteFriendPopupWindow target;

  @UiThread
  public DeleteFriendPopupWindow_ViewBinding(DeleteFriendPopupWindow target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent or the view is not a Button.
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.dialog_btn_confirm, "field 'btnConfirm'", Button.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.dialog_btn_cancel, "field 'btnCancel'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeleteFriendPopupWindow target = this.target;
    // Calling unbind twice throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnConfirm = null;
    target.btnCancel = null;
  }
}

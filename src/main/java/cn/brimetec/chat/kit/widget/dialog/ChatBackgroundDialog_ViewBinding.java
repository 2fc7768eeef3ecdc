/*
 * Binds a ChatBackgroundDialog: it fills the three option fields from the given view tree and
 * routes clicks on the cancel button to onBtnCancel. unbind reverses this once, nulling the fields
 * and removing the cancel listener.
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

public class ChatBackgroundDialog_ViewBinding implements Unbinder {
  private ChatBackgroundDialog target;

  private View cancelView;

  @UiThread
  public ChatBackgroundDialog_ViewBinding(ChatBackgroundDialog target) {
    // With no root given, the lookups search the decor view, so the content view must be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatBackgroundDialog_ViewBinding(final ChatBackgroundDialog target, View source) {
    this.target = target;

    View view;
    target.tvSetMe = Utils.findRequiredViewAsType(source, R.id.dialog_set_me, "field 'tvSetMe'", TextView.class);
    target.tvSetMeAndFriend = Utils.findRequiredViewAsType(source, R.id.dialog_set_me_and_friend, "field 'tvSetMeAndFriend'", TextView.class);
    target.tvSetDefault = Utils.findRequiredViewAsType(source, R.id.dialog_set_recover, "field 'tvSetDefault'", TextView.class);
    // The cancel button is found but not stored in any field of the dialog. cancelView keeps it so
    // unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.dialog_btn_cancel, "method 'onBtnCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatBackgroundDialog target = this.target;
    // Nulling target before the fields means a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSetMe = null;
    target.tvSetMeAndFriend = null;
    target.tvSetDefault = null;

    // Detaching the listener drops its reference to the dialog.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}

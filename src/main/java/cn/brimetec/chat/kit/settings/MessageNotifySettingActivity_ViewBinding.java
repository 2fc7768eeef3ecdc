/*
 * Looks up the activity's two notification switches in its view tree and later clears them,
 * building on the base binding. The base constructor runs before the lookups, and the base unbind
 * runs after the fields are cleared.
 */
package cn.brimetec.chat.kit.settings;

import android.view.View;
import android.widget.Switch;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.brimetec.chat.kit.WfcBaseActivity_ViewBinding;

import com.wjsm.chat.R;

public class MessageNotifySettingActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
  private MessageNotifySettingActivity target;

  @UiThread
  public MessageNotifySettingActivity_ViewBinding(MessageNotifySettingActivity target) {
    // The window's decor view is the root, so both switch ids must appear anywhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    MessageNotifySettingActivity target = this.target;
    // The target is nulled just below, so any second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchMsgNotification = null;
    target.switchShowMsgDetail = null;

    super.unbind();
  }

  @UiThread
  public MessageNotifySettingActivity_ViewBinding(MessageNotifySettingActivity target,
      View source) {
    super(target, source);
    this.target = target;

    // Butter Knife throws if the id is absent or is not a Switch. The quoted text names the field
    // in that error.
    target.switchMsgNotification = Utils.findRequiredViewAsType(source, R.id.switchMsgNotification, "field 'switchMsgNotification'", Switch.class);
    target.switchShowMsgDetail = Utils.findRequiredViewAsType(source, R.id.switchShowMsgDetail, "field 'switchShowMsgDetail'", Switch.class);
  }
}

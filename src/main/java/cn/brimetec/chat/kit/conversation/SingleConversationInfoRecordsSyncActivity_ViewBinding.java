/*
 * Wires the views of SingleConversationInfoRecordsSyncActivity. It looks up the switch and the
 * sync-time container under a root view, assigns them to the activity's fields and routes
 * container clicks to syncTimeClick; unbind undoes all of this once.
 */
package cn.brimetec.chat.kit.conversation;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brimetec.chat.kit.WfcBaseActivity_ViewBinding;

import com.kyleduo.switchbutton.SwitchButton;
import com.wjsm.chat.R;

public class SingleConversationInfoRecordsSyncActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
  private SingleConversationInfoRecordsSyncActivity target;

  private View view7f0903f4;

  @UiThread
  public SingleConversationInfoRecordsSyncActivity_ViewBinding(
      SingleConversationInfoRecordsSyncActivity target) {
    // Using the window's decor view as root lets any id in the activity's content be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleConversationInfoRecordsSyncActivity_ViewBinding(
      final SingleConversationInfoRecordsSyncActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.sbSyncCloudsMsg = Utils.findRequiredViewAsType(source, R.id.switchButton_sync_clouds, "field 'sbSyncCloudsMsg'", SwitchButton.class);
    // findRequiredView fails with this description text if the id is absent from the layout; the
    // container is also kept in view7f0903f4 so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.sync_record_time, "field 'viewSyncRecordTime' and method 'syncTimeClick'");
    target.viewSyncRecordTime = view;
    view7f0903f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.syncTimeClick();
      }
    });
  }

  @Override
  public void unbind() {
    SingleConversationInfoRecordsSyncActivity target = this.target;
    // A second unbind call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sbSyncCloudsMsg = null;
    target.viewSyncRecordTime = null;

    view7f0903f4.setOnClickListener(null);
    view7f0903f4 = null;

    super.unbind();
  }
}

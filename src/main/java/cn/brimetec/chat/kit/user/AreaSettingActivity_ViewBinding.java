/*
 * Assigns AreaSettingActivity's recyclerView field to the rv_area_list view found under a root
 * view, on top of the base activity binding, and clears it again in unbind.
 */
package cn.brimetec.chat.kit.user;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.brimetec.chat.kit.WfcBaseActivity_ViewBinding;

import com.wjsm.chat.R;

public class AreaSettingActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
  private AreaSettingActivity target;

  @UiThread
  public AreaSettingActivity_ViewBinding(AreaSettingActivity target) {
    // Uses the window's decor view as the root for the lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AreaSettingActivity_ViewBinding(AreaSettingActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws with the field description if the id is missing or the view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_area_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AreaSettingActivity target = this.target;
    // Unbinding works once; a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}

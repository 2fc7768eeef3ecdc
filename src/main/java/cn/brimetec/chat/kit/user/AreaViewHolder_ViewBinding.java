/*
 * Finds the three row views under the item view and assigns them to the holder's fields, then
 * nulls those fields in unbind. Lookup fails if any view is missing or has the wrong type.
 */
package cn.brimetec.chat.kit.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wjsm.chat.R;

public class AreaViewHolder_ViewBinding implements Unbinder {
  private AreaViewHolder target;

  @UiThread
  public AreaViewHolder_ViewBinding(AreaViewHolder target, View source) {
    this.target = target;

    // Each lookup throws with its field description when the id is absent, so a layout without
    // these ids fails at the moment the holder is created.
    target.ivAreaStatus = Utils.findRequiredViewAsType(source, R.id.area_img_checked, "field 'ivAreaStatus'", ImageView.class);
    target.tvAreaName = Utils.findRequiredViewAsType(source, R.id.area_tv_name, "field 'tvAreaName'", TextView.class);
    target.tvAreaChecked = Utils.findRequiredViewAsType(source, R.id.area_tv_checked, "field 'tvAreaChecked'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AreaViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw.
    this.target = null;

    target.ivAreaStatus = null;
    target.tvAreaName = null;
    target.tvAreaChecked = null;
  }
}

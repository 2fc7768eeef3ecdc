/*
 * Butter Knife binding that finds DiscoverPhotoActivity's two RecyclerViews by id in a source
 * view, assigns them to its fields, and clears them again in unbind. The one-argument constructor
 * binds against the window's decor view.
 */
package cn.brimetec.chat.kit.photo;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.brimetec.chat.kit.WfcBaseActivity_ViewBinding;

import com.wjsm.chat.R;

public class DiscoverPhotoActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
  private DiscoverPhotoActivity target;

  @UiThread
  public DiscoverPhotoActivity_ViewBinding(DiscoverPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscoverPhotoActivity_ViewBinding(DiscoverPhotoActivity target, View source) {
    super(target, source);
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is missing or the view is not a
    // RecyclerView.
    target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_photo_rv, "field 'myRecyclerView'", RecyclerView.class);
    target.friendRecyclerView = Utils.findRequiredViewAsType(source, R.id.friend_photo_rv, "field 'friendRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DiscoverPhotoActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myRecyclerView = null;
    target.friendRecyclerView = null;

    // The parent's bindings are released after this class's own fields.
    super.unbind();
  }
}

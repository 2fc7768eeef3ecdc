/*
 * Binds FriendRequestListActivity's two container layouts and its RecyclerView from the root view,
 * and routes the add-friend button to onBtnAddFriendClick. Each lookup throws when the id is
 * missing or the view has the wrong type. unbind clears the three fields, detaches the button
 * listener and then calls the parent unbind; calling it a second time throws
 * IllegalStateException.
 */
package cn.brimetec.chat.kit.contact.newfriend;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brimetec.chat.kit.WfcBaseActivity_ViewBinding;

import com.wjsm.chat.R;

public class FriendRequestListActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
  private FriendRequestListActivity target;

  private View view2131296577;

  @UiThread
  public FriendRequestListActivity_ViewBinding(FriendRequestListActivity target) {
    // With no root given, the window's decor view is the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendRequestListActivity_ViewBinding(final FriendRequestListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.noNewFriendLinearLayout = Utils.findRequiredViewAsType(source, R.id.noNewFriendLinearLayout, "field 'noNewFriendLinearLayout'", LinearLayout.class);
    target.newFriendLinearLayout = Utils.findRequiredViewAsType(source, R.id.newFriendListLinearLayout, "field 'newFriendLinearLayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.friendRequestListRecyclerView, "field 'recyclerView'", RecyclerView.class);
    // The button has no field in the activity; the view is kept only so that unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.contact_btn_add_friend, "method 'onBtnAddFriendClick'");
    view2131296577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnAddFriendClick();
      }
    });
  }

  @Override
  public void unbind() {
    FriendRequestListActivity target = this.target;
    // target is nulled just below, so this check catches a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noNewFriendLinearLayout = null;
    target.newFriendLinearLayout = null;
    target.recyclerView = null;

    view2131296577.setOnClickListener(null);
    view2131296577 = null;

    super.unbind();
  }
}

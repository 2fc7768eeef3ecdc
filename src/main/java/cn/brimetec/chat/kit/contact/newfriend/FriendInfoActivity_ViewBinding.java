/*
 * Finds each annotated view of FriendInfoActivity in the given root view, assigns it to the
 * matching field, and attaches click listeners that forward to the activity's handler methods.
 * Each clicked view is also kept in a field of its own so that unbind can detach its listener.
 * unbind then nulls every view field and the stored target, and a second call throws
 * IllegalStateException.
 */
package cn.brimetec.chat.kit.contact.newfriend;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brimetec.chat.kit.WfcBaseActivity_ViewBinding;

import com.wjsm.chat.R;

public class FriendInfoActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
  private FriendInfoActivity target;

  private View view2131297749;

  private View view2131297751;

  private View view2131297931;

  private View view2131297930;

  @UiThread
  public FriendInfoActivity_ViewBinding(FriendInfoActivity target) {
    // With no root given, the window's decor view is the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendInfoActivity_ViewBinding(final FriendInfoActivity target, View source) {
    // The base binding runs first, so inherited views are bound before this class's own.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.friend_user_icon, "field 'ivFriendUserIcon' and method 'onUserIconClick'");
    // castView also fails when the found view is not an ImageView.
    target.ivFriendUserIcon = Utils.castView(view, R.id.friend_user_icon, "field 'ivFriendUserIcon'", ImageView.class);
    view2131297749 = view;
    // Each handler is wrapped in ButterKnife's DebouncingOnClickListener rather than called
    // directly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserIconClick();
      }
    });
    target.tvFriendRemarkTag = Utils.findRequiredViewAsType(source, R.id.friend_tv_remark_top, "field 'tvFriendRemarkTag'", TextView.class);
    target.tvFriendNickeName = Utils.findRequiredViewAsType(source, R.id.friend_user_nickename, "field 'tvFriendNickeName'", TextView.class);
    target.tvFriendNumber = Utils.findRequiredViewAsType(source, R.id.friend_user_number, "field 'tvFriendNumber'", TextView.class);
    target.tvFriendLocation = Utils.findRequiredViewAsType(source, R.id.friend_user_location, "field 'tvFriendLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.friend_user_remark, "field 'tvFriendRemark' and method 'setFriendRemarkClick'");
    target.tvFriendRemark = Utils.castView(view, R.id.friend_user_remark, "field 'tvFriendRemark'", TextView.class);
    view2131297751 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setFriendRemarkClick();
      }
    });
    target.tvFriendNickeName2 = Utils.findRequiredViewAsType(source, R.id.friend_user_nickename_2, "field 'tvFriendNickeName2'", TextView.class);
    target.tvFriendSlogan = Utils.findRequiredViewAsType(source, R.id.friend_user_slogan, "field 'tvFriendSlogan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_send_viop, "field 'viewViop' and method 'onSendViopClick'");
    target.viewViop = view;
    view2131297931 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendViopClick();
      }
    });
    // The send-message view has no field in the activity, so only its listener is set, and the
    // view is kept solely for unbind.
    view = Utils.findRequiredView(source, R.id.view_send_message, "method 'onSendMessageClick'");
    view2131297930 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendMessageClick();
      }
    });
  }

  @Override
  public void unbind() {
    FriendInfoActivity target = this.target;
    // Guards against a double unbind: target is cleared next, so a second call finds null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFriendUserIcon = null;
    target.tvFriendRemarkTag = null;
    target.tvFriendNickeName = null;
    target.tvFriendNumber = null;
    target.tvFriendLocation = null;
    target.tvFriendRemark = null;
    target.tvFriendNickeName2 = null;
    target.tvFriendSlogan = null;
    target.viewViop = null;

    // Removing the listeners stops these views from keeping a path back to the activity.
    view2131297749.setOnClickListener(null);
    view2131297749 = null;
    view2131297751.setOnClickListener(null);
    view2131297751 = null;
    view2131297931.setOnClickListener(null);
    view2131297931 = null;
    view2131297930.setOnClickListener(null);
    view2131297930 = null;

    // The parent unbind runs last, after this class has cleared its own references.
    super.unbind();
  }
}

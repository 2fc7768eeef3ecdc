/*
 * Wires three fixed chat room entries of ChatRoomListFragment to its joinChatRoom handler, and
 * undoes that wiring on unbind. Each found view is kept in a field only so that unbind can remove
 * its listener; no view is assigned to the fragment itself.
 */
package cn.brimetec.chat.kit.chatroom;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wjsm.chat.R;

public class ChatRoomListFragment_ViewBinding implements Unbinder {
  private ChatRoomListFragment target;

  private View chatRoomTextView0;

  private View chatRoomTextView1;

  private View chatRoomTextView2;

  @UiThread
  public ChatRoomListFragment_ViewBinding(final ChatRoomListFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.chatRoomTextView_0, "method 'joinChatRoom'");
    chatRoomTextView0 = view;
    // The listener passes the clicked view on, which lets joinChatRoom tell the three entries
    // apart. It also drops a repeat click that arrives before the earlier one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.joinChatRoom(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.chatRoomTextView_1, "method 'joinChatRoom'");
    chatRoomTextView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.joinChatRoom(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.chatRoomTextView_2, "method 'joinChatRoom'");
    chatRoomTextView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.joinChatRoom(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners stops the anonymous classes, which hold the fragment, from calling
    // into it after unbinding.
    chatRoomTextView0.setOnClickListener(null);
    chatRoomTextView0 = null;
    chatRoomTextView1.setOnClickListener(null);
    chatRoomTextView1 = null;
    chatRoomTextView2.setOnClickListener(null);
    chatRoomTextView2 = null;
  }
}

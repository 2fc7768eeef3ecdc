/*
 * Assigns FriendRequestViewHolder's unread count text view from the header's root view and nulls
 * it on unbind. No listeners are attached, so there is nothing else to detach.
 */
package cn.brimetec.chat.kit.contact.viewholder.header;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wjsm.chat.R;

public class FriendRequestViewHolder_ViewBinding implements Unbinder {
    private FriendRequestViewHolder target;

    @UiThread
    public FriendRequestViewHolder_ViewBinding(FriendRequestViewHolder target, View source) {
        this.target = target;

        // Throws if the layout lacks unreadFriendRequestCountTextView or that view isn't a
        // TextView, so the holder never gets a null field.
        target.unreadRequestCountTextView = Utils.findRequiredViewAsType(source, R.id.unreadFriendRequestCountTextView, "field 'unreadRequestCountTextView'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        FriendRequestViewHolder target = this.target;
        // target doubles as the bound flag: null means unbind already ran, so a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.unreadRequestCountTextView = null;
    }
}

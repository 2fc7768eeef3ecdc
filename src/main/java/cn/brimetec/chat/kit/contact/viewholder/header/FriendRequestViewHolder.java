/*
 * Binds the badge view from the row's own itemView, then each onBind takes the count from a
 * FriendRequestValue and sets both the badge's visibility and its text.
 */
package cn.brimetec.chat.kit.contact.viewholder.header;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.brimetec.chat.kit.contact.UserListAdapter;
import cn.brimetec.chat.kit.contact.model.FriendRequestValue;

import com.wjsm.chat.R;

/**
 * Header row showing the unread friend request count.
 */
public class FriendRequestViewHolder extends HeaderViewHolder<FriendRequestValue> {
    @BindView(R.id.unreadFriendRequestCountTextView)
    TextView unreadRequestCountTextView;

    public FriendRequestViewHolder(Fragment fragment, UserListAdapter adapter, View itemView) {
        super(fragment, adapter, itemView);
        // Binds against the passed itemView after super has stored it, so the badge field is set
        // before any onBind.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onBind(FriendRequestValue value) {
        int count = value.getUnreadCount();
        // Only a positive count shows the badge; for example 3 shows "3", while 0 hides it but
        // still sets the text.
        unreadRequestCountTextView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        unreadRequestCountTextView.setText(String.valueOf(count));
    }
}

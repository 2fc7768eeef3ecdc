/*
 * Shows one friend request row and opens the request details screen when the row is tapped. onBind
 * stores the request, its position and the requester's user info in fields. The click listener,
 * set once in the constructor, reads those fields at tap time, so each tap carries the values from
 * the most recent bind.
 */
package cn.brimetec.chat.kit.contact.newfriend;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.wildfirechat.model.FriendRequest;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.wjsm.chat.R;

/**
 * Row of a friend request (layout {@code contact_item_new_friend}): requester, reason and status; a tap
 * opens the request in LookFriendActivity for a result.
 */
public class FriendRequestViewHolder extends RecyclerView.ViewHolder {
    /**
     * Used both as the Glide lifecycle owner and as the activity that starts the details screen,
     * so results return to it.
     */
    private final FriendRequestListActivity activity;
    private final ImageView portraitImageView;
    private final TextView nameTextView;
    private final TextView reasonTextView;
    private final TextView statusTextView;
    /**
     * These three fields are written by onBind and read by the click listener; they stay null or 0
     * until the first bind.
     */
    private FriendRequest friendRequest;
    private UserInfo userInfo;
    private int position;

    public FriendRequestViewHolder(FriendRequestListActivity activity, FriendRequestListAdapter adapter, @NonNull View itemView) {
        super(itemView);
        this.activity = activity;
        portraitImageView = itemView.findViewById(R.id.contacts_request_portrait);
        nameTextView = itemView.findViewById(R.id.contacts_request_name);
        reasonTextView = itemView.findViewById(R.id.contacts_request_reason);
        statusTextView = itemView.findViewById(R.id.contacts_request_status);
        itemView.setOnClickListener(v -> {
            Intent intent = new Intent(activity, LookFriendActivity.class);
            intent.putExtra("userInfo", userInfo);
            intent.putExtra("friendRequest", friendRequest);
            intent.putExtra("position", position);
            // Request code 100 with the row position as an extra, so the result can be matched to
            // its row.
            activity.startActivityForResult(intent, 100);
        });
    }

    public void onBind(FriendRequest request, int position) {
        this.friendRequest = request;
        this.position = position;
        // The requester's info is fetched on each bind and is also the "userInfo" extra sent on a
        // tap.
        userInfo = ChatManager.Instance().getUserInfo(request.target, false);
        Glide.with(activity)
                .load(userInfo.portrait)
                .apply(new RequestOptions().placeholder(R.mipmap.avatar_def).centerCrop())
                .into(portraitImageView);
        nameTextView.setText(ChatManager.Instance().getUserDisplayName(userInfo));
        reasonTextView.setText(request.reason);
        // Status 1 gets the first label; any other value gets the second.
        statusTextView.setText(request.status == 1 ? "已添加" : "查看");
    }
}

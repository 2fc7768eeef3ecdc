/*
 * Feeds the activity's friend requests to a RecyclerView, one FriendRequestViewHolder per request,
 * each inflated from contact_item_new_friend and filled by the holder's onBind. The list is stored
 * by reference, and a null list counts as zero items. onUserInfosUpdate redraws the rows whose
 * request target matches an updated uid.
 */
package cn.brimetec.chat.kit.contact.newfriend;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.wildfirechat.model.FriendRequest;
import cn.wildfirechat.model.UserInfo;

import com.wjsm.chat.R;

import java.util.List;

public class FriendRequestListAdapter extends RecyclerView.Adapter<FriendRequestViewHolder> {
    private FriendRequestListActivity activity;
    private List<FriendRequest> friendRequests;

    public FriendRequestListAdapter(FriendRequestListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return friendRequests == null ? 0 : friendRequests.size();
    }

    public void onUserInfosUpdate(List<UserInfo> userInfos) {
        // With no requests there is no row to refresh, so the method returns before looping.
        if(friendRequests == null || friendRequests .isEmpty()) {
            return;
        }
        // Every update is compared against every row, so a uid shared by several requests
        // refreshes each of them. For example, 2 updates against 5 rows make 10 comparisons.
        for (UserInfo userInfo : userInfos) {
            for (int i = 0; i < friendRequests.size(); i++) {
                if (friendRequests.get(i).target.equals(userInfo.uid)) {
                    notifyItemChanged(i);
                }
            }
        }
    }

    public void setFriendRequests(List<FriendRequest> friendRequests) {
        // No change notification is sent here; the activity sets the list before attaching the
        // adapter.
        this.friendRequests = friendRequests;
    }

    @Override
    public void onBindViewHolder(@NonNull FriendRequestViewHolder holder, int position) {
        holder.onBind(friendRequests.get(position), position);
    }

    @NonNull
    @Override
    public FriendRequestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false, because RecyclerView adds it to the parent
        // itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_item_new_friend, parent, false);
        // The holder receives the activity and this adapter as well as the row view.
        return new FriendRequestViewHolder(activity, this, itemView);
    }

}

/*
 * Lists pending friend requests, fetched once from ContactViewModel when the screen is built, or
 * shows an empty-state layout when there are none. User info updates from UserViewModel are passed
 * to the adapter so that matching rows redraw. A button opens SearchFriendActivity. A result with
 * request code 100, RESULT_OK and data opens a conversation with the returned request's target and
 * closes this list.
 */
package cn.brimetec.chat.kit.contact.newfriend;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brimetec.chat.app.manager.AppActivityManager;
import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.contact.ContactViewModel;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.brimetec.chat.kit.user.UserViewModel;
import cn.wildfirechat.model.FriendRequest;

import com.wjsm.chat.R;

import java.util.List;

public class FriendRequestListActivity extends WfcBaseActivity {
    @BindView(R.id.noNewFriendLinearLayout)
    LinearLayout noNewFriendLinearLayout;
    @BindView(R.id.newFriendListLinearLayout)
    LinearLayout newFriendLinearLayout;
    @BindView(R.id.friendRequestListRecyclerView)
    RecyclerView recyclerView;

    private ContactViewModel contactViewModel;
    private FriendRequestListAdapter adapter;
    /**
     * This is a snapshot from getFriendRequest taken in init and not reloaded while the screen is
     * open; onActivityResult only checks it for null.
     */
    private List<FriendRequest> requests;

    @Override
    protected int contentLayout() {
        return R.layout.activity_contact_new_friend;
    }

    @Override
    protected void afterViews() {
        setHeaderTitle(UIUtils.getString(R.string.newfriend_title));
        init();
    }

    private void init() {
        contactViewModel = ViewModelProviders.of(this).get(ContactViewModel.class);
        UserViewModel userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        // Updates can arrive before the adapter exists, and with no requests the adapter is never
        // created, so the null check drops those updates.
        userViewModel.userInfoLiveData().observe(this, userInfos -> {
            if (adapter != null) {
                adapter.onUserInfosUpdate(userInfos);
            }
        });

        //获取好友请求列表
        requests=contactViewModel.getFriendRequest();

        // A null list and an empty list both lead to the empty-state layout.
        if (requests != null && requests.size() > 0) {
            //去掉无好友请求布局
            noNewFriendLinearLayout.setVisibility(View.GONE);
            newFriendLinearLayout.setVisibility(View.VISIBLE);
            adapter = new FriendRequestListAdapter(FriendRequestListActivity.this);
            // The list is handed over before the adapter is attached, so the first layout pass
            // already sees every request.
            adapter.setFriendRequests(requests);
            recyclerView.setLayoutManager(new LinearLayoutManager(FriendRequestListActivity.this));
            recyclerView.setAdapter(adapter);
        } else {
            //没有好友申请
            noNewFriendLinearLayout.setVisibility(View.VISIBLE);
            newFriendLinearLayout.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.contact_btn_add_friend)
    void onBtnAddFriendClick() {
        //转到添加好友界面
        AppActivityManager.forwardActivity(FriendRequestListActivity.this, SearchFriendActivity.class, null, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The other result paths, and a missing data Intent, are ignored.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            FriendRequest friendRequest = data.getParcelableExtra("friendRequest");
            int position = data.getIntExtra("position", -1);

            // The conversation opens only when requests were loaded at creation, and then this
            // list finishes.
            if (this.requests != null) {
                //马上打开好友聊天窗
                AppActivityManager.createConversation(this,friendRequest.target);
                finish();
            }
        }
    }
}

/*
 * Lists the users on my blacklist and opens BlackListDetailActivity for the tapped one, passing
 * its id and user info. Each onResume rebuilds the list on ChatManager's work handler. It then
 * swaps the shared users list and refreshes the adapter and empty view on the UI thread. A user
 * removed in the detail screen therefore disappears on return. The adapter reads users directly,
 * so users changes only on the UI thread.
 */
package cn.brimetec.chat.kit.settings.blacklist;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.contact.model.UIUserInfo;
import cn.brimetec.chat.kit.contact.viewholder.UserViewHolder;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import com.wjsm.chat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The users I have blacklisted; a tap opens the user's blacklist detail. Reloaded on every resume.
 */
public class BlacklistListActivity extends WfcBaseActivity {
    /**
     * Touched only on the UI thread: by the adapter, and by the reload callback inside
     * runOnUiThread.
     */
    private final List<UserInfo> users = new ArrayList<>();
    private final BlacklistAdapter adapter = new BlacklistAdapter();
    private View emptyView;

    @Override
    protected int contentLayout() {
        return R.layout.contacts_blacklist_activity;
    }

    @Override
    protected void afterViews() {
        setHeaderTitle("黑名单");
        emptyView = findViewById(R.id.contacts_blacklist_empty);
        RecyclerView recyclerView = findViewById(R.id.contacts_blacklist_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ChatManager.Instance().getWorkHandler().post(() -> {
            // A separate list is filled on the work thread, so the adapter never sees users
            // half-built while the loop runs.
            List<UserInfo> list = new ArrayList<>();
            for (String uid : ChatManager.Instance().getBlackList(true)) {
                list.add(ChatManager.Instance().getUserInfo(uid, false));
            }
            runOnUiThread(() -> {
                users.clear();
                users.addAll(list);
                adapter.notifyDataSetChanged();
                // The empty view shows exactly when no blacklisted user is left.
                emptyView.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
            });
        });
    }

    private class BlacklistAdapter extends RecyclerView.Adapter<UserViewHolder> {
        @Override
        public int getItemCount() {
            return users.size();
        }

        @NonNull
        @Override
        public UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_item_contact, parent, false);
            UserViewHolder holder = new UserViewHolder(null, null, view);
            view.setOnClickListener(v -> {
                // The position is read at click time because rows move on reload. A negative value
                // means the row has no current position, so nothing is opened.
                int position = holder.getAdapterPosition();
                if (position >= 0) {
                    UserInfo userInfo = users.get(position);
                    Intent intent = new Intent(BlacklistListActivity.this, BlackListDetailActivity.class);
                    intent.putExtra("userId", userInfo.uid);
                    intent.putExtra("userInfo", userInfo);
                    startActivity(intent);
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull UserViewHolder holder, int position) {
            // Each bind wraps the UserInfo in a new UIUserInfo, the model that UserViewHolder
            // shows.
            holder.onBind(new UIUserInfo(users.get(position)));
        }
    }
}

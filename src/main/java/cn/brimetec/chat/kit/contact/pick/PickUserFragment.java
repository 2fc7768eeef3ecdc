/*
 * Contact picker built on BaseUserListFragment, with a horizontal row of picked portraits and a
 * search box. showContacts keeps a plain UserInfo copy of the list for searching. Typing a
 * non-empty keyword swaps the group options for a child SearchAndPickUserFragment that filters
 * that copy. Picking from either list goes through pick, which adds the user only if absent and
 * clears the search text; that text change hides the results again. Tapping a picked portrait
 * removes it from pickedUsers, which the inner adapter reads directly.
 */
package cn.brimetec.chat.kit.contact.pick;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import cn.brimetec.chat.kit.contact.BaseUserListFragment;
import cn.brimetec.chat.kit.contact.model.UIUserInfo;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.wildfirechat.model.UserInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.wjsm.chat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks contacts: a tap on a contact (or on a search result) adds it to the picked row on top, a tap
 * on a picked portrait removes it. Typing in the search box shows the matches in place of the group
 * options.
 */
public class PickUserFragment extends BaseUserListFragment {
    @BindView(R.id.pickedUserRecyclerView)
    RecyclerView pickedUserRecyclerView;
    @BindView(R.id.searchEditText)
    EditText searchEditText;
    @BindView(R.id.contact_tv_search_hint)
    TextView tvSearchHint;
    @BindView(R.id.searchFrameLayout)
    FrameLayout searchUserFrameLayout;
    @BindView(R.id.contact_view_group_options)
    View viewGroupOptions;
    @BindView(R.id.contact_tv_choose_group_chat)
    TextView tvChooseGroup;
    @BindView(R.id.contact_tv_create_face_to_face)
    TextView tvCreateGroupToFace;

    /**
     * Order of addition is the order shown in the picked row; PickedUserAdapter reads this list
     * directly.
     */
    private final List<UserInfo> pickedUsers = new ArrayList<>();
    /**
     * Refilled on every showContacts, and passed to the search fragment on each keystroke.
     */
    private final List<UserInfo> contacts = new ArrayList<>();
    private final PickedUserAdapter pickedUserAdapter = new PickedUserAdapter();
    /**
     * Created on the first non-empty keyword and reused after that.
     */
    private SearchAndPickUserFragment searchFragment;

    @Override
    protected int contentLayout() {
        return R.layout.contacts_pick_user_fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pickedUserRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        pickedUserRecyclerView.setAdapter(pickedUserAdapter);
    }

    @Override
    protected void showContacts(List<UIUserInfo> contacts) {
        // The base list is shown first, then the searchable copy is rebuilt from the same
        // contacts.
        super.showContacts(contacts);
        this.contacts.clear();
        for (UIUserInfo contact : contacts) {
            this.contacts.add(contact.getUserInfo());
        }
    }

    @Override
    protected void onUserClick(UIUserInfo userInfo) {
        pick(userInfo.getUserInfo());
    }

    /**
     * Adds a user to the picked row (once) and ends a search.
     */
    void pick(UserInfo userInfo) {
        // Duplicates are found by uid over the whole list, so the same user is never added twice.
        boolean picked = false;
        for (UserInfo user : pickedUsers) {
            picked |= user.uid.equals(userInfo.uid);
        }
        if (!picked) {
            pickedUsers.add(userInfo);
            // Only the appended slot is notified, at the end of the row.
            pickedUserAdapter.notifyItemInserted(pickedUsers.size() - 1);
        }
        // Clearing the text fires search() with an empty keyword, which hides the results and
        // shows the group options again.
        searchEditText.setText("");
    }

    @OnFocusChange(R.id.searchEditText)
    void onSearchEditTextFocusChange(View view, boolean hasFocus) {
        // The hint is hidden while the box has focus and comes back on blur only if the box is
        // empty.
        if (hasFocus) {
            tvSearchHint.setVisibility(View.GONE);
        } else if (searchEditText.getText().toString().isEmpty()) {
            tvSearchHint.setVisibility(View.VISIBLE);
        }
    }

    @OnTextChanged(value = R.id.searchEditText, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void search(Editable editable) {
        // Trimmed, so a whitespace-only entry counts as empty.
        String keyword = editable == null ? "" : editable.toString().trim();
        if (keyword.isEmpty()) {
            searchUserFrameLayout.setVisibility(View.GONE);
            viewGroupOptions.setVisibility(View.VISIBLE);
            return;
        }
        if (searchFragment == null) {
            searchFragment = new SearchAndPickUserFragment();
            // commitNow attaches the fragment and creates its views at once, so its adapter exists
            // before search() is called below.
            getChildFragmentManager().beginTransaction().replace(R.id.searchFrameLayout, searchFragment).commitNow();
        }
        searchUserFrameLayout.setVisibility(View.VISIBLE);
        viewGroupOptions.setVisibility(View.GONE);
        // The current contacts are passed on each keystroke; the child rebuilds its rows from
        // them.
        searchFragment.search(keyword, contacts);
    }

    @OnClick(R.id.contact_tv_choose_group_chat)
    void onChooseGroupClick() {
        UIUtils.showToast("功能暂未开放...");
    }

    @OnClick(R.id.contact_tv_create_face_to_face)
    void onCreateGroupToFaceClick() {
        UIUtils.showToast("功能暂未开放...");
    }

    private class PickedUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return pickedUsers.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // 40 dp converted to pixels, with a right margin of one fifth. Example: at density 2.0
            // this gives 80 px and a 16 px margin.
            int size = (int) (40 * parent.getResources().getDisplayMetrics().density);
            ImageView imageView = new ImageView(parent.getContext());
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
            params.rightMargin = size / 5;
            imageView.setLayoutParams(params);
            // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(imageView) {
            };
            imageView.setOnClickListener(v -> {
                // Read at click time; NO_POSITION (-1) during a layout change is ignored.
                int position = holder.getAdapterPosition();
                if (position >= 0) {
                    pickedUsers.remove(position);
                    notifyItemRemoved(position);
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Glide.with(holder.itemView.getContext())
                    .load(pickedUsers.get(position).portrait)
                    .apply(new RequestOptions().placeholder(R.mipmap.avatar_def).centerCrop())
                    .into((ImageView) holder.itemView);
        }
    }
}

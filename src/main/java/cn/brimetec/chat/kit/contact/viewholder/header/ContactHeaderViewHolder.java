/*
 * Header row at the top of the contact list, holding a search box and entries for friend requests,
 * adding a friend and a shared web page. Each edit of the search box sends the trimmed text to the
 * adapter's search listener. Clicks on the entries open other screens. onBind refreshes the unread
 * friend request badge from ChatManager's current status.
 */
package cn.brimetec.chat.kit.contact.viewholder.header;

import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.kit.WfcWebViewActivity;
import cn.brimetec.chat.kit.annotation.LayoutRes;
import cn.brimetec.chat.kit.contact.UserListAdapter;
import cn.brimetec.chat.kit.contact.model.FriendRequestValue;
import cn.brimetec.chat.kit.contact.newfriend.FriendRequestListActivity;
import cn.brimetec.chat.kit.contact.newfriend.SearchFriendActivity;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.brimetec.chat.kit.utils.UrlFormatUtils;
import cn.wildfirechat.remote.ChatManager;

import com.wjsm.chat.R;

@LayoutRes(resId = R.layout.contact_header_view)
public class ContactHeaderViewHolder extends HeaderViewHolder<FriendRequestValue> {
    private FriendRequestValue value;
    private UserListAdapter adapter;
    /**
     * Fetched once in the constructor, so a listener set on the adapter later isn't seen here. It
     * may be null, which inputSearch checks.
     */
    private UserListAdapter.OnSearchListener onSearchListener;

    @BindView(R.id.contact_et_search)
    EditText etSearchContact;

    //搜索hint
    @BindView(R.id.search_tv_hint)
    TextView tvSearchHint;

    //未读好友请求数量
    @BindView(R.id.contact_tv_unredfriendcount)
    TextView tvUnreadRequestCount;

    //群聊未读消息
    @BindView(R.id.contact_tv_unredgroupcount)
    TextView tvUnredGroupCount;

    //新的朋友
    @BindView(R.id.contact_tv_new_friend)
    TextView tvNewFriend;

    //添加朋友
    @BindView(R.id.contact_tv_add_friend)
    TextView tvAddFriend;

    //群聊
    @BindView(R.id.contact_tv_group_chat)
    TextView tvGroupChat;

    public ContactHeaderViewHolder(Fragment fragment, UserListAdapter adapter, View itemView) {
        super(fragment, adapter, itemView);
        // Binding must come before the focus listener below, because it assigns etSearchContact
        // and tvSearchHint, which that listener reads.
        ButterKnife.bind(this, itemView);
        this.adapter = adapter;
        onSearchListener = adapter.getOnSearchListener();

        etSearchContact.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The hint hides while the box has focus. On focus loss it returns only when the
                // box is empty, so it stays hidden while a search term is present.
                if (hasFocus) {
                    tvSearchHint.setVisibility(View.GONE);
                } else {
                    if (StringUtils.isEmpty(etSearchContact.getText().toString())) {
                        tvSearchHint.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @OnTextChanged(value = R.id.contact_et_search, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void inputSearch(Editable etInput) {
        // Runs after every edit. Trimming makes a query of only spaces arrive as an empty string,
        // and "  bob " arrive as "bob".
        String keyword = etInput.toString().trim();
        if (onSearchListener != null) {
            onSearchListener.onSearchCallback(keyword);
        }
    }

    @OnClick(R.id.contact_tv_add_friend)
    void onAddFriendClick() {
        Intent intent = new Intent(fragment.getActivity(), SearchFriendActivity.class);
        fragment.startActivity(intent);
    }

    @OnClick(R.id.contact_tv_group_chat)
    void onGroupChatClick() {
        // The group chat entry opens the share web page through onShareUrl rather than a separate
        // list screen.
        onShareUrl();

    }

    @OnClick(R.id.contact_tv_new_friend)
    void onNewFriendListClick() {
        // Requires the fragment to be hosted by MainActivity; the cast throws otherwise.
        MainActivity mainActivity = (MainActivity) fragment.getActivity();
        mainActivity.hideUnreadFriendRequestBadgeView();
        // The unread state is cleared in three places before the request list opens: the main
        // activity's badge, this header's value through updateHeader, and ChatManager.
        FriendRequestValue value = new FriendRequestValue(0);
        adapter.updateHeader(0, value);
        ChatManager.Instance().clearUnreadFriendRequestStatus();

        Intent intent = new Intent(fragment.getActivity(), FriendRequestListActivity.class);
        fragment.startActivity(intent);
    }

    void onShareUrl() {
        // The page address is read from the stored setting under the key yhb_share_url and passed
        // through formatLuckUrl before loading.
        String params = SPConfig.getString("yhb_share_url");
        String url = UrlFormatUtils.formatLuckUrl(params);
        WfcWebViewActivity.loadUrl(fragment.getActivity(), "分享", url, true);
    }

    @Override
    public void onBind(FriendRequestValue data) {
        value = data;
        // The count is read live from ChatManager rather than from the bound value, so the badge
        // reflects the current unread status.
        int count = ChatManager.Instance().getUnreadFriendRequestStatus();
        // A count of 3 shows "3"; zero or a negative value hides the badge entirely.
        if (count > 0) {
            tvUnreadRequestCount.setVisibility(View.VISIBLE);
            tvUnreadRequestCount.setText("" + count);
        } else {
            tvUnreadRequestCount.setVisibility(View.GONE);
        }
    }

}

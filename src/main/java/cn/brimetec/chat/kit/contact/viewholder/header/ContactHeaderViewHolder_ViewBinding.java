/*
 * Connects ContactHeaderViewHolder to its header layout. The constructor finds each required view
 * and assigns the holder's fields. It attaches a text watcher that sends each finished edit of the
 * search box to inputSearch, and debounced click listeners for the new friend, add friend and
 * group chat entries. The listened-to views and the watcher are kept here so unbind can detach
 * exactly what was attached after clearing the holder's fields. unbind works only once.
 */
package cn.brimetec.chat.kit.contact.viewholder.header;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wjsm.chat.R;

public class ContactHeaderViewHolder_ViewBinding implements Unbinder {
    private ContactHeaderViewHolder target;

    /**
     * References to the listened-to views are kept apart from the holder's fields, because unbind
     * nulls those fields first and still needs the views to remove listeners.
     */
    private View etSearchContactView;
    /**
     * The same watcher instance must be kept, since removeTextChangedListener removes only the
     * object that was added.
     */
    private TextWatcher etSearchContactTextWatcher;
    private View tvNewFriendView;
    private View tvAddFriendView;
    private View tvGroupChatView;

    @UiThread
    public ContactHeaderViewHolder_ViewBinding(ContactHeaderViewHolder target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the method binding, so the description names both
        // in the error thrown if the view is absent.
        view = Utils.findRequiredView(source, R.id.contact_et_search, "field 'etSearchContact' and method 'inputSearch'");
        target.etSearchContact = Utils.castView(view, R.id.contact_et_search, "field 'etSearchContact'", EditText.class);
        etSearchContactView = view;
        // Only afterTextChanged forwards; the other two callbacks are empty, so inputSearch runs
        // once per edit with the final text.
        etSearchContactTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
                target.inputSearch(p0);
            }
        };
        ((TextView) view).addTextChangedListener(etSearchContactTextWatcher);
        // These three views get no listeners, so no references to them are kept for unbind.
        target.tvSearchHint = Utils.findRequiredViewAsType(source, R.id.search_tv_hint, "field 'tvSearchHint'", TextView.class);
        target.tvUnreadRequestCount = Utils.findRequiredViewAsType(source, R.id.contact_tv_unredfriendcount, "field 'tvUnreadRequestCount'", TextView.class);
        target.tvUnredGroupCount = Utils.findRequiredViewAsType(source, R.id.contact_tv_unredgroupcount, "field 'tvUnredGroupCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.contact_tv_new_friend, "field 'tvNewFriend' and method 'onNewFriendListClick'");
        target.tvNewFriend = Utils.castView(view, R.id.contact_tv_new_friend, "field 'tvNewFriend'", TextView.class);
        tvNewFriendView = view;
        // Debounced, so taps in quick succession run onNewFriendListClick once rather than
        // clearing the unread state and opening the request list twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNewFriendListClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.contact_tv_add_friend, "field 'tvAddFriend' and method 'onAddFriendClick'");
        target.tvAddFriend = Utils.castView(view, R.id.contact_tv_add_friend, "field 'tvAddFriend'", TextView.class);
        tvAddFriendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddFriendClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.contact_tv_group_chat, "field 'tvGroupChat' and method 'onGroupChatClick'");
        target.tvGroupChat = Utils.castView(view, R.id.contact_tv_group_chat, "field 'tvGroupChat'", TextView.class);
        tvGroupChatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGroupChatClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ContactHeaderViewHolder target = this.target;
        // The first call nulls target, so a repeat call throws before any field or listener is
        // touched again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearchContact = null;
        target.tvSearchHint = null;
        target.tvUnreadRequestCount = null;
        target.tvUnredGroupCount = null;
        target.tvNewFriend = null;
        target.tvAddFriend = null;
        target.tvGroupChat = null;

        ((TextView) etSearchContactView).removeTextChangedListener(etSearchContactTextWatcher);
        // With the watcher removed, dropping it and the view releases the anonymous class that
        // captured the holder.
        etSearchContactTextWatcher = null;
        etSearchContactView = null;
        // Clearing each click listener stops later taps from calling into a holder whose fields
        // are now null.
        tvNewFriendView.setOnClickListener(null);
        tvNewFriendView = null;
        tvAddFriendView.setOnClickListener(null);
        tvAddFriendView = null;
        tvGroupChatView.setOnClickListener(null);
        tvGroupChatView = null;
    }
}

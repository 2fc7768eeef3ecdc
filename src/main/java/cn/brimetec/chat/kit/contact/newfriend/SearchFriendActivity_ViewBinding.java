/*
 * Connects a SearchFriendActivity to its layout. The constructors look up each required view under
 * the source view, store most of them in the activity's fields, and attach listeners that forward
 * clicks and finished text edits to the activity's handler methods. Every view that gets a
 * listener is also kept in a private field here, so unbind can detach exactly those listeners
 * later. The target field is set when binding and cleared by unbind, so unbind works once per
 * binding. The parent binding covers the base activity's views; it binds first and is released
 * last.
 */
package cn.brimetec.chat.kit.contact.newfriend;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brimetec.chat.kit.WfcBaseActivity_ViewBinding;

import com.wjsm.chat.R;

public class SearchFriendActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
    /**
     * Non-null from construction until unbind, which clears it and treats null as a sign that it
     * has already run.
     */
    private SearchFriendActivity target;

    /**
     * Views with listeners are held here, apart from the activity's fields, so unbind can still
     * reach them after it has nulled those fields.
     */
    private View view7f0900a8;
    /**
     * The watcher instance is kept because removeTextChangedListener detaches only the same object
     * that was added.
     */
    private TextWatcher view7f090238TextWatcher;
    private View view7f090238;
    private View view7f090069;
    private View view7f0901ea;
    private View view7f09018e;
    private View view7f09028f;
    private View view7f090290;
    private View view7f090291;

    @UiThread
    public SearchFriendActivity_ViewBinding(SearchFriendActivity target) {
        // Searches from the window's decor view, so every bound id must exist somewhere in the
        // activity's whole window hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchFriendActivity_ViewBinding(final SearchFriendActivity target, View source) {
        // The parent binds before this class's lookups, and unbind reverses that order.
        super(target, source);

        this.target = target;

        View view;
        // A missing id makes the lookup throw, with the quoted description naming the field in the
        // message. A layout without this view therefore fails here rather than later with a null
        // field.
        target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
        view = Utils.findRequiredView(source, R.id.header_back, "field 'viewBack' and method 'onBackClick'");
        target.viewBack = view;
        view7f0900a8 = view;
        // The debounced listener ignores further clicks until it re-enables itself on the main
        // thread, so a quick double tap calls onBackClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.contact_et_search, "field 'etSearch' and method 'inputSearch'");
        // The view is looked up once and cast to EditText for the field, while the uncast
        // reference is kept for removing the watcher. A view of another type makes the cast throw.
        target.etSearch = Utils.castView(view, R.id.contact_et_search, "field 'etSearch'", EditText.class);
        view7f090238 = view;
        view7f090238TextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only afterTextChanged forwards, so inputSearch gets the edited text once per
                // change, including when the box is cleared.
                target.inputSearch(editable);
            }
        };
        ((TextView) view).addTextChangedListener(view7f090238TextWatcher);
        target.tvSearchHint = Utils.findRequiredViewAsType(source, R.id.search_tv_hint, "field 'tvSearchHint'", TextView.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.search_tv_number, "field 'tvNumber'", TextView.class);
        target.copyOfficialWebsite = Utils.findRequiredViewAsType(source, R.id.copy_official_website, "field 'copyOfficialWebsite'", ImageView.class);
        target.addRqCode = Utils.findRequiredViewAsType(source, R.id.add_rq_code, "field 'addRqCode'", ImageView.class);
        target.viewSearchInit = Utils.findRequiredView(source, R.id.search_init_wrap, "field 'viewSearchInit'");
        target.viewSearchResult = Utils.findRequiredView(source, R.id.search_result_wrap, "field 'viewSearchResult'");
        view = Utils.findRequiredView(source, R.id.view_friend_info, "field 'viewFriendInfo' and method 'createConversation'");
        target.viewFriendInfo = view;
        view7f090069 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.createConversation();
            }
        });
        target.tvFriendNickeName = Utils.findRequiredViewAsType(source, R.id.search_user_nickname, "field 'tvFriendNickeName'", TextView.class);
        target.tvFriendNumber = Utils.findRequiredViewAsType(source, R.id.search_user_secret_no, "field 'tvFriendNumber'", TextView.class);
        target.tvFriendLocation = Utils.findRequiredViewAsType(source, R.id.search_user_location, "field 'tvFriendLocation'", TextView.class);
        target.tvFriendSlogan = Utils.findRequiredViewAsType(source, R.id.search_user_slogan, "field 'tvFriendSlogan'", TextView.class);
        target.ivFriendImg = Utils.findRequiredViewAsType(source, R.id.search_friend_img, "field 'ivFriendImg'", ImageView.class);
        // The button field and the stored listener view are the same object, looked up once for
        // both the field and the click handler.
        view = Utils.findRequiredView(source, R.id.search_add_secret_friend, "field 'btnAddFriend' and method 'onBtnAddFriendClick'");
        target.btnAddFriend = Utils.castView(view, R.id.search_add_secret_friend, "field 'btnAddFriend'", Button.class);
        view7f0901ea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnAddFriendClick();
            }
        });
        // From here on, views are bound only for their click handlers; the activity has no field
        // for them, so this binding holds the only references.
        view = Utils.findRequiredView(source, R.id.header_right, "method 'onQRScanClick'");
        view7f09018e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onQRScanClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.invite_weixin, "method 'onInviteWeixinClick'");
        view7f09028f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onInviteWeixinClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.hyb_invite_sms, "method 'onInviteSmsClick'");
        view7f090290 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onInviteSmsClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.hyb_invite_weixin, "method 'onHybInviteShareClick'");
        view7f090291 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHybInviteShareClick();
            }
        });
    }

    @Override
    public void unbind() {
        SearchFriendActivity target = this.target;
        // A second unbind fails with this message instead of calling setters through references
        // that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the activity's references to the views so that, after unbinding, its fields no
        // longer hold the layout.
        target.viewStatus = null;
        target.viewBack = null;
        target.etSearch = null;
        target.tvSearchHint = null;
        target.tvNumber = null;
        target.copyOfficialWebsite = null;
        target.addRqCode = null;
        target.viewSearchInit = null;
        target.viewSearchResult = null;
        target.viewFriendInfo = null;
        target.tvFriendNickeName = null;
        target.tvFriendNumber = null;
        target.tvFriendLocation = null;
        target.tvFriendSlogan = null;
        target.ivFriendImg = null;
        target.btnAddFriend = null;

        // Each listener is detached before its reference is dropped, so no later click or text
        // change reaches the activity through this binding.
        view7f0900a8.setOnClickListener(null);
        view7f0900a8 = null;
        ((TextView) view7f090238).removeTextChangedListener(view7f090238TextWatcher);
        view7f090238TextWatcher = null;
        view7f090238 = null;
        view7f090069.setOnClickListener(null);
        view7f090069 = null;
        view7f0901ea.setOnClickListener(null);
        view7f0901ea = null;
        view7f09018e.setOnClickListener(null);
        view7f09018e = null;
        view7f09028f.setOnClickListener(null);
        view7f09028f = null;
        view7f090290.setOnClickListener(null);
        view7f090290 = null;
        view7f090291.setOnClickListener(null);
        view7f090291 = null;

        // The parent's views are released last, mirroring the constructor, which bound them first.
        super.unbind();
    }
}

/*
 * Connects FriendAddActivity's annotated fields and click handlers to views in its layout. The
 * constructor looks up each required view by id and assigns it to the activity's fields. It also
 * installs debouncing click listeners on the avatar and the add button, which call onUserIconClick
 * and onAddFriendClick. The two clicked views are kept here so that unbind can detach their
 * listeners. unbind clears the fields and listeners once, and a second call throws
 * IllegalStateException.
 */
package cn.brimetec.chat.kit.contact.newfriend;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brimetec.chat.kit.WfcBaseActivity_ViewBinding;

import com.wjsm.chat.R;

public class FriendAddActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
    /**
     * target is set to null by unbind, and unbind treats a null target as a sign that the bindings
     * were already cleared.
     */
    private FriendAddActivity target;
    private View userIconView;
    private View addFriendView;

    @UiThread
    public FriendAddActivity_ViewBinding(FriendAddActivity activity) {
        // The window's decor view is used as the search root, so every lookup covers the whole
        // activity layout.
        this(activity, activity.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        FriendAddActivity friendAddActivity = this.target;
        if (friendAddActivity != null) {
            this.target = null;
            friendAddActivity.ivUserIcon = null;
            friendAddActivity.tvUserName = null;
            friendAddActivity.tvUserNumber = null;
            friendAddActivity.tvAddress = null;
            friendAddActivity.tvSlogan = null;
            // Listeners are detached before the references are dropped, so the views stop holding
            // the activity through the anonymous listener classes.
            View iconView = this.userIconView;
            iconView.setOnClickListener(null);
            this.userIconView = null;
            View addView = this.addFriendView;
            addView.setOnClickListener(null);
            this.addFriendView = null;
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }

    @UiThread
    public FriendAddActivity_ViewBinding(final FriendAddActivity target, View source) {
        // The parent binding runs first and binds the base activity's own views before this class
        // binds its fields.
        super(target, source);
        this.target = target;
        // The avatar is both a field and a click target, so it is found once, cast for the field,
        // and reused for the listener. The description string names both uses in the error thrown
        // when the id is absent.
        View iconView = Utils.findRequiredView(source, R.id.black_user_icon, "field 'ivUserIcon' and method 'onUserIconClick'");
        target.ivUserIcon = Utils.castView(iconView, R.id.black_user_icon, "field 'ivUserIcon'", ImageView.class);
        this.userIconView = iconView;
        // The debouncing listener suppresses rapid repeated clicks, so the handler is not
        // triggered several times by one quick burst of taps.
        iconView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUserIconClick();
            }
        });
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.black_user_nickename, "field 'tvUserName'", TextView.class);
        target.tvUserNumber = Utils.findRequiredViewAsType(source, R.id.black_user_number, "field 'tvUserNumber'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.black_user_location, "field 'tvAddress'", TextView.class);
        target.tvSlogan = Utils.findRequiredViewAsType(source, R.id.black_user_slogan, "field 'tvSlogan'", TextView.class);
        // The add button is only a click target, so it is kept here for unbind rather than stored
        // on the activity.
        View addButton = Utils.findRequiredView(source, R.id.btn_add_friend, "method 'onAddFriendClick'");
        this.addFriendView = addButton;
        addButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddFriendClick();
            }
        });
    }
}

/*
 * Wires LookFriendActivity to its layout. Each annotated field is looked up by id, checked for
 * type and assigned. The icon and the pass, add-black and complaint buttons get debouncing click
 * listeners that call the matching activity handlers. The root views of the clickable controls are
 * kept in fields so that unbind can detach their listeners and clear every reference. A required
 * view that is missing from the layout makes the lookup throw, naming the field or method from the
 * description string.
 */
package cn.brimetec.chat.kit.contact.newfriend;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brimetec.chat.kit.WfcBaseActivity_ViewBinding;

import com.wjsm.chat.R;

public class LookFriendActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
    private LookFriendActivity target;
    private View view2131296664;
    private View view2131296833;
    private View view2131296831;
    private View view2131296832;

    @UiThread
    public LookFriendActivity_ViewBinding(LookFriendActivity target) {
        // Uses the window's decor view as the root, so the views are searched across the whole
        // activity content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LookFriendActivity_ViewBinding(final LookFriendActivity target, View source) {
        // The base binding runs first, so the inherited fields are bound before these.
        super(target, source);

        this.target = target;

        View view;
        // One lookup serves both the ivFriendIcon field and the onUserIconClick target.
        view = Utils.findRequiredView(source, R.id.friend_user_icon, "field 'ivFriendIcon' and method 'onUserIconClick'");
        target.ivFriendIcon = Utils.castView(view, R.id.friend_user_icon, "field 'ivFriendIcon'", ImageView.class);
        // Kept only so that unbind can remove the listener later.
        view2131296664 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onUserIconClick();
            }
        });
        target.tvFriendNickname = Utils.findRequiredViewAsType(source, R.id.friend_user_nickename, "field 'tvFriendNickname'", TextView.class);
        target.tvFriendNumber = Utils.findRequiredViewAsType(source, R.id.friend_user_number, "field 'tvFriendNumber'", TextView.class);
        target.tvFriendLocation = Utils.findRequiredViewAsType(source, R.id.friend_user_location, "field 'tvFriendLocation'", TextView.class);
        target.tvFriendSlogan = Utils.findRequiredViewAsType(source, R.id.friend_user_slogan, "field 'tvFriendSlogan'", TextView.class);
        target.tvRequestTimeToday = Utils.findRequiredViewAsType(source, R.id.look_request_time_today, "field 'tvRequestTimeToday'", TextView.class);
        target.viewTodayMsg = Utils.findRequiredViewAsType(source, R.id.view_today_msg, "field 'viewTodayMsg'", LinearLayout.class);
        target.tvRequestTimeBefore = Utils.findRequiredViewAsType(source, R.id.look_request_time_before, "field 'tvRequestTimeBefore'", TextView.class);
        target.viewBeforeMsg = Utils.findRequiredViewAsType(source, R.id.view_before_msg, "field 'viewBeforeMsg'", LinearLayout.class);
        target.tvRequestSource = Utils.findRequiredViewAsType(source, R.id.look_source, "field 'tvRequestSource'", TextView.class);
        // The pass, add-black and complaint controls have no activity field. Only their click
        // listeners and these references are kept.
        view = Utils.findRequiredView(source, R.id.look_pass_btn, "method 'onBtnPassClick'");
        view2131296833 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBtnPassClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.look_add_black, "method 'onAddBlackClick'");
        view2131296831 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onAddBlackClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.look_complaint, "method 'onComplaintClick'");
        view2131296832 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onComplaintClick();
            }
        });
    }

    /**
     * Clears target before anything else, so a second call throws IllegalStateException. It then
     * nulls the activity fields, detaches each stored listener and calls the base unbind last.
     */
    @Override
    public void unbind() {
        LookFriendActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivFriendIcon = null;
        target.tvFriendNickname = null;
        target.tvFriendNumber = null;
        target.tvFriendLocation = null;
        target.tvFriendSlogan = null;
        target.tvRequestTimeToday = null;
        target.viewTodayMsg = null;
        target.tvRequestTimeBefore = null;
        target.viewBeforeMsg = null;
        target.tvRequestSource = null;

        view2131296664.setOnClickListener(null);
        view2131296664 = null;
        view2131296833.setOnClickListener(null);
        view2131296833 = null;
        view2131296831.setOnClickListener(null);
        view2131296831 = null;
        view2131296832.setOnClickListener(null);
        view2131296832 = null;

        super.unbind();
    }
}

/*
 * Wires the personal center activity's views and click handlers. The constructor looks up seven
 * display views into the activity's fields and attaches debounced listeners to ten tappable views,
 * each forwarding to one handler on the activity. Every clickable view is also kept in a field
 * here so unbind can detach exactly those listeners. The binding needs the activity's layout to be
 * in place, and unbind may run only once; it clears the activity's fields, then the listeners,
 * then the base class bindings.
 */
package cn.brimetec.chat.kit.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brimetec.chat.kit.WfcBaseActivity_ViewBinding;

import com.wjsm.chat.R;

public class MyCenterActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
    /**
     * The bound activity; unbind sets it to null, which is how a second unbind call is detected.
     */
    private MyCenterActivity target;

    /**
     * Each of these holds one clicked view so its listener can be removed in unbind; nothing else
     * reads them.
     */
    private View view2131297138;
    private View view2131296898;
    private View view2131296894;
    private View view2131296897;
    private View view2131296900;
    private View view2131296895;
    private View view2131296896;
    private View view2131296899;
    private View view2131296893;
    private View view2131297353;

    @UiThread
    public MyCenterActivity_ViewBinding(MyCenterActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's layout
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyCenterActivity_ViewBinding(final MyCenterActivity target, View source) {
        // Base bindings are set up before these and torn down after them in unbind.
        super(target, source);

        this.target = target;

        View view;
        // A required lookup throws if the id is absent or the view has the wrong type, so a layout
        // missing any of these views cannot be bound.
        target.portraitImageView = Utils.findRequiredViewAsType(source, R.id.me_iv_user_icon, "field 'portraitImageView'", ImageView.class);
        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.me_tv_nick_name, "field 'nameTextView'", TextView.class);
        target.accountTextView = Utils.findRequiredViewAsType(source, R.id.me_tv_secret_no, "field 'accountTextView'", TextView.class);
        target.me_tv_flow = Utils.findRequiredViewAsType(source, R.id.me_tv_flow, "field 'me_tv_flow'", TextView.class);
        target.ivVipLevel = Utils.findRequiredViewAsType(source, R.id.me_vip_iv_level, "field 'ivVipLevel'", ImageView.class);
        target.tvVipLevel = Utils.findRequiredViewAsType(source, R.id.me_vip_tv_level, "field 'tvVipLevel'", TextView.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version_info, "field 'tvVersion'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_user_info_wrap, "method 'onUserInfoClick'");
        view2131297138 = view;
        // The debouncing listener lets one click through and ignores further clicks until the main
        // thread has handled it, so a quick double tap opens the profile screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUserInfoClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.me_rl_qr_code, "method 'onQRCodeClick'");
        view2131296898 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onQRCodeClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.me_rl_blacklist, "method 'onBlackListClick'");
        view2131296894 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBlackListClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.me_rl_new_message, "method 'newMsgNotifyClick'");
        view2131296897 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.newMsgNotifyClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.me_rl_sync_msg, "method 'syncMsgClick'");
        view2131296900 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.syncMsgClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.me_rl_logout, "method 'onLogoutClick'");
        view2131296895 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLogoutClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.me_rl_modify_password, "method 'onModifyPasswordClick'");
        view2131296896 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onModifyPasswordClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.me_rl_safe_privacy, "method 'onSafePrivacyClick'");
        view2131296899 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSafePrivacyClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.me_rl_about, "method 'onAboutUsClick'");
        view2131296893 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAboutUsClick();
            }
        });
        // Close account is bound on a text view rather than a row, but it follows the same
        // debounced pattern.
        view = Utils.findRequiredView(source, R.id.tv_close_account, "method 'tvCloseAccountClick'");
        view2131297353 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tvCloseAccountClick();
            }
        });
    }

    @Override
    public void unbind() {
        MyCenterActivity target = this.target;
        // A second unbind finds target already null and throws, instead of running on cleared
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.portraitImageView = null;
        target.nameTextView = null;
        target.accountTextView = null;
        target.me_tv_flow = null;
        target.ivVipLevel = null;
        target.tvVipLevel = null;
        target.tvVersion = null;

        // Listeners are removed before the fields are dropped, because the views can outlive this
        // binding and would otherwise still call into the activity.
        view2131297138.setOnClickListener(null);
        view2131297138 = null;
        view2131296898.setOnClickListener(null);
        view2131296898 = null;
        view2131296894.setOnClickListener(null);
        view2131296894 = null;
        view2131296897.setOnClickListener(null);
        view2131296897 = null;
        view2131296900.setOnClickListener(null);
        view2131296900 = null;
        view2131296895.setOnClickListener(null);
        view2131296895 = null;
        view2131296896.setOnClickListener(null);
        view2131296896 = null;
        view2131296899.setOnClickListener(null);
        view2131296899 = null;
        view2131296893.setOnClickListener(null);
        view2131296893 = null;
        view2131297353.setOnClickListener(null);
        view2131297353 = null;

        // Base teardown runs last, the reverse of the constructor order.
        super.unbind();
    }
}

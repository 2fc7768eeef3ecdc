/*
 * Connects MsgNotifySettingActivity to its layout. The constructor looks up each view by id in the
 * source view and assigns it to the activity's field. It also installs debouncing click listeners
 * that forward taps to the activity's five click handlers. The views that carry listeners are kept
 * here as well, so unbind can detach them before it nulls every field it set and releases the
 * superclass's bindings.
 */
package cn.brimetec.chat.kit.user;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brimetec.chat.kit.WfcBaseActivity_ViewBinding;

import com.kyleduo.switchbutton.SwitchButton;
import com.wjsm.chat.R;

public class MsgNotifySettingActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
    /**
     * Set by the constructor and cleared by unbind; null afterwards marks the binding as released.
     */
    private MsgNotifySettingActivity target;

    /**
     * Views holding a click listener, kept only so unbind can remove it.
     */
    private View viewMsgListTime;

    private View setting;

    private View tvMsgListTag;

    private View viewRelaxedBegin;

    private View viewRelaxedEnd;

    @UiThread
    public MsgNotifySettingActivity_ViewBinding(MsgNotifySettingActivity target) {
        // Binding an activity uses its window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MsgNotifySettingActivity_ViewBinding(final MsgNotifySettingActivity target, View source) {
        // The superclass binds its own views first from the same source.
        super(target, source);

        this.target = target;

        // findRequiredViewAsType fails with the quoted field description when an id is absent or
        // of another type, so each id must exist in the layout.
        target.sbNewMsgNotify = Utils.findRequiredViewAsType(source, R.id.sb_new_msg_notify, "field 'sbNewMsgNotify'", SwitchButton.class);
        target.sbVoip = Utils.findRequiredViewAsType(source, R.id.sb_safe_app_face, "field 'sbVoip'", SwitchButton.class);
        target.sbNotifyShowDetail = Utils.findRequiredViewAsType(source, R.id.sb_notify_show_detail, "field 'sbNotifyShowDetail'", SwitchButton.class);
        target.sbVoice = Utils.findRequiredViewAsType(source, R.id.sb_new_voice, "field 'sbVoice'", SwitchButton.class);
        target.sbVibrate = Utils.findRequiredViewAsType(source, R.id.sb_vibrate, "field 'sbVibrate'", SwitchButton.class);

        target.sbMsgList = Utils.findRequiredViewAsType(source, R.id.sb_msg_list, "field 'sbMsgList'", SwitchButton.class);
        target.tvMsgListTime = Utils.findRequiredViewAsType(source, R.id.new_tv_msg_list_time, "field 'tvMsgListTime'", TextView.class);

        // One lookup serves both the field and the click handler; the description names both for
        // the error message.
        View view = Utils.findRequiredView(source, R.id.new_rl_msg_list_time, "field 'viewMsgListTime' and method 'onPickerTimeClick'");
        target.viewMsgListTime = Utils.castView(view, R.id.new_rl_msg_list_time, "field 'viewMsgListTime'", RelativeLayout.class);
        viewMsgListTime = view;
        // DebouncingOnClickListener ignores a click that follows another too quickly, then
        // forwards to the activity's handler.
        viewMsgListTime.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPickerTimeClick();
            }
        });

        target.sbRelaxed= Utils.findRequiredViewAsType(source, R.id.sb_relaxed, "field 'sbRelaxed'", SwitchButton.class);
        target.tvRelaxedBegin = Utils.findRequiredViewAsType(source, R.id.new_tv_relaxed_begin, "field 'tvRelaxedBegin'", TextView.class);
        target.tvRelaxedEnd = Utils.findRequiredViewAsType(source, R.id.new_tv_relaxed_end, "field 'tvRelaxedEnd'", TextView.class);
        // This view and the ones below are bound only for clicks, not to activity fields.
        setting = Utils.findRequiredView(source, R.id.setting_tv, "method 'onNewUserClick'");
        setting.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNewUserClick();
            }
        });

        tvMsgListTag = Utils.findRequiredView(source, R.id.tv_msg_list_tag, "method 'onMsgListTagClick'");
        tvMsgListTag.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMsgListTagClick();
            }
        });

        viewRelaxedBegin = Utils.findRequiredView(source, R.id.new_rl_relaxed_begin, "method 'onPickerBeginTimeClick'");
        viewRelaxedBegin.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPickerBeginTimeClick();
            }
        });

        viewRelaxedEnd = Utils.findRequiredView(source, R.id.new_rl_relaxed_end, "method 'onPickerEndTimeClick'");
        viewRelaxedEnd.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPickerEndTimeClick();
            }
        });

    }

    @Override
    public void unbind() {
        MsgNotifySettingActivity target = this.target;
        // A second unbind throws, since the first one nulled target.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sbNewMsgNotify = null;
        target.sbVoip = null;
        target.sbNotifyShowDetail = null;
        target.sbVoice = null;
        target.sbVibrate = null;

        target.sbMsgList = null;
        target.tvMsgListTime = null;
        target.viewMsgListTime = null;

        target.sbRelaxed = null;
        target.tvRelaxedBegin = null;
        target.tvRelaxedEnd = null;
        // Listeners are removed before the references are dropped, so the views no longer call
        // into the activity.
        viewMsgListTime.setOnClickListener(null);
        viewMsgListTime = null;
        setting.setOnClickListener(null);
        setting = null;
        tvMsgListTag.setOnClickListener(null);
        tvMsgListTag = null;
        viewRelaxedBegin.setOnClickListener(null);
        viewRelaxedBegin = null;

        viewRelaxedEnd.setOnClickListener(null);
        viewRelaxedEnd = null;

        // Superclass bindings are released last.
        super.unbind();
    }
}

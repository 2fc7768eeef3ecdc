/*
 * Binds PretendSettingActivity's view fields and click handlers to views inside a given root, and
 * undoes all of it in unbind. The constructor first lets WfcBaseActivity_ViewBinding bind its own
 * views, then looks up each view by id, fails fast if one is absent, and attaches debounced
 * listeners that call back into the activity. The fourteen View fields exist only so unbind can
 * detach those listeners. unbind may be called once; afterwards the activity's bound fields and
 * these view references are all null.
 */
package cn.brimetec.chat.kit.settings;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brimetec.chat.kit.WfcBaseActivity_ViewBinding;

import com.kyleduo.switchbutton.SwitchButton;
import com.wjsm.chat.R;

public class PretendSettingActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
    /**
     * Used by unbind to detect a second call. The click listeners capture the constructor
     * parameter instead of this field, so nulling it alone does not stop them from reaching the
     * activity.
     */
    private PretendSettingActivity target;

    /**
     * Kept only so unbind can remove this view's click listener and drop the reference.
     */
    private View headerBackView;
    private View headerRightView;
    private View autoBackTimeWrapView;
    private View keepBeginTimeView;
    private View keepEndTimeView;
    private View syncMsgTimeWrapView;
    private View logoutView;
    private View gatherView;
    private View rotateTagView;
    private View keepTimeTagView;
    private View autoBackTagView;
    private View msgListTagView;
    private View showFloatViewTagView;
    private View pretendViewTagView;

    /**
     * Uses the window's decor view as the search root, so every id may sit anywhere in the window.
     * Call it only after the content view is set, or the required lookups fail.
     */
    @UiThread
    public PretendSettingActivity_ViewBinding(PretendSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PretendSettingActivity_ViewBinding(PretendSettingActivity target, View source) {
        // The base binding runs first, so its lookups, and any failure in them, happen before any
        // field of this activity is assigned.
        super(target, source);
        this.target = target;

        // Each lookup throws IllegalStateException quoting the field name when the id is missing.
        // The cast to the given class throws the same exception type when the view has another
        // type. So a layout edit that removes or retypes one of these views fails here, at bind
        // time.
        target.openNewNotice = Utils.findRequiredViewAsType(source, R.id.open_new_notice, "field 'openNewNotice'", RelativeLayout.class );
        target.keyToReturn = Utils.findRequiredViewAsType(source, R.id.key_to_return, "field 'keyToReturn'", SwitchButton.class );
        target.sbRead = Utils.findRequiredViewAsType(source, R.id.sb_read, "field 'sbRead'", SwitchButton.class );
        target.sbFloatWindow = Utils.findRequiredViewAsType(source, R.id.sb_float_window, "field 'sbFloatWindow'", SwitchButton.class );
        target.sbBackCalc = Utils.findRequiredViewAsType(source, R.id.sb_back_calc, "field 'sbBackCalc'", SwitchButton.class );
        target.sbAutoBack = Utils.findRequiredViewAsType(source, R.id.sb_auto_back, "field 'sbAutoBack'", SwitchButton.class );
        target.tvAutoBackTime = Utils.findRequiredViewAsType(source, R.id.auto_back_time, "field 'tvAutoBackTime'", TextView.class );
        target.sbSyncMsgTime = Utils.findRequiredViewAsType(source, R.id.sb_sync_msg, "field 'sbSyncMsgTime'", SwitchButton.class );
        target.tvSyncMsgTime = Utils.findRequiredViewAsType(source, R.id.sync_msg_time, "field 'tvSyncMsgTime'", TextView.class );
        target.sbKeepTime = Utils.findRequiredViewAsType(source, R.id.sb_keep_secret, "field 'sbKeepTime'", SwitchButton.class );
        target.tvKeepBeginTime = Utils.findRequiredViewAsType(source, R.id.tv_keep_secret_begin_time, "field 'tvKeepBeginTime'", TextView.class );
        target.tvKeepEndTime = Utils.findRequiredViewAsType(source, R.id.tv_keep_secret_end_time, "field 'tvKeepEndTime'", TextView.class );
        target.sbRotateBack = Utils.findRequiredViewAsType(source, R.id.sb_rotate_back, "field 'sbRotateBack'", SwitchButton.class );
        target.sbMsgList = Utils.findRequiredViewAsType(source, R.id.sb_msg_list, "field 'sbMsgList'", SwitchButton.class );
        target.tvMsgListTime = Utils.findRequiredViewAsType(source, R.id.new_tv_msg_list_time, "field 'tvMsgListTime'",TextView.class);
        target.viewMsgListTime = Utils.findRequiredViewAsType(source, R.id.new_rl_msg_list_time, "field 'viewMsgListTime'",RelativeLayout.class);

        // The listener calls the captured target, so it keeps working until unbind removes it.
        // ButterKnife's debounce flag is shared by all DebouncingOnClickListener instances, so a
        // second tap in the same frame is dropped. That holds even when the second tap lands on
        // another bound view.
        headerBackView = Utils.findRequiredView(source, R.id.header_back, "method 'onBackClick'");
        headerBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick();
            }
        });

        headerRightView = Utils.findRequiredView(source, R.id.header_right, "method 'onHeaderRightClick'");
        headerRightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHeaderRightClick();
            }
        });

        autoBackTimeWrapView = Utils.findRequiredView(source, R.id.auto_back_time_wrap, "method 'onAutoBackViewClick'");
        autoBackTimeWrapView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAutoBackViewClick();
            }
        });

        // The begin and end time rows call separate handlers; nothing in this binding ties the two
        // times together.
        keepBeginTimeView = Utils.findRequiredView(source, R.id.view_keep_begin_time, "method 'onPickerBeginTimeClick'");
        keepBeginTimeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPickerBeginTimeClick();
            }
        });

        keepEndTimeView = Utils.findRequiredView(source, R.id.view_keep_end_time, "method 'onPickerEndTimeClick'");
        keepEndTimeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPickerEndTimeClick();
            }
        });

        syncMsgTimeWrapView = Utils.findRequiredView(source, R.id.choose_sync_msg_time_wrap, "method 'syncMsgRecordClick'");
        syncMsgTimeWrapView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.syncMsgRecordClick();
            }
        });

        // With the shared debounce, a fast double tap on this button reaches logoutClick only
        // once.
        logoutView = Utils.findRequiredView(source, R.id.btn_login_out, "method 'logoutClick'");
        logoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.logoutClick();
            }
        });

        // This view and the six tag views below all open toVipFunctionUrl. The quoted text only
        // names the method in the missing-view error.
        gatherView = Utils.findRequiredView(source, R.id.new_rl_gather, "method 'toVipFunctionUrl'");
        gatherView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toVipFunctionUrl();
            }
        });

        rotateTagView = Utils.findRequiredView(source, R.id.tv_rotate_tag, "method 'toVipFunctionUrl'");
        rotateTagView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toVipFunctionUrl();
            }
        });

        keepTimeTagView = Utils.findRequiredView(source, R.id.tv_keep_time_tag, "method 'toVipFunctionUrl'");
        keepTimeTagView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toVipFunctionUrl();
            }
        });

        autoBackTagView = Utils.findRequiredView(source, R.id.tv_auto_back_tag, "method 'toVipFunctionUrl'");
        autoBackTagView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toVipFunctionUrl();
            }
        });

        msgListTagView = Utils.findRequiredView(source, R.id.tv_msg_list_tag, "method 'toVipFunctionUrl'");
        msgListTagView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toVipFunctionUrl();
            }
        });

        showFloatViewTagView = Utils.findRequiredView(source, R.id.tv_show_float_view_tag, "method 'toVipFunctionUrl'");
        showFloatViewTagView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toVipFunctionUrl();
            }
        });

        // This is the last lookup. If any earlier lookup threw, the listeners already set stay
        // attached, because the constructor never finished and so no binding exists to unbind
        // them.
        pretendViewTagView = Utils.findRequiredView(source, R.id.tv_pretend_view_tag, "method 'toVipFunctionUrl'");
        pretendViewTagView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toVipFunctionUrl();
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local because the field is cleared on the next lines, before the activity's
        // fields are nulled through it.
        PretendSettingActivity target = this.target;
        // A second call finds the field already null and throws. Callers must therefore unbind
        // exactly once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Only the fields this class assigned are cleared here; the base class clears its own in
        // super.unbind.
        target.openNewNotice = null;
        target.keyToReturn = null;
        target.sbRead = null;
        target.sbFloatWindow = null;
        target.sbBackCalc = null;
        target.sbAutoBack = null;
        target.tvAutoBackTime = null;
        target.sbSyncMsgTime = null;
        target.tvSyncMsgTime = null;
        target.sbKeepTime = null;
        target.tvKeepBeginTime = null;
        target.tvKeepEndTime = null;
        target.sbRotateBack = null;
        target.sbMsgList = null;
        target.tvMsgListTime=null;
        target.viewMsgListTime=null;

        // Removing each listener drops the anonymous class that holds the activity, so the view no
        // longer references it. The view field is then nulled as well.
        headerBackView.setOnClickListener(null);
        headerBackView = null;
        headerRightView.setOnClickListener(null);
        headerRightView = null;
        autoBackTimeWrapView.setOnClickListener(null);
        autoBackTimeWrapView = null;
        keepBeginTimeView.setOnClickListener(null);
        keepBeginTimeView = null;
        keepEndTimeView.setOnClickListener(null);
        keepEndTimeView = null;
        syncMsgTimeWrapView.setOnClickListener(null);
        syncMsgTimeWrapView = null;
        logoutView.setOnClickListener(null);
        logoutView = null;
        gatherView.setOnClickListener(null);
        gatherView = null;
        rotateTagView.setOnClickListener(null);
        rotateTagView = null;
        keepTimeTagView.setOnClickListener(null);
        keepTimeTagView = null;
        autoBackTagView.setOnClickListener(null);
        autoBackTagView = null;
        msgListTagView.setOnClickListener(null);
        msgListTagView = null;
        showFloatViewTagView.setOnClickListener(null);
        showFloatViewTagView = null;
        pretendViewTagView.setOnClickListener(null);
        pretendViewTagView = null;

        // Runs last, so the base binding is cleared only after everything this subclass set up is
        // gone.
        super.unbind();
    }
}

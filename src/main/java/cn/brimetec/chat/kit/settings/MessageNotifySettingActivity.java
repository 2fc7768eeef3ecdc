/*
 * Mirrors two chat notification settings onto switches, each showing the inverse of the stored
 * flag. When the user flips a switch, the inverted state is written back through ChatManager.
 */
package cn.brimetec.chat.kit.settings;

import android.widget.Switch;

import butterknife.BindView;

import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GeneralCallback;

import com.wjsm.chat.R;

/**
 * Notification switches of the chat: notify new messages (off = globally silent) and show their
 * content in notifications (off = details hidden).
 */
public class MessageNotifySettingActivity extends WfcBaseActivity {

    @BindView(R.id.switchMsgNotification)
    Switch switchMsgNotification;
    @BindView(R.id.switchShowMsgDetail)
    Switch switchShowMsgDetail;

    @Override
    protected int contentLayout() {
        return R.layout.profile_activity_message_notify_setting;
    }

    @Override
    protected void afterViews() {
        setHeaderTitle("新消息通知");
        ChatManager chatManager = ChatManager.Instance();
        // Initial states are set before the listeners are attached, so loading them doesn't
        // trigger a write back.
        switchMsgNotification.setChecked(!chatManager.isGlobalSlient());
        switchShowMsgDetail.setChecked(!chatManager.isHiddenNotificationDetail());
        switchMsgNotification.setOnCheckedChangeListener((button, isChecked) ->
                chatManager.setGlobalSlient(!isChecked, failureToast()));
        switchShowMsgDetail.setOnCheckedChangeListener((button, isChecked) ->
                chatManager.setHiddenNotificationDetail(!isChecked, failureToast()));
    }

    /**
     * Returns a fresh callback for each change. Success is silent, and failure only toasts the
     * error code, leaving the switch in the state the user chose.
     */
    private GeneralCallback failureToast() {
        return new GeneralCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail(int errorCode) {
                UIUtils.showToast("网络错误：" + errorCode);
            }
        };
    }
}

/*
 * Screen with one switch that turns cloud sync of chat records on or off for the single chat
 * partner named by the "targetUserId" intent extra, plus a row that opens the sync-time screen.
 * beforeViews reads the id, and afterViews registers the switch listener and loads the stored
 * state from ChatManager. Only later user toggles reach switchSyncMsg, which writes the setting
 * and mirrors the outcome into GlobalValue.loadMoreOldMessages. The time row opens the next screen
 * only while the switch is on.
 */
package cn.brimetec.chat.kit.conversation;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brimetec.chat.app.manager.AppActivityManager;
import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.common.GlobalValue;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.brimetec.chat.kit.user.model.SettingModel;
import cn.brimetec.chat.kit.utils.log.VLog;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GeneralCallback;

import com.kyleduo.switchbutton.SwitchButton;
import com.wjsm.chat.R;

/**
 * 好友聊天 同步记录 界面
 **/

public class SingleConversationInfoRecordsSyncActivity extends WfcBaseActivity implements CompoundButton.OnCheckedChangeListener {
    //同步时间点击container
    @BindView(R.id.sync_record_time)
    View viewSyncRecordTime;
    //同步开关
    @BindView(R.id.switchButton_sync_clouds)
    SwitchButton sbSyncCloudsMsg;
    private String targetUserId;
    /**
     * Stays true until afterViews has applied the stored switch state, so that programmatic change
     * is not saved back to ChatManager as if the user had toggled it.
     */
    boolean isFirstLoading = true;

    @Override
    protected int contentLayout() {
        return R.layout.conversation_records_sync_activity;
    }

    @Override
    protected boolean showHomeMenuItem() {
        return true;
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        setHeaderTitle(R.string.chat_records_title);
        // The listener is registered before the stored value is applied, so applying it fires
        // onCheckedChanged; the isFirstLoading check there blocks that call.
        sbSyncCloudsMsg.setOnCheckedChangeListener(this);
        sbSyncCloudsMsg.setChecked(ChatManager.Instance().isSyncConversationRecords(targetUserId));
        isFirstLoading = false;
    }

    @Override
    protected void beforeViews() {
        super.beforeViews();
        // Must be read here, before afterViews asks ChatManager for this id's sync state; if the
        // extra is absent the id is null.
        targetUserId = getIntent().getStringExtra("targetUserId");
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (compoundButton.getId()) {
            //同步云端聊天记录
            case R.id.switchButton_sync_clouds:
                if (isFirstLoading) return;
                switchSyncMsg(isChecked);
                break;
        }
    }

    void setChecked(SwitchButton switchButton, SettingModel model) {
        if (model != null)
            switchButton.setChecked(model.isChecked());
    }

    void switchSyncMsg(final boolean isChecked) {
        // The callback sets GlobalValue.loadMoreOldMessages to isChecked on success and to false
        // on failure, whatever state was requested.
        ChatManager.Instance().setSyncConversationRecords(isChecked, targetUserId, new GeneralCallback() {
            @Override
            public void onSuccess() {
                if (isChecked) GlobalValue.loadMoreOldMessages = true;
                else GlobalValue.loadMoreOldMessages = false;
            }

            @Override
            public void onFail(int errorCode) {
                VLog.e("xxx", "-->设置单用户同步聊天记录开关失败");
                GlobalValue.loadMoreOldMessages = false;
            }
        });
    }

    //同步时间点击事件
    @OnClick(R.id.sync_record_time)
    void syncTimeClick() {
        // The live switch state decides, not the stored setting, and the next screen is opened
        // with no extras.
        boolean syncCloudMsg = sbSyncCloudsMsg.isChecked();
        if (syncCloudMsg) {
            AppActivityManager.forwardActivity(this, SingleConversationInfoRecordsTimeSyncActivity.class, null, false);
        } else {
            UIUtils.showToast("同步云端聊天记录开关未打开");
        }
    }
}

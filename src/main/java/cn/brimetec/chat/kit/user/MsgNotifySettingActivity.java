/*
 * Shows and saves a user's new-message notification settings: seven switches, a retention time and
 * a quiet-hours begin/end pair. afterViews builds the two time lists from string-array resources
 * and restores each switch and text from ChatManager or SPConfig. Only then does it register this
 * activity as every switch's listener, so restoring state sends nothing. A later toggle or picker
 * choice goes through onCheckedChanged or a click handler to a switch* method. That method calls
 * ChatManager or AppUserService, and the AppUserService ones write SPConfig only on success, as
 * "1"/"0" or as "flag&value" strings that initMsgList and initSilentTime parse back.
 */
package cn.brimetec.chat.kit.user;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brimetec.chat.app.config.AppConstant;
import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.WfcWebViewActivity;
import cn.brimetec.chat.kit.logic.user.AppUserService;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.brimetec.chat.kit.user.model.SettingModel;
import cn.brimetec.chat.kit.user.model.TimeModel;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.brimetec.chat.kit.utils.UrlFormatUtils;
import cn.brimetec.chat.kit.widget.dialog.PickerTimeDialog;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GeneralCallback;

import com.kyleduo.switchbutton.SwitchButton;
import com.wjsm.chat.R;

import java.util.ArrayList;
import java.util.List;

public class MsgNotifySettingActivity extends WfcBaseActivity implements CompoundButton.OnCheckedChangeListener {

    private String TAG = MsgNotifySettingActivity.class.getSimpleName();

    @BindView(R.id.sb_new_msg_notify)
    SwitchButton sbNewMsgNotify;

    @BindView(R.id.sb_safe_app_face)
    SwitchButton sbVoip;

    @BindView(R.id.sb_notify_show_detail)
    SwitchButton sbNotifyShowDetail;

    @BindView(R.id.sb_new_voice)
    SwitchButton sbVoice;

    @BindView(R.id.sb_vibrate)
    SwitchButton sbVibrate;

    @BindView(R.id.sb_msg_list)
    SwitchButton sbMsgList;

    @BindView(R.id.new_tv_msg_list_time)
    TextView tvMsgListTime;

    @BindView(R.id.new_rl_msg_list_time)
    RelativeLayout viewMsgListTime;

    @BindView(R.id.sb_relaxed)
    SwitchButton sbRelaxed;

    @BindView(R.id.new_tv_relaxed_begin)
    TextView tvRelaxedBegin;

    @BindView(R.id.new_tv_relaxed_end)
    TextView tvRelaxedEnd;

    /**
     * Retention choices built by initTimeMsgList; each model's name is what the user sees and its
     * value is what is sent and cached.
     */
    List<TimeModel> timeMsgList;

    /**
     * Quiet-hours choices built by initTimeSilentList and offered by both begin and end pickers.
     */
    List<TimeModel> timeSilentList;

    /**
     * Read once in initData; 0 makes the retention switch open the VIP page instead of saving
     * anything.
     */
    private int viptype;

    @Override
    protected int contentLayout() {
        return R.layout.activity_msg_notify_settings_new;
    }

    @Override
    protected void beforeViews() {
        super.beforeViews();
    }

    /**
     * initData must run before initView: setting checked states while no listener is attached
     * keeps the restore from sending every setting back to the server.
     */
    @Override
    protected void afterViews() {
        super.afterViews();
        setHeaderTitle("新消息通知");
        initData();
        initView();
    }

    /**
     * Maps a stored retention value to its name by linear search; an unknown value, including the
     * empty string, falls back to the fourth entry's name, so the resource array needs at least
     * four items.
     */
    String getMsgTimeName(String msgTimeValue) {
        for (TimeModel timeModel : timeMsgList) {
            if (timeModel.getTimeValue().equals(msgTimeValue)) {
                return timeModel.getTimeName();
            }
        }
        return timeMsgList.get(3).getTimeName();
    }

    /**
     * Same search over the quiet-hours list, but an unknown value gives an empty string instead of
     * a fallback.
     */
    String getSilentTimeName(String silentTimeValue) {
        for (TimeModel timeModel : timeSilentList) {
            if (timeModel.getTimeValue().equals(silentTimeValue)) {
                return timeModel.getTimeName();
            }
        }
        return "";
    }

    void initData() {
        viptype = SPConfig.getInt("user_vip_type");

        initTimeMsgList();
        initTimeSilentList();

        boolean isGlobalSilent = ChatManager.Instance().isGlobalSlient();
        sbNewMsgNotify.setChecked(isGlobalSilent);

        boolean isHiddenNotificationDetail = ChatManager.Instance().isHiddenNotificationDetail();
        sbNotifyShowDetail.setChecked(isHiddenNotificationDetail);

        // The three server-backed flags are cached in SPConfig as "1" or "0"; a missing key reads
        // as "0", so the switch starts off.
        String voip = SPConfig.getString("scode_voip", "0");
        sbVoip.setChecked("1".equals(voip));

        String sound = SPConfig.getString("scode_sound", "0");
        sbVoice.setChecked("1".equals(sound));

        String vibrate = SPConfig.getString("scode_vibrate", "0");
        sbVibrate.setChecked("1".equals(vibrate));

        initMsgList();
        initSilentTime();
    }

    // 初始化滞留时间设置
    void initMsgList() {
        // Cached form is "flag&value": "1&3" turns the switch on, shows the name whose value is
        // "3" and tags the text view with "3" so later toggles reuse it. With no "&" only the
        // switch is set, and when it is off or nothing is cached the time row is hidden.
        String msgList = SPConfig.getString("scode_msg_list");
        if (StringUtils.isNotEmpty(msgList)) {
            String[] values = msgList.split("&");
            if (values.length > 1) {
                String msgTimeValue = values[1];
                tvMsgListTime.setText(getMsgTimeName(msgTimeValue));
                tvMsgListTime.setTag(msgTimeValue);
            }
            sbMsgList.setChecked(values[0].equals("1"));
            if (!sbMsgList.isChecked()) {
                viewMsgListTime.setVisibility(View.GONE);
            }
        } else {
            sbMsgList.setChecked(false);
            viewMsgListTime.setVisibility(View.GONE);
        }
    }

    // 初始化静默时间
    void initSilentTime() {
        String silentTime = SPConfig.getString("scode_silent_time");
        if (StringUtils.isNotEmpty(silentTime)) {
            // Cached form is "flag&begin-end". split drops trailing empty strings, so "A-B" gives
            // [A, B] and sets both, "-B" gives ["", B] and sets only the end, "A-" gives [A] and
            // sets only the begin, and a bare "-" gives an empty array and sets nothing. Unset
            // views keep the layout's text.
            String[] values = silentTime.split("&");
            if (values.length > 1) {
                String range = values[1];
                String[] times = range.split("-");
                if (times.length > 0) {
                    if (range.startsWith("-")) {
                        tvRelaxedEnd.setText(times[1]);
                    } else {
                        if (range.endsWith("-")) {
                            tvRelaxedBegin.setText(times[0]);
                        } else {
                            if (times.length > 1) {
                                tvRelaxedBegin.setText(times[0]);
                                tvRelaxedEnd.setText(times[1]);
                            }
                        }
                    }
                }
            }
            // The flag is applied even when no range part was cached.
            sbRelaxed.setChecked(values[0].equals("1"));
        } else {
            sbRelaxed.setChecked(false);
        }
    }

    void initTimeMsgList() {
        timeMsgList = new ArrayList<>();
        String[] msgList = getResources().getStringArray(R.array.pickerTimesMsgList);
        for (String time : msgList) {
            // Each resource entry must hold a '-': the text before it is the shown name, the text
            // after it the value; anything after a second '-' is dropped.
            String[] item = time.split("-");
            TimeModel timeModel = new TimeModel();
            timeModel.setTimeName(item[0]);
            timeModel.setTimeValue(item[1]);
            timeMsgList.add(timeModel);
        }
    }

    void initTimeSilentList() {
        timeSilentList = new ArrayList<>();
        String[] silentList = getResources().getStringArray(R.array.pickerTimeToSilentTime);
        for (String time : silentList) {
            // Quiet-hours entries use the same text as both name and value.
            TimeModel timeModel = new TimeModel();
            timeModel.setTimeName(time);
            timeModel.setTimeValue(time);
            timeSilentList.add(timeModel);
        }
    }

    void initView() {
        sbNewMsgNotify.setOnCheckedChangeListener(this);
        sbVoip.setOnCheckedChangeListener(this);
        sbNotifyShowDetail.setOnCheckedChangeListener(this);
        sbVoice.setOnCheckedChangeListener(this);
        sbVibrate.setOnCheckedChangeListener(this);
        sbMsgList.setOnCheckedChangeListener(this);
        sbRelaxed.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Routes by view id; all seven switches share this one listener, registered in initView.
        switch (buttonView.getId()) {
            case R.id.sb_new_msg_notify:
                switchNewMsgNotify(isChecked);
                break;
            case R.id.sb_safe_app_face:
                switchVoip(buttonView, isChecked);
                break;
            case R.id.sb_notify_show_detail:
                switchMsgDetail(isChecked);
                break;
            case R.id.sb_new_voice:
                switchVoice(buttonView, isChecked);
                break;
            case R.id.sb_vibrate:
                switchVibrate(buttonView, isChecked);
                break;
            case R.id.sb_msg_list:
                // Non-VIP users are sent to the VIP page and the switch is set back to its
                // previous state.
                if (viptype == 0) {
                    toVipFunctionUrl();
                    buttonView.setChecked(!isChecked);
                } else {
                    // The text view's tag holds the current retention value, set by initMsgList or
                    // the picker; without a tag "3" is sent as the value.
                    Object object = tvMsgListTime.getTag();
                    if (object != null && object instanceof String) {
                        switchMsgList(buttonView, isChecked, (String) object);
                    } else {
                        switchMsgList(buttonView, isChecked, "3");
                    }
                }
                break;
            case R.id.sb_relaxed:
                // The range is rebuilt from the shown begin and end text, so switching off still
                // sends and caches the last range.
                String silentTime = tvRelaxedBegin.getText().toString() + "-" + tvRelaxedEnd.getText().toString();
                switchSilentTime(buttonView, isChecked, silentTime);
                break;
        }
    }

    @OnClick(R.id.new_rl_msg_list_time)
    void onPickerTimeClick() {
        Object object = tvMsgListTime.getTag();
        // A missing tag opens the picker with an empty current value.
        String currentValue = (object != null && object instanceof String) ? (String) object : "";
        PickerTimeDialog dialog = new PickerTimeDialog(this, currentValue, timeMsgList);
        dialog.setPickerCallback(new PickerTimeDialog.PickerCallback() {
            @Override
            public void callback(String timeTitle, String timeValue) {
                tvMsgListTime.setText(timeTitle);
                tvMsgListTime.setTag(timeValue);
                // Choosing a time saves with flag "1" through switchMsgList, which also makes the
                // time row visible.
                switchMsgList(sbMsgList, true, timeValue);
            }
        });
        dialog.show();
    }

    @OnClick(R.id.new_rl_relaxed_begin)
    void onPickerBeginTimeClick() {
        // Quiet-hour times can be edited only while that switch is on; otherwise the tap does
        // nothing.
        if ((!sbRelaxed.isChecked())) {
            return;
        }
        String beginTime = tvRelaxedBegin.getText().toString();
        PickerTimeDialog dialog = new PickerTimeDialog(this, beginTime, timeSilentList);
        dialog.setPickerCallback(new PickerTimeDialog.PickerCallback() {
            @Override
            public void callback(String timeTitle, String timeValue) {
                tvRelaxedBegin.setText(timeTitle);
                tvRelaxedBegin.setTag(timeValue);
                // The end is the shown end time, restored, picked or the layout's default.
                String endTime = tvRelaxedEnd.getText().toString();
                // The picked value and the shown end form the "begin-end" string, saved with flag
                // "1".
                String silentTime = timeValue + "-" + endTime;
                switchSilentTime(sbRelaxed, true, silentTime);
            }
        });
        dialog.show();
    }

    @OnClick(R.id.new_rl_relaxed_end)
    void onPickerEndTimeClick() {
        // Mirror of the begin picker; the tap is ignored while quiet hours are off.
        if ((!sbRelaxed.isChecked())) {
            return;
        }
        String endTime = tvRelaxedEnd.getText().toString();
        PickerTimeDialog dialog = new PickerTimeDialog(this, endTime, timeSilentList);
        dialog.setPickerCallback(new PickerTimeDialog.PickerCallback() {
            @Override
            public void callback(String timeTitle, String timeValue) {
                tvRelaxedEnd.setText(timeTitle);
                tvRelaxedEnd.setTag(timeValue);
                // The begin is the shown begin time, restored, picked or the layout's default.
                String startTime = tvRelaxedBegin.getText().toString();
                String silentTime = startTime + "-" + timeValue;
                switchSilentTime(sbRelaxed, true, silentTime);
            }
        });
        dialog.show();
    }

    @OnClick(R.id.setting_tv)
    void onNewUserClick(){
        // Opens a web view titled as the new-user guide at the URL cached under "hyb_h5_setting",
        // passed through UrlFormatUtils.formatLuckUrl.
        WfcWebViewActivity.loadUrl(MsgNotifySettingActivity.this, "新手指引", UrlFormatUtils.formatLuckUrl(SPConfig.getString("hyb_h5_setting")), true);
    }

    @OnClick(R.id.tv_msg_list_tag)
    void onMsgListTagClick(){
        toVipFunctionUrl();
    }

    /**
     * A null model leaves the switch unchanged.
     */
    void setChecked(SwitchButton switchButton, SettingModel model) {
        if (model != null) {
            switchButton.setChecked(model.isChecked());
        }
    }

    // 新消息通知
    void switchNewMsgNotify(boolean isChecked) {
        // The switch state is passed straight to ChatManager as the global silent flag; success
        // changes nothing on screen and failure only shows a toast with the error code.
        ChatManager.Instance().setGlobalSlient(isChecked, new GeneralCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail(int errorCode) {
                UIUtils.showToast("网络错误：" + errorCode);
            }
        });
    }

    // 线上来电通知
    void switchVoip(CompoundButton buttonView, boolean isChecked) {
        String userId = ChatManager.Instance().getUserId();
        String key = "";
        String value = isChecked ? "1" : "0";
        int type = AppConstant.SCode.scode_voip;
        // Sends the flag with an empty key under the voip setting type; SPConfig is updated only
        // on success, so after a failure the next visit restores the earlier cached value.
        AppUserService.Instance().setUserSettings(userId, type, key, value, new AppUserService.UserSettingCallback() {
            @Override
            public void onUiFailure(int code, String msg, String data) {
                UIUtils.showToast("设置错误 " + code);
            }

            @Override
            public void onUiSuccess() {
                SPConfig.setValue("scode_voip", value);
            }
        });
    }

    // newmessage_show_detail
    void switchMsgDetail(boolean isChecked) {
        // The switch state goes straight to ChatManager as the hide-detail flag; nothing is cached
        // locally, and initData reads it back from ChatManager.
        ChatManager.Instance().setHiddenNotificationDetail(isChecked, new GeneralCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail(int errorCode) {
                UIUtils.showToast("网络错误：" + errorCode);
            }
        });
    }

    // 声音
    void switchVoice(CompoundButton buttonView, boolean isChecked) {
        String userId = ChatManager.Instance().getUserId();
        String key = "";
        String value = isChecked ? "1" : "0";
        int type = AppConstant.SCode.scode_sound;
        // Same flow as switchVoip, with the sound type and cache key.
        AppUserService.Instance().setUserSettings(userId, type, key, value, new AppUserService.UserSettingCallback() {
            @Override
            public void onUiFailure(int code, String msg, String data) {
                UIUtils.showToast("设置错误 " + code);
            }

            @Override
            public void onUiSuccess() {
                SPConfig.setValue("scode_sound", value);
            }
        });
    }

    // 震动
    void switchVibrate(CompoundButton buttonView, boolean isChecked) {
        String userId = ChatManager.Instance().getUserId();
        String key = "";
        String value = isChecked ? "1" : "0";
        int type = AppConstant.SCode.scode_vibrate;
        // Same flow as switchVoip, with the vibrate type and cache key.
        AppUserService.Instance().setUserSettings(userId, type, key, value, new AppUserService.UserSettingCallback() {
            @Override
            public void onUiFailure(int code, String msg, String data) {
                UIUtils.showToast("设置错误 " + code);
            }

            @Override
            public void onUiSuccess() {
                SPConfig.setValue("scode_vibrate", value);
            }
        });
    }

    //  滞留时间
    void switchMsgList(CompoundButton buttonView, boolean isChecked, String value) {
        // Switching on shows the time row, off hides it. The server call below still carries the
        // current time value.
        if (isChecked) {
            tvMsgListTime.setText(getMsgTimeName(value));
            tvMsgListTime.setTag(value);
            viewMsgListTime.setVisibility(View.VISIBLE);
        } else {
            viewMsgListTime.setVisibility(View.GONE);
        }
        String userId = ChatManager.Instance().getUserId();
        // Here the time value goes in the key slot and the on/off flag in the value slot.
        String key = value;
        String flag = isChecked ? "1" : "0";
        int type = AppConstant.SCode.scode_msg_list;
        AppUserService.Instance().setUserSettings(userId, type, key, flag, new AppUserService.UserSettingCallback() {
            @Override
            public void onUiFailure(int code, String msg, String data) {
                UIUtils.showToast("设置错误 " + code);
            }

            @Override
            public void onUiSuccess() {
                // Cached as "flag&value", the form initMsgList parses; switching off with value
                // "3" stores "0&3".
                SPConfig.setValue("scode_msg_list", flag + "&" + value);
            }
        });
    }

    // 静默时间
    void switchSilentTime(CompoundButton buttonView, boolean isChecked, String value) {
        String userId = ChatManager.Instance().getUserId();
        // As in switchMsgList, the range is the key and the flag the value.
        String key = value;
        String flag = isChecked ? "1" : "0";
        int type = AppConstant.SCode.scode_silent_time;
        AppUserService.Instance().setUserSettings(userId, type, key, flag, new AppUserService.UserSettingCallback() {
            @Override
            public void onUiFailure(int code, String msg, String data) {
                UIUtils.showToast("设置错误 " + code);
            }

            @Override
            public void onUiSuccess() {
                // Cached as "flag&begin-end" for initSilentTime; switching on with range "A-B"
                // stores "1&A-B".
                SPConfig.setValue("scode_silent_time", flag + "&" + value);
            }
        });
    }

    void toVipFunctionUrl() {
        // Opens the VIP page at the URL cached under "yhb_vip_function_url", formatted the same
        // way as the guide link.
        WfcWebViewActivity.loadUrl(MsgNotifySettingActivity.this, "VIP服务", UrlFormatUtils.formatLuckUrl(SPConfig.getString("yhb_vip_function_url")), true);
    }

}

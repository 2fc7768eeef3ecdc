/*
 * Shows and edits a user's disguise and privacy switches, such as rotate-to-return, calculator
 * return, auto return, quiet hours, message list and chat sync. Each setting is loaded from the
 * SPConfig cache into a switch and a label. Most cached values have the form "flag&value"; the
 * float window, calculator and rotate switches store a bare flag. A change made through a switch
 * or a picker dialog goes to AppUserService.setUserSettings, and only its success callback writes
 * the same format back to SPConfig. Labels show a display name, while each label's view tag holds
 * the machine value that is sent and cached. For most switches, a user whose cached VIP type is 0
 * is sent to the VIP web page instead.
 */
package cn.brimetec.chat.kit.settings;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brimetec.chat.app.config.AppConstant;
import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.app.manager.AppActivityManager;
import cn.brimetec.chat.app.manager.AppListenerHelper;
import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.WfcWebViewActivity;
import cn.brimetec.chat.kit.logic.user.AppUserService;
import cn.brimetec.chat.kit.photo.dialog.SelectSyncTimeDialog;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.brimetec.chat.kit.user.MsgNotifySettingActivity;
import cn.brimetec.chat.kit.user.model.SettingModel;
import cn.brimetec.chat.kit.user.model.TimeModel;
import cn.brimetec.chat.kit.utils.BeanUtils;
import cn.brimetec.chat.kit.utils.StatusBarUtil;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.brimetec.chat.kit.utils.UrlFormatUtils;
import cn.brimetec.chat.kit.utils.log.VLog;
import cn.brimetec.chat.kit.widget.dialog.PickerTimeDialog;
import cn.wildfirechat.remote.ChatManager;

import com.kyleduo.switchbutton.SwitchButton;
import com.wjsm.chat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to its own switches through onCheckedChanged, which dispatches on the view id, so every
 * switch given this listener needs a case there or its changes go nowhere.
 */
public class PretendSettingActivity extends WfcBaseActivity implements CompoundButton.OnCheckedChangeListener {
    private String TAG = PretendSettingActivity.class.getSimpleName();
    @BindView(R.id.sb_msg_list)
    SwitchButton sbMsgList;
    @BindView(R.id.sb_rotate_back)
    SwitchButton sbRotateBack;
    @BindView(R.id.sb_float_window)
    SwitchButton sbFloatWindow;
    @BindView(R.id.sb_read)
    SwitchButton sbRead;
    @BindView(R.id.sb_auto_back)
    SwitchButton sbAutoBack;
    @BindView(R.id.sb_keep_secret)
    SwitchButton sbKeepTime;
    @BindView(R.id.key_to_return)
    SwitchButton keyToReturn;
    @BindView(R.id.sb_back_calc)
    SwitchButton sbBackCalc;
    @BindView(R.id.tv_keep_secret_begin_time)
    TextView tvKeepBeginTime;
    @BindView(R.id.tv_keep_secret_end_time)
    TextView tvKeepEndTime;
    @BindView(R.id.open_new_notice)
    RelativeLayout openNewNotice;
    @BindView(R.id.sb_sync_msg)
    SwitchButton sbSyncMsgTime;

    /**
     * The three lists below are filled once by the init methods and serve as both picker choices
     * and value-to-name lookup tables.
     */
    List<TimeModel> timeSilentList;
    List<TimeModel> timePowerReturnList;
    List<TimeModel> timeMsgList;

    @BindView(R.id.auto_back_time)
    TextView tvAutoBackTime;
    @BindView(R.id.new_rl_msg_list_time)
    RelativeLayout viewMsgListTime;
    @BindView(R.id.new_tv_msg_list_time)
    TextView tvMsgListTime;
    @BindView(R.id.sync_msg_time)
    TextView tvSyncMsgTime;
    /**
     * Read once in afterViews and used by onCheckedChanged to gate paid switches; toVipPayClick
     * reads the cached value again instead of using this field.
     */
    private int viptype;
    private boolean isMsgListTimeChecked = false;

    @Override
    protected int contentLayout() {
        return R.layout.activity_pretend_settings;
    }

    @Override
    protected void beforeViews() {
        super.beforeViews();

    }

    //初始化同步聊天记录
    void initSyncMsgTime() {
        // Cached as "flag&code", e.g. "1&4" means on with sync code 4.
        String val = SPConfig.getString("scode_sync_msg");
        VLog.e(TAG, "-->聊天记录开关：" + val);
        if (StringUtils.isEmpty(val)) {
            sbSyncMsgTime.setChecked(false);
            tvSyncMsgTime.setTag("");
            return;
        }

        // Tracing "1&4": strings is ["1","4"], so the switch turns on, the thirty-day label is
        // shown and the tag becomes "4"; a value of "1" alone turns the switch on but leaves the
        // label and tag untouched.
        String[] strings = val.split("&");
        if (strings[0].equals("1")) {
            sbSyncMsgTime.setChecked(true);
            if (strings.length > 1) {
                if ("1".equals(strings[1])) {
                    tvSyncMsgTime.setText("3天");
                } else if ("4".equals(strings[1])) {
                    tvSyncMsgTime.setText("近30天");
                } else if ("2".equals(strings[1])) {
                    tvSyncMsgTime.setText("近1年");
                } else if ("3".equals(strings[1])) {
                    tvSyncMsgTime.setText("近2年");
                }
                // The tag keeps the raw code because syncMsgRecordClick parses it as an int and
                // the sb_sync_msg case sends it to the server.
                tvSyncMsgTime.setTag(strings[1]);
            }
        } else {
            // An empty tag makes the sb_sync_msg case fall back to code "1".
            tvSyncMsgTime.setTag("");
            sbSyncMsgTime.setChecked(false);
        }

    }

    void initTimeMsgList() {
        // Rebuilt from scratch on every call, so calling it twice does not duplicate entries.
        timeMsgList = new ArrayList<>();
        String[] msgList = this.getResources().getStringArray(R.array.pickerTimesMsgList);
        for (String time : msgList) {
            // Each array entry must be "name-value", or item[1] throws. Only the first
            // hyphen-separated part is the name and the second the value.
            String[] item = time.split("-");
            TimeModel timeModel = new TimeModel();
            timeModel.setTimeName(item[0]);
            timeModel.setTimeValue(item[1]);
            timeMsgList.add(timeModel);
        }
    }

    /**
     * Maps a stored value back to its display name by linear search over timeMsgList.
     */
    String getMsgTimeName(String value) {
        for (TimeModel tm : timeMsgList) {
            if (tm.getTimeValue().equals(value)) {
                return tm.getTimeName();
            }
        }
        // An unknown value shows the fourth entry's name, which requires the resource array to
        // hold at least four entries.
        return timeMsgList.get(3).getTimeName();//默认显示一个单位
    }

    void initTimeSilentList() {
        // Here the name and the value are the same string, so a label's text can be passed
        // straight to the picker as its selected key.
        timeSilentList = new ArrayList<>();
        String[] silentList = this.getResources().getStringArray(R.array.pickerTimeToSilentTime);
        for (String time : silentList) {
            TimeModel timeModel = new TimeModel();
            timeModel.setTimeName(time);
            timeModel.setTimeValue(time);
            timeSilentList.add(timeModel);
        }
    }

    void initAutoBackForTime() {
        // Cached as "flag&time"; a cached "1" with no time only sets the switch and leaves the
        // label alone.
        String autoBack = SPConfig.getString("scode_auto_back");
        if (StringUtils.isNotEmpty(autoBack)) {
            String[] values = autoBack.split("&");
            if (values.length > 1) {
                tvAutoBackTime.setText(getAutoBackForTimeName(values[1]));
                tvAutoBackTime.setTag(values[1]);
            }
            //开关
            if (values[0].equals("1")) {
                sbAutoBack.setChecked(true);
            } else {
                sbAutoBack.setChecked(false);
            }
        } else {
            sbAutoBack.setChecked(false);
        }
    }

    /**
     * @param time 按照time 到界面上匹配相应对的字符
     */
    String getAutoBackForTimeName(String time) {
        // Same lookup rule as getMsgTimeName, run over timePowerReturnList, including the
        // fourth-entry fallback.
        for (TimeModel tm : timePowerReturnList) {
            if (tm.getTimeValue().equals(time)) {
                return tm.getTimeName();
            }
        }
        return timePowerReturnList.get(3).getTimeName();//默认显示一个单位
    }

    /**
     * 初始化 自动返回 的时间列表
     */
    void initAutoBackTimeList() {
        timePowerReturnList = new ArrayList<>();
        // Entries follow the "name-value" form described in initTimeMsgList.
        String[] autoBackList = this.getResources().getStringArray(R.array.pickerTimesAutoBack);
        for (String time : autoBackList) {
            String[] item = time.split("-");
            TimeModel timeModel = new TimeModel();
            timeModel.setTimeName(item[0]);
            timeModel.setTimeValue(item[1]);
            timePowerReturnList.add(timeModel);
        }
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        setHeaderTitle("设置");
        // Cached VIP type; 0 is treated as a free user by the checks in onCheckedChanged.
        viptype = SPConfig.getInt("user_vip_type");
        // initData runs before initView, so the switches are restored while no change listener is
        // attached yet and restoring them sends nothing to the server.
        initData();
        initView();
    }

    /**
     * The three time lists are built first because initAutoBackForTime, and initMsgList from
     * onResume, look names up in them.
     */
    void initData() {
        initTimeMsgList();
        initAutoBackTimeList();
        initTimeSilentList();
        // A missing key defaults to "0", so a fresh install shows the switch off.
        String floatWindow = SPConfig.getString("scode_show_float_window", "0");
        if ("1".equals(floatWindow)) {
            // This switch is the one bound as keyToReturn; its cached flag lives under the float
            // window key and switchFloatWindow writes the same key.
            keyToReturn.setChecked(true);
        } else {
            keyToReturn.setChecked(false);
        }

        //计算器返回的开关
        String calc = SPConfig.getString("scode_nonuse_back", "0");
        if ("1".equals(calc)) {
            sbBackCalc.setChecked(true);
        } else {
            sbBackCalc.setChecked(false);
        }

        initAutoBackForTime();
        initSyncMsgTime();
        initKeepSecretTime();

        //旋转返回的开关
        String backOver = SPConfig.getString("scode_overturn_back", "0");
        if ("1".equals(backOver)) {
            sbRotateBack.setChecked(true);
        } else {
            sbRotateBack.setChecked(false);
        }
    }

    void initKeepSecretTime() {
        // This setting is cleared when empty, and the times come from the text of the two labels
        // rather than from their tags.
        String keepSecretTime = SPConfig.getString("scode_keep_secret_time");
        if (StringUtils.isNotEmpty(keepSecretTime)) {
            // The stored value is "flag&begin-end". values[0] always exists because the string is
            // not empty.
            String[] values = keepSecretTime.split("&");
            if (values.length > 1) {
                //开始时间-结束时间
                String[] times = values[1].split("-");
                // Skips an empty split result, so neither label changes.
                if (times.length > 0) {
                    if (values[1].startsWith("-")) {
                        tvKeepEndTime.setText(times[1]);
                    } else if (values[1].endsWith("-")) {
                        tvKeepBeginTime.setText(times[0]);
                    } else {
                        tvKeepBeginTime.setText(times[0]);
                        tvKeepEndTime.setText(times[1]);
                    }

                }
            }
            //开关
            if (values[0].equals("1")) {
                sbKeepTime.setChecked(true);
            } else {
                sbKeepTime.setChecked(false);
            }
        } else {
            sbKeepTime.setChecked(false);
        }
    }

    void initMsgList() {
        // Runs on each resume, while the sbMsgList listener is off; "1&3" shows the switch on and
        // the time row visible with the name for "3".
        String msgList = SPConfig.getString("scode_msg_list");
        if (StringUtils.isNotEmpty(msgList)) {
            String[] values = msgList.split("&");
            if (values.length > 1) {
                tvMsgListTime.setText(getMsgTimeName(values[1]));
                tvMsgListTime.setTag(values[1]);
            }
            if (values[0].equals("1")) {
                sbMsgList.setChecked(true);
                // The time row is visible only while the switch is on, which is also the only time
                // the user can tap it to pick a time.
                viewMsgListTime.setVisibility(View.VISIBLE);
            } else {
                sbMsgList.setChecked(false);
                viewMsgListTime.setVisibility(View.GONE);
            }
        } else {
            sbMsgList.setChecked(false);
            viewMsgListTime.setVisibility(View.GONE);
        }
    }


    /**
     * Listeners are attached only after initData has set the initial switch states.
     */
    void initView() {
        sbRead.setOnCheckedChangeListener(this);
        keyToReturn.setOnCheckedChangeListener(this);
        sbFloatWindow.setOnCheckedChangeListener(this);
        sbBackCalc.setOnCheckedChangeListener(this);
        sbAutoBack.setOnCheckedChangeListener(this);
        sbKeepTime.setOnCheckedChangeListener(this);
        sbRotateBack.setOnCheckedChangeListener(this);
        sbSyncMsgTime.setOnCheckedChangeListener(this);
        sbMsgList.setOnCheckedChangeListener(this);

        openNewNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The final false and null arguments are passed unchanged to
                // AppActivityManager.forwardActivity; what they control is not shown here.
                AppActivityManager.forwardActivity(PretendSettingActivity.this, MsgNotifySettingActivity.class, null, false);
            }
        });
        viewMsgListTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no tag the picker opens with an empty key, so no stored value is
                // preselected.
                String key = "";
                if (tvMsgListTime.getTag() != null && tvMsgListTime.getTag() instanceof String) {
                    key = (String) tvMsgListTime.getTag();
                }
                PickerTimeDialog pickerTimeDialog = new PickerTimeDialog(PretendSettingActivity.this, key, timeMsgList);
                pickerTimeDialog.setPickerCallback(new PickerTimeDialog.PickerCallback() {
                    @Override
                    public void callback(String timeName, String timeValue) {
                        tvMsgListTime.setText(timeName);
                        tvMsgListTime.setTag(timeValue);
                        // Picking a time also sends the setting as on, with the new time, through
                        // the same path as the switch.
                        switchMsgList(sbMsgList, true, timeValue);
                    }
                });
                pickerTimeDialog.show();
            }

        });
    }

    @OnClick(R.id.img_back)
    void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so the message list row reflects a change made on another
        // screen. The listener is off meanwhile, so restoring the switch sends nothing.
        sbMsgList.setOnCheckedChangeListener(null);
        initMsgList();
        sbMsgList.setOnCheckedChangeListener(this);
    }

    @OnClick(R.id.logout)
    void logoutClick() {
        UIUtils.logout(this);
    }

    //选择自动返回的时间
    @OnClick(R.id.auto_back_time_wrap)
    void onAutoBackViewClick() {
        // The time can only be changed while auto return is on; tapping while it is off does
        // nothing.
        if (!sbAutoBack.isChecked()) {
            return;
        }
        String key = "";
        if (tvAutoBackTime.getTag() != null && tvAutoBackTime.getTag() instanceof String) {
            key = (String) tvAutoBackTime.getTag();
        }
        PickerTimeDialog pickerTimeDialog = new PickerTimeDialog(this, key, timePowerReturnList);
        pickerTimeDialog.setPickerCallback((timeName, timeValue) -> {
            tvAutoBackTime.setText(timeName);
            tvAutoBackTime.setTag(timeValue);
            // A chosen time always sends the setting as on; the callback registered in
            // switchAutoBack then runs on success.
            switchAutoBack(true, timeValue);
        });
        pickerTimeDialog.show();
    }

    //选择开始时间
    @OnClick(R.id.tv_keep_secret_begin_time)
    void onPickerBeginTimeClick() {
        if (!sbKeepTime.isChecked()) {
            return;
        }
        // The label text doubles as the picker key, which works because silent-list values equal
        // their names.
        String beginTime = tvKeepBeginTime.getText().toString();
        PickerTimeDialog pickerTimeDialog = new PickerTimeDialog(this, beginTime, timeSilentList);
        pickerTimeDialog.setPickerCallback(new PickerTimeDialog.PickerCallback() {
            @Override
            public void callback(String timeName, String timeValue) {
                tvKeepBeginTime.setText(timeName);
                tvKeepBeginTime.setTag(timeValue);
                // E.g. picking "23:00" while the end label shows "07:00" sends "23:00-07:00"; an
                // empty end label sends "23:00-", which initKeepSecretTime reads back as begin
                // only.
                String time = timeValue + "-" + tvKeepEndTime.getText().toString();
                switchKeepSecretTime(true, time);
            }
        });
        pickerTimeDialog.show();
    }

    //选择结束时间
    @OnClick(R.id.tv_keep_secret_end_time)
    void onPickerEndTimeClick() {
        if (!sbKeepTime.isChecked()) {
            return;
        }
        String endTime = tvKeepEndTime.getText().toString();
        PickerTimeDialog pickerTimeDialog = new PickerTimeDialog(this, endTime, timeSilentList);
        pickerTimeDialog.setPickerCallback(new PickerTimeDialog.PickerCallback() {
            @Override
            public void callback(String timeName, String timeValue) {
                tvKeepEndTime.setText(timeName);
                tvKeepEndTime.setTag(timeValue);
                // Mirror of the begin picker: the new end time is joined after the current begin
                // label text.
                String time = tvKeepBeginTime.getText().toString() + "-" + timeValue;
                switchKeepSecretTime(true, time);
            }
        });
        pickerTimeDialog.show();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucent(this);
    }


    void setChecked(SwitchButton sb, SettingModel model) {
        if (model != null) {
            sb.setChecked(model.isChecked());
        }
    }

    /* 各设置开关 */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Every branch either sends the new state to the server or, for a free user, reverts the
        // switch.
        switch (buttonView.getId()) {
            case R.id.key_to_return:
                switchFloatWindow(isChecked);
                break;
            case R.id.sb_msg_list:
                // A free user gets the VIP page and the switch is set back to its previous state,
                // so it keeps showing the stored value.
                if (viptype == 0) {
                    toVipFunctionUrl();
                    buttonView.setChecked(!isChecked);
                } else {
                    if (tvMsgListTime.getTag() != null && tvMsgListTime.getTag() instanceof String) {
                        switchMsgList(buttonView, isChecked, (String) tvMsgListTime.getTag());
                    } else {
                        // With no stored time, "3" is sent; getMsgTimeName shows the name for "3"
                        // or the fourth-entry fallback.
                        switchMsgList(buttonView, isChecked, "3");
                    }
                }

                break;
            case R.id.sb_rotate_back:
                if (viptype == 0) {
                    toVipWeb();
                    buttonView.setChecked(!isChecked);
                } else {
                    switchOverturnBack(isChecked);
                }
                break;
            case R.id.sb_auto_back:
                if (viptype == 0) {
                    toVipWeb();
                    buttonView.setChecked(!isChecked);
                } else {
                    if (tvAutoBackTime.getTag() != null && tvAutoBackTime.getTag() instanceof String) {
                        switchAutoBack(isChecked, (String) tvAutoBackTime.getTag());
                    } else {
                        // Auto return is sent with an empty time when no time has been picked yet.
                        switchAutoBack(isChecked, "");
                    }
                }

                break;
            case R.id.sb_sync_msg:
                // A null or empty tag falls back to code "1". The sync switch has no VIP check
                // here; paid ranges are checked in toVipPayClick.
                String keyValue = "";
                if (tvSyncMsgTime.getTag() != null && StringUtils.isNotEmpty(tvSyncMsgTime.getTag().toString())) {
                    keyValue = tvSyncMsgTime.getTag().toString();
                } else {
                    keyValue = "1";
                }
                VLog.e(TAG, "-->聊天记录key = " + keyValue + "，开关：" + isChecked);
                setTimeSync(keyValue, isChecked);
                break;
            case R.id.sb_keep_secret:
                if (viptype == 0) {
                    toVipWeb();
                    buttonView.setChecked(!isChecked);
                } else {
                    // The range is rebuilt from both label texts, e.g. "22:00-07:00", so turning
                    // the switch off still sends and caches the last range.
                    switchKeepSecretTime(isChecked, tvKeepBeginTime.getText().toString() + "-" + tvKeepEndTime.getText().toString());
                }
                break;
            case R.id.sb_back_calc:
                if (viptype == 0) {
                    toVipWeb();
                    buttonView.setChecked(!isChecked);
                } else {
                    switchNoUseToCalc(isChecked);
                }

                break;
        }
    }

    @OnClick(R.id.btn_header_right)
    void onHeaderRightClick() {
        onShareUrl();
    }

    /**
     * 分享
     */
    void onShareUrl() {
        // Opens the share page in the in-app web view, using the URL cached under "yhb_share_url"
        // after UrlFormatUtils formatting.
        WfcWebViewActivity.loadUrl(this, "分享", UrlFormatUtils.formatLuckUrl(SPConfig.getString("yhb_share_url")), true);
    }


    void switchFloatWindow(boolean isChecked) {
        // Like the other switch* methods, it sends the new flag to the server and writes SPConfig
        // only in onUiSuccess. A failed call just shows a toast, and the cache keeps its old
        // value.
        String userId = ChatManager.Instance().getUserId();
        String value = isChecked ? "1" : "0";
        AppUserService.Instance().setUserSettings(userId, AppConstant.SCode.scode_show_float_window, "", value, new AppUserService.UserSettingCallback() {
            @Override
            public void onUiSuccess() {
                SPConfig.setValue("scode_show_float_window", value);
            }

            @Override
            public void onUiFailure(int code, String msg, String data) {
                UIUtils.showToast(msg + " " + code);
            }
        });
    }

    //关闭消息列表设置
    void switchCloseMsgList() {
        String userId = ChatManager.Instance().getUserId();
        // An empty cache splits to [""], a single element, so the time falls back to "5".
        String[] values = SPConfig.getString("scode_msg_list").split("&");
        String time = "";
        if (values.length > 1) {
            time = values[1];
        } else {
            time = "5";
        }
        String value = "0";
        String finalTime = time;
        AppUserService.Instance().setUserSettings(userId, AppConstant.SCode.scode_msg_list, time, value, new AppUserService.UserSettingCallback() {
            @Override
            public void onUiSuccess() {
                // Caches "0&time", keeping the last time so a later enable can reuse it.
                SPConfig.setValue("scode_msg_list", value + "&" + finalTime);
            }

            @Override
            public void onUiFailure(int code, String msg, String data) {
                UIUtils.showToast(msg);
            }
        });
    }

    void switchMsgList(CompoundButton buttonView, boolean isChecked, String time) {
        // The label and row are updated right away, before the server answers; onResume reloads
        // them from the cache.
        if (isChecked) {
            tvMsgListTime.setText(getMsgTimeName(time));
            tvMsgListTime.setTag(time);
            viewMsgListTime.setVisibility(View.VISIBLE);
        } else {
            viewMsgListTime.setVisibility(View.GONE);
        }
        String userId = ChatManager.Instance().getUserId();
        String value = isChecked ? "1" : "0";
        AppUserService.Instance().setUserSettings(userId, AppConstant.SCode.scode_msg_list, time, value, new AppUserService.UserSettingCallback() {
            @Override
            public void onUiSuccess() {
                // Caches "flag&time", the same format initMsgList parses, e.g. "1&3".
                SPConfig.setValue("scode_msg_list", value + "&" + time);
            }

            @Override
            public void onUiFailure(int code, String msg, String data) {
                UIUtils.showToast("设置错误 " + code);
            }
        });
    }

    void switchAutoBack(boolean isChecked, String time) {
        String userId = ChatManager.Instance().getUserId();
        String value = isChecked ? "1" : "0";
        AppUserService.Instance().setUserSettings(userId, AppConstant.SCode.scode_auto_back, time, value, new AppUserService.UserSettingCallback() {
            @Override
            public void onUiSuccess() {
                // Caches "flag&time", e.g. "1&" when no time was set, which initAutoBackForTime
                // reads as on with no time.
                SPConfig.setValue("scode_auto_back", value + "&" + time);
                initAutoBackTime();
            }

            @Override
            public void onUiFailure(int code, String msg, String data) {
                UIUtils.showToast(msg);
            }
        });
    }

    void setTimeSync(String syncTime, boolean isChecked) {
        String userId = ChatManager.Instance().getUserId();
        String value = isChecked ? "1" : "0";
        // The server key here differs from the local SPConfig key "scode_sync_msg", which
        // initSyncMsgTime reads.
        AppUserService.Instance().setUserSettings(userId, AppConstant.SCode.scode_sync_msg_new, syncTime, value, new AppUserService.UserSettingCallback() {
            @Override
            public void onUiSuccess() {
                SPConfig.setValue("scode_sync_msg", value + "&" + syncTime);
                VLog.e(TAG, "-->同步聊天记录：" + SPConfig.getString("scode_sync_msg") + "，isChecked = " + isChecked);
            }

            @Override
            public void onUiFailure(int code, String msg, String data) {
                UIUtils.showToast(msg + " " + code);
            }
        });
    }

    void switchKeepSecretTime(boolean isChecked, String time) {
        String userId = ChatManager.Instance().getUserId();
        String value = isChecked ? "1" : "0";
        AppUserService.Instance().setUserSettings(userId, AppConstant.SCode.scode_keep_secret_time, time, value, new AppUserService.UserSettingCallback() {
            @Override
            public void onUiSuccess() {
                // Caches "flag&begin-end", which initKeepSecretTime splits first on "&" and then
                // on "-".
                SPConfig.setValue("scode_keep_secret_time", value + "&" + time);
            }

            @Override
            public void onUiFailure(int code, String msg, String data) {
                UIUtils.showToast(msg + " " + code);
            }
        });
    }

    void switchNoUseToCalc(boolean isChecked) {
        String userId = ChatManager.Instance().getUserId();
        String value = isChecked ? "1" : "0";
        // Sends no time part and caches a bare flag, matching what initData reads with a "0"
        // default.
        AppUserService.Instance().setUserSettings(userId, AppConstant.SCode.scode_nonuse_back, "", value, new AppUserService.UserSettingCallback() {
            @Override
            public void onUiSuccess() {
                SPConfig.setValue("scode_nonuse_back", value);
            }

            @Override
            public void onUiFailure(int code, String msg, String data) {
                UIUtils.showToast(msg + " " + code);
            }
        });
    }

    /**
     * 开关翻转返回
     */
    void switchOverturnBack(boolean isChecked) {
        String userId = ChatManager.Instance().getUserId();
        String value = isChecked ? "1" : "0";
        AppUserService.Instance().setUserSettings(userId, AppConstant.SCode.scode_overturn_back, "", value, new AppUserService.UserSettingCallback() {
            @Override
            public void onUiSuccess() {
                // The rotation sensor listener is registered or removed only after the server
                // accepts the change, so a failed call leaves it as it was.
                SPConfig.setValue("scode_overturn_back", value);
                if (isChecked) {
                    AppListenerHelper.getInstance().registerSensorListener();
                } else {
                    AppListenerHelper.getInstance().unregisterSensorListener();
                }
            }

            @Override
            public void onUiFailure(int code, String msg, String data) {
                UIUtils.showToast(msg + " " + code);
            }
        });
    }

    /**
     * 跳转到去充值页面
     */
    @OnClick({R.id.new_rl_gather, R.id.tv_rotate_tag, R.id.tv_keep_time_tag, R.id.tv_auto_back_tag, R.id.tv_msg_list_tag, R.id.tv_show_float_view_tag, R.id.tv_pretend_view_tag})
    void toVipFunctionUrl() {
        // Also bound to several tag and gather views, so tapping those labels opens the VIP page.
        WfcWebViewActivity.loadUrl(this, "VIP服务", UrlFormatUtils.formatLuckUrl(SPConfig.getString("yhb_vip_function_url")), true);
    }

    /**
     * 跳转到去充值页面
     */
    void toVipWeb() {
        // Opens the same VIP page as toVipFunctionUrl; it is the variant used from the switch
        // handler.
        WfcWebViewActivity.loadUrl(this, "VIP服务", UrlFormatUtils.formatLuckUrl(SPConfig.getString("yhb_vip_function_url")), true);
    }

    @OnClick(R.id.sync_msg_record)
    void syncMsgRecordClick() {
        // The range dialog opens only while sync is on.
        if (!sbSyncMsgTime.isChecked()) {
            return;
        }
        // -1 is passed when no code is stored; otherwise the tag must hold a numeric code or
        // parseInt throws.
        int selectVal = -1;
        if (!BeanUtils.isEmpty(tvSyncMsgTime.getTag())) {
            String tagValue = tvSyncMsgTime.getTag().toString();
            VLog.e("-->select val：" + tagValue);
            if (StringUtils.isNotEmpty(tagValue)) {
                selectVal = Integer.parseInt(tagValue);
            }
        }
        SelectSyncTimeDialog selectSyncTimeDialog = new SelectSyncTimeDialog(this, selectVal);
        // The dialog closes before the choice is checked against the user's VIP level.
        selectSyncTimeDialog.setCallback((vipValue, vipText) -> {
            selectSyncTimeDialog.dismiss();
            VLog.e(TAG, "-->同步聊天记录返回-->VipValue = " + vipValue + "，vipText = " + vipText);
            toVipPayClick(vipValue, vipText);
        });
        selectSyncTimeDialog.show();
    }

    //vip续费
    void toVipPayClick(int vipValue, String vipText) {
        // Reads the cached VIP type again rather than the field, so a type changed since
        // afterViews is honored here.
        int viptype = SPConfig.getInt("user_vip_type");
        // The four branches below encode which sync codes each VIP level may pick without paying.
        if (viptype == 0 && vipValue == 1) {
            //免费用户
            setSyncMsgView(vipText, vipValue);
        } else if (viptype == 0 && vipValue != 1) {
            //免费用户选中付费服务
            UIUtils.toPay(this);
        } else if (viptype == 1 && (vipValue == 2 || vipValue == 3)) {
            //vip选中2、3需付费
            UIUtils.toPay(this);
        } else if (viptype == 2 && vipValue == 3) {
            //svip选中3需付费
            UIUtils.toPay(this);
        } else {
            // Any other pair is allowed, e.g. type 1 with code 4, or type 2 with code 2.
            setSyncMsgView(vipText, vipValue);
        }
    }

    //设置同步聊天记录显示
    void setSyncMsgView(String vipText, int vipValue) {
        // Keeps the switch as it is and sends its current state with the new code; the tag holds
        // the code as a string, e.g. "2", for the next parse.
        tvSyncMsgTime.setText(vipText);
        tvSyncMsgTime.setTag("" + vipValue);
        VLog.e(TAG, "-->聊天时间记录：" + vipValue + "，vipText = " + vipText);
        setTimeSync("" + vipValue, sbSyncMsgTime.isChecked());
    }
}

/*
 * Screen with four selectable sync ranges, held in imageViewList in the order time3, time30,
 * time365, timeForever. afterViews reads the stored VIP level from SPConfig "user_vip_type", and
 * setDefaultChecked uses it to tag the entries and pre-select the matching one. Each click handler
 * goes to setChecked. setChecked moves the selection, then does one of three things: it saves the
 * time3 choice through AppUserService, it stops for a range the VIP level covers, or it opens the
 * VIP payment page.
 */
package cn.brimetec.chat.kit.conversation;

import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brimetec.chat.app.config.AppConstant;
import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.WfcWebViewActivity;
import cn.brimetec.chat.kit.logic.user.AppUserService;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.wildfirechat.remote.ChatManager;

import com.wjsm.chat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 同步时间 界面
 **/
public class SingleConversationInfoRecordsTimeSyncActivity extends WfcBaseActivity {

    @BindView(R.id.sycn_time_3)
    ImageView time3;
    @BindView(R.id.sycn_time_30)
    ImageView time30;
    /**
     * 前一年
     */
    @BindView(R.id.sycn_time_365)
    ImageView time365;
    /**
     * 全部同步
     */
    @BindView(R.id.sycn_time_forever)
    ImageView timeForever;

    int vipType;

    /**
     * Order must match viptypes, because each view's index becomes its VIP level tag.
     */
    private List<ImageView> imageViewList;
    //vip类型
    private int[] viptypes = {0, 1, 2, 3};

    private boolean isFirstLoading = true;

    @Override
    protected int contentLayout() {
        return R.layout.conversation_records_time_sync_activity;
    }

    @Override
    protected boolean showHomeMenuItem() {
        return true;
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        setHeaderTitle("同步时间");
        imageViewList = new ArrayList<>();
        imageViewList.add(time3);
        imageViewList.add(time30);
        imageViewList.add(time365);
        imageViewList.add(timeForever);
        vipType = SPConfig.getInt("user_vip_type", 0);
        setDefaultChecked();
        isFirstLoading = false;
    }

    /**
     * 设置选中样式
     */
    void setChecked(ImageView imageView) {

        for (ImageView view : imageViewList) {
            if (imageView == view) {
                view.setSelected(true);
            } else {
                view.setSelected(false);
            }
        }
        // The selection above changes even while loading; the save and VIP-page steps below run
        // only once afterViews has finished.
        if (isFirstLoading) return;
        // time3 is open to every VIP level and is the only choice that gets saved, sending value
        // "0" with the flag on.
        if (imageView == time3) {
            setTimeSync("0", true);
            return;
        }
        // A view whose tag is an Integer no higher than the user's VIP level is allowed, and
        // nothing else happens. Any other view, including one left untagged, opens the VIP payment
        // page. With vipType 1, time30 (tag 1) just stays selected, while time365, never tagged,
        // opens the page.
        Object tag = imageView.getTag();
        if (tag != null && tag instanceof Integer) {
            int viptype = ((int) tag);
            if (viptype <= this.vipType) {
                return;
            }
        }
        WfcWebViewActivity.loadUrl(this, "成为VIP", SPConfig.getString("vip_pay"));
    }

    void setDefaultChecked() {
        // The loop breaks at the view whose index equals vipType, so views after it get no tag.
        // With vipType 1, only time3 and time30 are tagged. If vipType matches none of 0 to 3,
        // every view is tagged and none is selected.
        for (int i = 0; i < viptypes.length; i++) {
            imageViewList.get(i).setTag(i);
            if (viptypes[i] == vipType) {
                imageViewList.get(i).setSelected(true);
                break;
            }
        }
    }

    void setTimeSync(final String value, final boolean isChecked) {
        String userId = ChatManager.Instance().getUserId();
        // On success the local copy is stored as flag and value joined by "&", e.g. "1&0" for the
        // time3 choice; on failure only a toast with message and code is shown.
        String newValue = isChecked ? "1" : "0";
        AppUserService.Instance().setUserSettings(userId, AppConstant.SCode.scode_sync_msg, value, newValue, new AppUserService.UserSettingCallback() {
            @Override
            public void onUiSuccess() {
                SPConfig.setValue("scode_sync_msg", newValue + "&" + value);
            }

            @Override
            public void onUiFailure(int code, String message, String description) {
                UIUtils.showToast(message + " " + code);
            }
        });
    }

    @OnClick({R.id.view_time_3, R.id.sycn_time_3})
    void time3Click() {
        setChecked(time3);
    }

    @OnClick({R.id.view_time_30, R.id.sycn_time_30})
    void time30Click() {
        setChecked(time30);
    }

    @OnClick({R.id.view_time_365, R.id.sycn_time_365})
    void time365Click() {
        setChecked(time365);
    }

    @OnClick({R.id.view_time_forever, R.id.sycn_time_forever})
    void timeForever() {
        setChecked(timeForever);
    }
}

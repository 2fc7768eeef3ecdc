/*
 * Shows the signed-in user's personal center: avatar, display name, account name, membership tier,
 * connection traffic and app version. It also sends taps on its rows to other screens. User data
 * reaches updateUserInfo by two paths: a forever-observer on the view model's user list,
 * registered in init, and an async fetch started on every onResume. Both paths write the shared
 * userInfo field, which the profile and password screens later receive. The view model is created
 * in init, called from afterViews, and onResume and onDestroy rely on it already existing. The
 * membership tier comes from stored preferences, not from UserInfo.
 */
package cn.brimetec.chat.kit.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.app.manager.AppActivityManager;
import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.WfcWebViewActivity;
import cn.brimetec.chat.kit.logic.user.AppUserService;
import cn.brimetec.chat.kit.net.base.StatusResult;
import cn.brimetec.chat.kit.qrcode.QRCodeActivity;
import cn.brimetec.chat.kit.settings.PretendSettingActivity;
import cn.brimetec.chat.kit.settings.blacklist.BlacklistListActivity;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.brimetec.chat.kit.utils.ActivityUtils;
import cn.brimetec.chat.kit.utils.BucketUtils;
import cn.brimetec.chat.kit.utils.NumberUtils;
import cn.brimetec.chat.kit.widget.dialog.AffirmCancelDialog;
import cn.brimetec.chat.kit.widget.dialog.CloseAccountDialog;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.wjsm.chat.R;

import java.util.List;

public class MyCenterActivity extends WfcBaseActivity {
    private UserViewModel userViewModel;
    @BindView(R.id.me_iv_user_icon)
    ImageView portraitImageView;
    @BindView(R.id.me_tv_nick_name)
    TextView nameTextView;
    @BindView(R.id.me_tv_secret_no)
    TextView accountTextView;
    @BindView(R.id.me_tv_flow)
    TextView me_tv_flow;
    @BindView(R.id.me_vip_iv_level)
    ImageView ivVipLevel;
    @BindView(R.id.me_vip_tv_level)
    TextView tvVipLevel;
    @BindView(R.id.tv_version_info)
    TextView tvVersion;

    /**
     * Last loaded profile of the current user; it stays null until one of the two load paths
     * delivers data, and it is passed as-is to the profile and password screens.
     */
    private UserInfo userInfo;

    /**
     * This observer is registered with observeForever, so it is not tied to the activity lifecycle
     * and has to be removed in onDestroy; otherwise it keeps this activity reachable after it is
     * destroyed.
     */
    private Observer<List<UserInfo>> userInfoLiveDataObserver = new Observer<List<UserInfo>>() {
        @Override
        public void onChanged(@Nullable List<UserInfo> userInfos) {
            // A null list is ignored rather than clearing the profile already shown.
            if (userInfos == null) {
                return;
            }

            // Only the entry whose uid matches the current user updates the screen; the first
            // match wins and other users in the same batch are ignored.
            for (UserInfo u : userInfos) {
                if (u.uid.equals(userViewModel.getUserId())) {
                    userInfo = u;
                    updateUserInfo(userInfo);
                    break;
                }
            }
        }
    };

    @Override
    protected void afterViews() {
        setHeaderTitle("个人中心");
        init();
    }


    private void init() {
        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        userViewModel.userInfoLiveData().observeForever(userInfoLiveDataObserver);
        String versionName = ActivityUtils.getVersionName(this);
        // Both values are joined with a dot after the name, so version name 2.1 with code 7 reads
        // as V2.1.7.
        String testCode = ActivityUtils.getMetaData(this, "TEST_CODE");
        tvVersion.setText("V" + versionName + "." + testCode);
    }

    @Override
    protected int contentLayout() {
        return R.layout.activity_my_center;
    }


    // vipIcon of -1 keeps the current icon
    private void setVipStateValue(String vipStr, int vipIcon, boolean isVip, boolean isGone) {
        ivVipLevel.setVisibility(isVip ? View.VISIBLE : View.GONE);
        tvVipLevel.setText(vipStr);
        if (vipIcon != -1) {
            ivVipLevel.setImageResource(vipIcon);
        }
    }

    private void updateUserInfo(UserInfo userInfo) {
        Glide.with(this).load(userInfo.portrait)
            .apply(RequestOptions.bitmapTransform(new RoundedCorners(10)).placeholder(R.mipmap.avatar_def)).into(portraitImageView);
        nameTextView.setText(userInfo.displayName);
        accountTextView.setText("密友号： ".concat(userInfo.name));
        updateVipState();
    }

    private void updateVipState() {
        // Tier codes 0 to 3 map to ordinary, monthly, yearly and permanent. Any other stored value
        // leaves the badge exactly as it was. Code 0 hides the icon but keeps its previous image
        // resource.
        int userVipType = SPConfig.getInt("user_vip_type");
        if (userVipType == 0) {
            setVipStateValue("普通用户", -1, false, true);
        } else if (userVipType == 1) {
            setVipStateValue("包月用户", R.mipmap.ic_luck_vip_month, true, true);
        } else if (userVipType == 2) {
            setVipStateValue("包年用户", R.mipmap.ic_luck_vip_year, true, true);
        } else if (userVipType == 3) {
            setVipStateValue("永久用户", R.mipmap.ic_luck_vip_forever, true, false);
        }
    }

    void exit() {
        UIUtils.logout(MyCenterActivity.this);
    }

    void getUserInfo() {
        // Only a non-null result replaces the field and redraws the header, so an empty result
        // leaves the previous profile on screen.
        userViewModel.getUserInfoAsync(userViewModel.getUserId(), true).observe(this, info -> {
            if (info != null) {
                userInfo = info;
                updateUserInfo(userInfo);
            }
        });
    }

    @OnClick(R.id.rl_user_info_wrap)
    void onUserInfoClick() {
        Intent intent = new Intent(this, UserInfoActivity.class);
        intent.putExtra("userInfo", userInfo);
        startActivity(intent);
    }

    @OnClick(R.id.me_rl_qr_code)
    void onQRCodeClick() {
        // This reads the profile from the view model rather than from the userInfo field. The QR
        // payload is the fixed prefix followed by the uid, so the code carries only the user id.
        UserInfo userInfo = this.userViewModel.getUserInfo(this.userViewModel.getUserId(), false);
        String userQrCodeContent = "wildfirechat://user/" + userInfo.uid;
        startActivity(QRCodeActivity.buildQRCodeIntent(MyCenterActivity.this, "我的二维码", userInfo.portrait, userQrCodeContent, userInfo));
    }

    @OnClick(R.id.me_rl_blacklist)
    void onBlackListClick() {
        AppActivityManager.forwardActivity(this, BlacklistListActivity.class, null, false);
    }

    @OnClick(R.id.me_rl_new_message)
    void newMsgNotifyClick() {
        AppActivityManager.forwardActivity(this, MsgNotifySettingActivity.class, null, false);
    }

    @OnClick(R.id.me_rl_sync_msg)
    void syncMsgClick() {
        startActivity(new Intent(this, PretendSettingActivity.class));
    }

    @OnClick(R.id.me_rl_logout)
    void onLogoutClick() {
        AffirmCancelDialog dialog = new AffirmCancelDialog(this);
        dialog.setMessage("您将退出App");
        // Only the confirm button is wired here, so logout happens only after the user confirms.
        dialog.setOkOnClickListener("退出", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });
        dialog.show();
    }

    @OnClick(R.id.me_rl_modify_password)
    void onModifyPasswordClick() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("userInfo", userInfo);
        AppActivityManager.forwardActivity(this, ModifyPasswordActivity.class, bundle, false);
    }


    @OnClick(R.id.me_rl_safe_privacy)
    void onSafePrivacyClick() {
        AppActivityManager.forwardActivity(this, SafePrivacyActivity.class, null, false);
    }

    @OnClick(R.id.me_rl_about)
    void onAboutUsClick() {
        WfcWebViewActivity.loadUrl(this, "关于计算器", SPConfig.getString("about_us"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removal uses the same observer instance that init registered.
        userViewModel.userInfoLiveData().removeObserver(userInfoLiveDataObserver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume, so the traffic figure and the profile reflect changes made on
        // screens opened from here.
        float appFlowData = BucketUtils.getAppFlowData(this);
        me_tv_flow.setText("当前与服务器已连接 ".concat(String.valueOf(NumberUtils.round(appFlowData))).concat("M"));
        getUserInfo();
    }

    @OnClick(R.id.tv_close_account)
    void tvCloseAccountClick() {
        CloseAccountDialog dialog = new CloseAccountDialog(this);
        dialog.show();
        // Confirming dismisses the dialog first and then starts the close request.
        dialog.setOkOnClickListener(view -> {
            dialog.dismiss();
            requestCloseAccount();
        });
    }

    void requestCloseAccount() {
        showLoadingDialog();
        // Closes the account of the id held by the chat client. On success the screen is finished
        // and the session is logged out. On failure the loading dialog is hidden, the server
        // message is shown as a toast and the user stays on this screen.
        AppUserService.Instance().closeAccount(ChatManager.Instance().getUserId(), new AppUserService.CloseAccountCallback() {
            @Override
            public void onUiSuccess(StatusResult result) {
                hideLoadingDialog();
                MyCenterActivity.this.finish();
                UIUtils.logout(MyCenterActivity.this);
            }

            @Override
            public void onUiFailure(int code, String msg, String detail) {
                hideLoadingDialog();
                UIUtils.showToast(msg);
            }
        });
    }
}

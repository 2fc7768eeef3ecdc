/*
 * Shows the signed-in user's profile page: portrait, names, VIP level, version text and an
 * optional banner, with menu clicks that open web pages or other screens. onCreateView binds the
 * views and calls init. init starts two user-info sources, a one-off lookup and a forever observer
 * of the view model's user list, and reads a cached banner object. Each onResume asks
 * AppUserService for the user again; the reply stores the VIP type in SPConfig, and updateVipState
 * reads it back, so that stored value is the state shared by both paths. Most menu items read a
 * URL from SPConfig, pass it through UrlFormatUtils.formatLuckUrl and open it in
 * WfcWebViewActivity.
 */
package cn.brimetec.chat.app.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.brimetec.chat.app.bean.ActiveBannerBean;
import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.app.manager.AppActivityManager;
import cn.brimetec.chat.kit.WfcWebViewActivity;
import cn.brimetec.chat.kit.logic.user.AppUserService;
import cn.brimetec.chat.kit.settings.PretendSettingActivity;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.brimetec.chat.kit.user.MyCenterActivity;
import cn.brimetec.chat.kit.user.UserInfoActivity;
import cn.brimetec.chat.kit.user.UserViewModel;
import cn.brimetec.chat.kit.utils.ActivityUtils;
import cn.brimetec.chat.kit.utils.FileUtils;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.brimetec.chat.kit.utils.UrlFormatUtils;
import cn.brimetec.chat.kit.utils.log.VLog;
import cn.brimetec.chat.kit.widget.dialog.AffirmCancelDialog;
import cn.wildfirechat.model.NullUserInfo;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.wjsm.chat.R;

import java.util.List;

/**
 * 智能计算器-我的页面
 */
public class MeFragment extends Fragment implements View.OnClickListener {
    /**
     * This field and the other bound views are set by ButterKnife.bind in onCreateView and are
     * usable only after that call.
     */
    @BindView(R.id.me_iv_user_icon)
    ImageView portraitImageView;
    @BindView(R.id.me_tv_nick_name)
    TextView nameTextView;
    @BindView(R.id.me_tv_secret_no)
    TextView accountTextView;
    @BindView(R.id.datails_wrap)
    LinearLayout datailsWrap;
    @BindView(R.id.me_vip_iv_level)
    ImageView ivVipLevel;
    @BindView(R.id.me_vip_tv_level)
    TextView tvVipLevel;
    @BindView(R.id.view_is_not_vip)
    View viewNotVip;
    @BindView(R.id.tv_version_info)
    TextView tvVersionInfo;

    //banner
    @BindView(R.id.banner_view)
    View bannerView;
    @BindView(R.id.banner_img)
    ImageView bannerImg;


    private UserViewModel userViewModel;
    /**
     * Holds the latest user from any source and is passed to UserInfoActivity; it stays null until
     * the first lookup returns.
     */
    private UserInfo userInfo;
    private String TAG = MeFragment.class.getSimpleName();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_fragment_me, container, false);
        // Binding must come before init, because init sets listeners and text on the bound views.
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    /**
     * An empty account is not written, so an account stored earlier stays in place.
     */
    private void cacheUserAccount(String account) {
        if (StringUtils.isNotEmpty(account)) SPConfig.setValue("user_account", account);
    }

    @OnClick(R.id.tv_user_info)
    void onUserInfoClick() {

    }

    void exit() {
        UIUtils.logout(getActivity());
    }

    @OnClick(R.id.main_department_wrap)
    void jumpMyCenter() {
        Intent intent = new Intent(getActivity(), UserInfoActivity.class);
        // If no lookup has returned yet, the extra carries a null userInfo.
        intent.putExtra("userInfo", userInfo);
        startActivity(intent);
    }

    @OnClick(R.id.me_management_center_wrap)
    void meManagementCenterWrap() {
        // This opens the same page with the same title as onManagerClick.
        String url = SPConfig.getString("yhb_user_center");
        url = UrlFormatUtils.formatLuckUrl(url);
        WfcWebViewActivity.loadUrl(getActivity(), "管理中心", url, true);
    }

    @OnClick(R.id.about_luck_derived_calculator)
    void onAbout() {
        // Unlike the other pages, this URL is opened as stored, without formatLuckUrl, and uses
        // the shorter loadUrl call.
        String url = SPConfig.getString("about_us");
        WfcWebViewActivity.loadUrl(getActivity(), "关于智能计算器", url);
    }

    @OnClick(R.id.new_user_back_calculate)
    void onBackCalcClick() {
        String url = SPConfig.getString("hyb_h5_downapp");
        url = UrlFormatUtils.formatLuckUrl(url);
        WfcWebViewActivity.loadUrl(getActivity(), "下载App", url, true);
    }

    @OnClick(R.id.new_user_customize)
    void onCustomizeClick() {
        String url = SPConfig.getString("hyb_h5_personal");
        url = UrlFormatUtils.formatLuckUrl(url);
        WfcWebViewActivity.loadUrl(getActivity(), "私人订制", url, true);
    }

    @OnClick(R.id.new_user_exit)
    void onLogOut() {
        AffirmCancelDialog dialog = new AffirmCancelDialog(getContext());
        dialog.setMessage("您将退出App");
        // Only the confirm button gets a listener; logout runs only when it is pressed.
        dialog.setOkOnClickListener("退出", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });
        dialog.show();
    }

    @OnClick(R.id.new_user_manager_center)
    void onManagerClick() {
        String url = SPConfig.getString("yhb_user_center");
        url = UrlFormatUtils.formatLuckUrl(url);
        WfcWebViewActivity.loadUrl(getActivity(), "管理中心", url, true);
    }

    @OnClick(R.id.new_user_manager_password)
    void onManagerPasswordClick() {
        String url = SPConfig.getString("hyb_h5_userCenterspw");
        url = UrlFormatUtils.formatLuckUrl(url);
        WfcWebViewActivity.loadUrl(getActivity(), "管理密码", url, true);
    }

    @OnClick(R.id.meLinearLayout)
    void onMeClick() {
        AppActivityManager.forwardActivity(getActivity(), MyCenterActivity.class, null, false);
    }

    @OnClick(R.id.new_user_note)
    void onNewUserClick() {
        String url = SPConfig.getString("hyb_h5_noviceguide");
        url = UrlFormatUtils.formatLuckUrl(url);
        WfcWebViewActivity.loadUrl(getActivity(), "新手指引", url, true);
    }

    @OnClick(R.id.new_user_pretend)
    void onPretendClick() {
        Intent intent = new Intent(getActivity(), PretendSettingActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.new_user_question)
    void onProblemClick() {
        String url = SPConfig.getString("hyb_h5_question");
        url = UrlFormatUtils.formatLuckUrl(url);
        WfcWebViewActivity.loadUrl(getActivity(), "常见问题", url, true);
    }

    @OnClick(R.id.new_user_vip_server)
    void onVipFunctionClick() {
        String url = SPConfig.getString("yhb_vip_function_url");
        url = UrlFormatUtils.formatLuckUrl(url);
        WfcWebViewActivity.loadUrl(getActivity(), "VIP服务", url, true);
    }

    @OnClick(R.id.ic_header_gj)
    void upgradeVipClick() {
        String url = SPConfig.getString("yhb_vip_pay_url");
        url = UrlFormatUtils.formatLuckUrl(url);
        WfcWebViewActivity.loadUrl(getActivity(), "升级VIP", url, true);
    }

    @OnClick(R.id.banner_view)
    void onBannerImgClick() {
        // Reads the same cached banner object that init used to decide whether the banner is
        // shown.
        ActiveBannerBean bean = (ActiveBannerBean) FileUtils.readObject(getContext(), "ActiveBannerBean");
        String toUrl = bean.toUrl;
        toUrl = toUrl.substring(0, toUrl.lastIndexOf(":"));
        toUrl += (ChatManager.Instance().getUserId());
        String url = UrlFormatUtils.formatLuckUrl(toUrl);
        WfcWebViewActivity.loadUrl(getActivity(), "升级VIP", url, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The VIP state is fetched again on every resume, so changes made in the web pages appear
        // when the user comes back.
        requestUserVip();
    }

    private void init() {
        portraitImageView.setOnClickListener(this);
        datailsWrap.setOnClickListener(this);

        String versionName = ActivityUtils.getVersionName(getContext());
        // The label joins the version name and the TEST_CODE metadata value; for example "1.2" and
        // "5" give "V1.2.5".
        String versionCode = ActivityUtils.getMetaData(getContext(), "TEST_CODE");
        tvVersionInfo.setText("V" + versionName + "." + versionCode);

        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        // This lookup is tied to the fragment's lifecycle and skips null results, so only a real
        // user replaces the field.
        userViewModel.getUserInfoAsync(userViewModel.getUserId(), true).observe(this, userInfo -> {
            this.userInfo = userInfo;
            if (this.userInfo != null)
                updateUserInfo(this.userInfo);
        });

        // observeForever is not tied to a lifecycle, so onDestroyView must remove this observer or
        // it would keep updating views that are gone.
        userViewModel.userInfoLiveData().observeForever(userInfoLiveDataObserver);

        /*------------------------------------------------------ 设置banner ------------------------------------------------------*/
        ActiveBannerBean readBanner = (ActiveBannerBean) FileUtils.readObject(getContext(), "ActiveBannerBean");
        // The banner is shown only when a cached banner object exists; otherwise it is hidden.
        if (readBanner != null) {
            bannerView.setVisibility(View.VISIBLE);
            Glide.with(this).load(readBanner.bannerImg).into(bannerImg);
        } else
            bannerView.setVisibility(View.GONE);

        /*------------------------------------------------------ 设置banner ------------------------------------------------------*/
    }

    /**
     * Scans the pushed list for the current user's uid; the first match updates the page, and
     * every other entry is ignored.
     */
    private Observer<List<UserInfo>> userInfoLiveDataObserver = new Observer<List<UserInfo>>() {
        @Override
        public void onChanged(@Nullable List<UserInfo> userInfos) {
            if (userInfos == null) {
                return;
            }
            for (UserInfo info : userInfos) {
                if (info.uid.equals(userViewModel.getUserId())) {
                    userInfo = info;
                    updateUserInfo(userInfo);
                    break;
                }
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        userViewModel.userInfoLiveData().removeObserver(userInfoLiveDataObserver);
    }

    @Override
    public void onClick(View v) {
        // Both the portrait and the details row open UserInfoActivity, the same screen
        // jumpMyCenter opens.
        switch (v.getId()) {
            case R.id.me_iv_user_icon:
            case R.id.datails_wrap:
                Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                intent.putExtra("userInfo", userInfo);
                startActivity(intent);
                break;
            default:
        }
    }

    private void updateUserInfo(UserInfo userInfo) {
        // A NullUserInfo placeholder changes nothing, so the page keeps the values it already
        // shows.
        if (userInfo instanceof NullUserInfo) {
            return;
        }
        // An empty portrait leaves the current image in place instead of clearing it, and so does
        // an answer that comes after the tab left its screen.
        if (StringUtils.isNotEmpty(userInfo.portrait) && isAdded())
            Glide.with(this).load(userInfo.portrait).apply(new RequestOptions().placeholder(R.mipmap.avatar_def).centerCrop().transform(new CircleCrop())).into(portraitImageView);
        // The names are set even when the portrait step is skipped.
        nameTextView.setText(userInfo.displayName);
        accountTextView.setText(userInfo.name);
        // Each update also caches the account name, so both lookup paths and the VIP request keep
        // it current.
        cacheUserAccount(userInfo.name);
    }

    void requestUserVip() {
        String userId = ChatManager.Instance().getUserId();
        AppUserService.Instance().getUserInfo(userId, 1, new AppUserService.RequestUserCallback() {
            @Override
            public void onUiFailure(int code, String msg, String data) {
                VLog.e(TAG, "-->getUserInfo error：code = " + code + "，msg = " + msg);
                // On failure the VIP views are still refreshed from the type stored by an earlier
                // successful request.
                updateVipState();
            }

            @Override
            public void onUiSuccess(UserInfo userInfo) {
                int vipType = userInfo.viptype;
                // The type is stored before updateVipState runs, because that method reads it back
                // from SPConfig.
                SPConfig.setValue("user_vip_type", vipType);
                cacheUserAccount(userInfo.name);
                updateVipState();
                updateUserInfo(userInfo);
            }
        });
    }

    /**
     * 更新Vip状态
     */
    private void updateVipState() {
        // Types 0 to 3 each map to a label, and any other value leaves the VIP views unchanged;
        // for example type 2 shows "包年用户" with the year icon and keeps the not-VIP view visible.
        int vip_type = SPConfig.getInt("user_vip_type");
        if (vip_type == 0) {
            setVipStateValue("普通用户", -1, false, true);
        } else if (vip_type == 1) {
            setVipStateValue("包月用户", R.mipmap.ic_luck_vip_month, true, true);
        } else if (vip_type == 2) {
            setVipStateValue("包年用户", R.mipmap.ic_luck_vip_year, true, true);
        } else if (vip_type == 3) {
            setVipStateValue("永久用户", R.mipmap.ic_luck_vip_forever, true, false);
        }
    }

    /**
     * An iconResId of -1 keeps the current icon; for type 0 the icon is hidden anyway, because
     * isVip is false. isNotVip hides the not-VIP view only for type 3.
     */
    private void setVipStateValue(String text, int iconResId, boolean isVip, boolean isNotVip) {
        ivVipLevel.setVisibility(isVip ? View.VISIBLE : View.GONE);
        tvVipLevel.setText(text);
        if (iconResId != -1)
            ivVipLevel.setImageResource(iconResId);
        viewNotVip.setVisibility(isNotVip ? View.VISIBLE : View.GONE);
    }
}

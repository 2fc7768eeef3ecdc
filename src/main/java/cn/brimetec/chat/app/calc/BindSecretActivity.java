/*
 * Binds the user's account to a mobile number. Typing a valid 11-digit number enables the code
 * link and the bind button. Tapping the code link fetches an image captcha, and confirming the
 * captcha requests an SMS code and starts a 60-second countdown on the main-thread handler.
 * Binding sends the number and SMS code to ApiLuckService; on success the token is saved. If the
 * first related child user has status below 2, the user goes to SetPasswordActivity; otherwise
 * BindSuccessActivity opens when the "h5_privacy_agree" preference is non-zero. onResume checks
 * that preference again, using isBindSuccess and mBindUser, which the bind callback fills.
 */
package cn.brimetec.chat.app.calc;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.brimetec.chat.app.calc.helper.LuckForwardIntent;
import cn.brimetec.chat.app.calc.model.BindUser;
import cn.brimetec.chat.app.calc.model.ChildUser;
import cn.brimetec.chat.app.config.AppConstant;
import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.app.logic.login.AppLoginService;
import cn.brimetec.chat.app.logic.luck.ApiLuckService;
import cn.brimetec.chat.app.login.RegisterActivity;
import cn.brimetec.chat.app.login.RetrievePasswordActivity;
import cn.brimetec.chat.app.login.SetPasswordActivity;
import cn.brimetec.chat.app.manager.AppActivityManager;
import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.WfcWebViewActivity;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.brimetec.chat.kit.utils.StatusBarUtil;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.brimetec.chat.kit.utils.log.VLog;
import cn.brimetec.chat.kit.widget.dialog.ImageAuthCodeDialog;
import cn.wildfirechat.model.UserInfo;

import com.wjsm.chat.R;

public class BindSecretActivity extends BaseActivity {
    private String TAG = BindSecretActivity.class.getSimpleName();
    @BindView(R.id.calc_et_mobile)
    EditText etMobile;
    @BindView(R.id.calc_et_code)
    EditText etSmsCode;
    @BindView(R.id.calc_btn_bind)
    Button btnBind;
    @BindView(R.id.calc_tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.bind_iv_checkbox)
    ImageView ivCheckBox;
    /**
     * Seconds left in the SMS resend countdown; reset to 60 after each successful SMS request and
     * decremented by the handler before each tick is shown.
     */
    private int count = 60;
    private BindUser mBindUser;
    /**
     * Set by a successful bind so onResume can finish the flow once the privacy preference reads
     * 1; mBindUser keeps the result for that later call.
     */
    private boolean isBindSuccess = false;
    // Counts down once per second until the SMS code can be requested again
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Decrement comes first, so a countdown started at 60 shows "59s" on the first tick;
            // when count reaches 0 the else branch restores the resend text.
            count--;
            if (count >= 1) {
                handler.sendEmptyMessageDelayed(0, 1000);
                tvSendCode.setText(count + "s");
                // While counting, the click listener is removed so tapping cannot request another
                // code.
                tvSendCode.setOnClickListener(null);
            } else {
                tvSendCode.setText("重新获取");
                // Replaces the listener cleared during counting; from here on, taps call
                // requestAuthCode directly, not through the debouncing listener set by the binding
                // class.
                tvSendCode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestAuthCode();
                    }
                });
            }
        }
    };

    @Override
    protected int contentLayout() {
        return R.layout.calc_bind_secret_activity;
    }

    @Override
    protected void beforeViews() {
        super.beforeViews();
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        setHeaderTitle("绑定聊天号");
        setHeaderTitleColor(getResources().getColor(com.lqr.emoji.R.color.white));
        setNavigationIcon(R.mipmap.ic_left_arrows_white);
        setToolbarBackground(getResources().getColor(R.color.color_181723));
        setHaderLineVisibility(View.GONE);
        // The agreement box starts unchecked; onBtnBindClick refuses to bind until it is selected,
        // and onProtocolCheckBox toggles it.
        ivCheckBox.setSelected(false);
    }

    @OnClick(R.id.bind_iv_checkbox)
    void onProtocolCheckBox(){
        if (ivCheckBox.isSelected()){
            ivCheckBox.setSelected(false);
        }else {
            ivCheckBox.setSelected(true);
        }
    }

    @OnClick(R.id.calc_tv_register)
    void onTvRegister() {
        AppActivityManager.forwardActivity(this, RegisterActivity.class, null, false);
    }

    @OnClick({R.id.bind_registration_protocol})
    void onCkRegisterProtocol() {
        // The page URL is read from preferences at each click, so a value stored after this screen
        // opened is used.
        WfcWebViewActivity.loadUrl(this, "注册协议", SPConfig.getString("register_agree"));
    }

    @OnClick({R.id.bind_privacy_protocol})
    void onCkPrivacyProtocol() {
        WfcWebViewActivity.loadUrl(this, "隐私协议", SPConfig.getString("privacy_agree"));
    }

    @OnClick(R.id.bind_forget_password)
    void forgetPasswordClick() {
        AppActivityManager.forwardActivity(this, RetrievePasswordActivity.class, null, true);
    }


    @OnTextChanged(value = R.id.calc_et_mobile, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void inputPhoneNumber(Editable editable) {
        String phoneNumber = editable.toString().trim();
        // Both controls are enabled only for an 11-character trimmed string that
        // StringUtils.isPhoneNumber also accepts; any other edit disables them again, e.g.
        // deleting one digit from a valid number.
        if (phoneNumber.length() == 11 && StringUtils.isPhoneNumber(phoneNumber)) {
            tvSendCode.setEnabled(true);
            btnBind.setEnabled(true);
        } else {
            tvSendCode.setEnabled(false);
            btnBind.setEnabled(false);
        }
    }

    @OnTextChanged(value = R.id.calc_et_code, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void inputAuthCode(Editable editable) {
        // This handler only ever enables the bind button, when the code is exactly 4 characters;
        // onBtnBindClick still checks the fields before binding.
        if (editable.toString().length() == 4) {
            btnBind.setEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        toCalcBack();
        finish();
    }

    @OnClick(R.id.calc_btn_bind)
    void onBtnBindClick() {
        String mobile = etMobile.getText().toString().trim();
        String smsCode = etSmsCode.getText().toString().trim();
        // Checks run in order: mobile, code, then agreement; the first failure shows a toast and
        // returns before the button is disabled.
        if (StringUtils.isEmpty(mobile)) {
            UIUtils.showToast("请输入手机号码");
            return;
        }
        if (StringUtils.isEmpty(smsCode)) {
            UIUtils.showToast("请输入验证码");
            return;
        }
        if (!ivCheckBox.isSelected()){
            UIUtils.showToast("请同意并阅读协议");
            return;
        }
        // Disabled while the request is in flight; the callbacks do not enable it again, so a
        // later edit of the mobile or code field is what turns it back on.
        btnBind.setEnabled(false);
        showLoadingDialog();
        ApiLuckService.instance().bindAccount(mobile, smsCode, new ApiLuckService.BindCallback() {
            @Override
            public void onUiFailure(int code, String msg, String data) {
                // Callbacks can arrive after the screen started finishing; returning early avoids
                // touching the dialog of a closing activity.
                if (isFinishing()) {
                    return;
                }
                hideLoadingDialog();
                UIUtils.showToast(msg);
                VLog.e(TAG, "-->绑定错误：code=" + code + "，msg = " + msg);
            }

            @Override
            public void onUiSuccess(BindUser bindUser) {
                if (isFinishing()) {
                    return;
                }
                hideLoadingDialog();
                if (bindUser != null) {
                    VLog.e(TAG, "-->绑定成功");
                }
                // Recorded before any branch so a later onResume can finish the flow if the
                // privacy preference becomes 1 in the meantime.
                isBindSuccess = true;
                mBindUser = bindUser;

                if (bindUser != null) {
                    SPConfig.setValue("sp_key_user_token", bindUser.getUsertoken());
                }
                // Only the first entry of the relation list decides: a status below 2 means the
                // password still has to be set, so the flow goes to SetPasswordActivity and skips
                // the success screen.
                if (bindUser != null && bindUser.getUserRelList() != null && bindUser.getUserRelList().size() > 0) {
                    ChildUser childUser = bindUser.getUserRelList().get(0);
                    if (childUser.getStatus() < 2) {
                        setPassword(childUser);
                        return;
                    }
                }
                // Any non-zero value opens the success screen now, whereas onResume requires
                // exactly 1.
                if (SPConfig.getInt("h5_privacy_agree", 0) != 0) {
                    bindSuccess(bindUser);
                }
            }
        });
    }

    /**
     * Packs the child user's ids, code and display name into a UserInfo and a bundle for
     * SetPasswordActivity, marking fromPage as the bind flow; the mobile is taken untrimmed from
     * the field.
     */
    void setPassword(ChildUser childUser) {
        Bundle bundle = new Bundle();
        UserInfo userInfo = new UserInfo();
        userInfo.id = childUser.getUserid();
        userInfo.uid = childUser.getUid();
        userInfo.name = childUser.getCode();
        userInfo.displayName = childUser.getDisplayName();
        bundle.putString("userId", childUser.getUserid());
        bundle.putString("secretNumber", childUser.getCode());
        bundle.putInt("fromPage", AppConstant.SetPdwFromType.type_bind);
        bundle.putParcelable("userInfo", userInfo);
        bundle.putString("bindMobile", etMobile.getText().toString());
        AppActivityManager.forwardActivity(this, SetPasswordActivity.class, bundle, true);
    }

    /**
     * Saves the mobile as "bind_mobile" and hands the bind result to BindSuccessActivity through
     * the static LuckForwardIntent.intentBindUser rather than through the intent.
     */
    void bindSuccess(BindUser bindUser) {
        String bindMobile = etMobile.getText().toString();
        SPConfig.setValue("bind_mobile", bindMobile);
        LuckForwardIntent.intentBindUser = bindUser;
        AppActivityManager.forwardActivity(this, BindSuccessActivity.class, null, true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Hides the keyboard before leaving so it does not stay on screen.
            hideInputMethod();
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.calc_tv_send_code)
    void requestAuthCode() {
        // Not trimmed, unlike in onBtnBindClick; isPhoneNumber decides on the raw text.
        final String mobile = etMobile.getText().toString();
        if (!StringUtils.isPhoneNumber(mobile)) {
            UIUtils.showToast("请输入正确的手机号码");
            return;
        }
        // First of two steps: an image captcha is fetched, and only the code typed into its dialog
        // is sent with the SMS request in showImageCodeDialog.
        AppLoginService.Instance().getImageCode(mobile, true, new AppLoginService.ImageCodeCallback() {
            @Override
            public void onUiFailure(int code, String msg) {
                VLog.e(TAG, "code = " + code + "，msg = " + msg);
                UIUtils.showToast(msg);
            }

            @Override
            public void onUiSuccess(String img) {
                // The answer may come after the screen closed
                if (isFinishing()) {
                    return;
                }
                showImageCodeDialog(img);
            }
        });
    }

    /**
     * On confirm, reads the typed captcha and the current mobile, requests the SMS code, and
     * dismisses the dialog right away without waiting for the answer.
     */
    void showImageCodeDialog(String img) {
        ImageAuthCodeDialog imageAuthCodeDialog = new ImageAuthCodeDialog(this);
        imageAuthCodeDialog.loadingImageCode(img);
        imageAuthCodeDialog.setAffirmBtnOnClickListener(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String imageCode = imageAuthCodeDialog.getImageCode();
                String bindMobile = etMobile.getText().toString();
                AppLoginService.Instance().requestSmsAuthCode(bindMobile, 1, imageCode, new AppLoginService.SmsAuthCodeCallback() {
                    @Override
                    public void onUiSuccess() {
                        UIUtils.showToast("发送验证码成功");
                        // Restarts the countdown from 60; removing pending ticks first keeps two
                        // tick chains from running at double speed when a code is requested again.
                        count = 60;
                        handler.removeMessages(0);
                        handler.sendEmptyMessageDelayed(0, 1000);
                    }

                    @Override
                    public void onUiFailure(int code, String msg) {
                        UIUtils.showToast(msg);
                    }
                });
                imageAuthCodeDialog.dismiss();
            }
        });
        imageAuthCodeDialog.show();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setDarkMode(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_181723));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs when returning from another screen: with the preference at 1 after a successful
        // bind, the success screen opens; otherwise any loading dialog left over is hidden.
        int value = SPConfig.getInt("h5_privacy_agree", 0);
        if (value == 1 && isBindSuccess) {
            bindSuccess(mBindUser);
        } else {
            hideLoadingDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown ends with the screen
        handler.removeCallbacksAndMessages(null);
    }
}

/*
 * The screen runs in three stages. The request button fetches a captcha, and its dialog sends the
 * SMS code and starts a 60-second countdown on the main-thread handler. The login button then
 * posts the mobile and code. On success it either opens the privacy page and waits for onResume to
 * see the agree flag, or goes straight to loginSuccess. That path connects the chat client, stores
 * the token in three places and loads the user's settings before MainActivity opens.
 */
package cn.brimetec.chat.app.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.brimetec.chat.app.config.AppConstant;
import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.app.logic.login.AppLoginService;
import cn.brimetec.chat.app.login.model.LoginResult;
import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.ChatManagerHolder;
import cn.brimetec.chat.kit.WfcWebViewActivity;
import cn.brimetec.chat.kit.logic.user.AppUserService;
import cn.brimetec.chat.kit.net.NetCommonParams;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.brimetec.chat.kit.user.model.UserSettingModel;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.brimetec.chat.kit.utils.log.VLog;
import cn.brimetec.chat.kit.widget.dialog.ImageAuthCodeDialog;

import com.wjsm.chat.R;

import java.util.List;

/**
 * Logs in with a mobile number and an SMS code (image captcha first), then does what the
 * password login does: connect, store the tokens and settings, open MainActivity.
 */
public class SMSLoginActivity extends BaseActivity {

    private String TAG = SMSLoginActivity.class.getSimpleName();

    @BindView(R.id.loginButton)
    Button loginButton;
    @BindView(R.id.phoneNumberEditText)
    EditText phoneNumberEditText;
    @BindView(R.id.authCodeEditText)
    EditText authCodeEditText;
    @BindView(R.id.requestAuthCodeButton)
    Button requestAuthCodeButton;

    /**
     * Held across the privacy page so onResume can finish the login with it.
     */
    private LoginResult mLoginResult;
    /**
     * True only between a successful login answer and loginSuccess; onResume acts on it.
     */
    private boolean isLoginSuccess = false;
    // 倒计时进行中不能重新获取验证码
    private boolean isCounting = false;
    /**
     * Seconds left; reset to 60 each time a code is sent.
     */
    private int count = 60;
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // One tick per message: decrement, then show and re-post while at least 1 remains.
            // From 60, the first tick shows 59s. After the 60th tick count is 0, and the button
            // gets the retry text, enabled only if the number is still valid.
            count--;
            if (count >= 1) {
                requestAuthCodeButton.setText(count + "s");
                handler.sendEmptyMessageDelayed(0, 1000);
            } else {
                isCounting = false;
                requestAuthCodeButton.setText("重新获取");
                requestAuthCodeButton.setEnabled(isPhoneNumber());
            }
        }
    };

    @Override
    protected int contentLayout() {
        return R.layout.entry_sms_login_activity;
    }

    @Override
    protected boolean showHomeMenuItem() {
        return true;
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        setHeaderTitle("验证码登录");
    }

    private boolean isPhoneNumber() {
        String number = phoneNumberEditText.getText().toString().trim();
        // Requires exactly 11 characters on top of StringUtils' own check.
        return number.length() == 11 && StringUtils.isPhoneNumber(number);
    }

    private void updateLoginButton() {
        loginButton.setEnabled(isPhoneNumber() && StringUtils.isNotEmpty(authCodeEditText.getText().toString().trim()));
    }

    @OnTextChanged(value = R.id.phoneNumberEditText, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void inputPhoneNumber(Editable editable) {
        // Stays disabled during a countdown even when the number becomes valid; the tick handler
        // re-enables it when the count ends.
        requestAuthCodeButton.setEnabled(!isCounting && isPhoneNumber());
        updateLoginButton();
    }

    @OnTextChanged(value = R.id.authCodeEditText, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void inputAuthCode(Editable editable) {
        updateLoginButton();
    }

    /**
     * 获取验证码：先校验图形验证码，再发送短信
     */
    @OnClick(R.id.requestAuthCodeButton)
    void requestAuthCode() {
        final String mobile = phoneNumberEditText.getText().toString().trim();
        if (!StringUtils.isPhoneNumber(mobile)) {
            UIUtils.showToast("请输入正确的手机号码");
            return;
        }
        if (isCounting) {
            return;
        }
        // false marks this as a login captcha, not a bind one.
        AppLoginService.Instance().getImageCode(mobile, false, new AppLoginService.ImageCodeCallback() {
            @Override
            public void onUiSuccess(String base64Code) {
                // The answer can arrive while the screen is closing; no dialog is shown then.
                if (isFinishing()) {
                    return;
                }
                showImageCodeDialog(mobile, base64Code);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                VLog.e(TAG, "code = " + code + "，msg = " + msg);
                UIUtils.showToast(msg);
            }
        });
    }

    void showImageCodeDialog(String mobile, String base64Code) {
        ImageAuthCodeDialog dialog = new ImageAuthCodeDialog(this);
        dialog.loadingImageCode(base64Code);
        dialog.setAffirmBtnOnClickListener(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String imageCode = dialog.getImageCode();
                // Uses the mobile captured when the captcha was requested, even if the field was
                // edited since.
                AppLoginService.Instance().requestSmsAuthCode(mobile, 1, imageCode, new AppLoginService.SmsAuthCodeCallback() {
                    @Override
                    public void onUiSuccess() {
                        if (isFinishing()) {
                            return;
                        }
                        UIUtils.showToast("发送验证码成功");
                        // The countdown starts only after the server confirms the SMS, so a
                        // failure leaves the button usable for another try.
                        isCounting = true;
                        count = 60;
                        requestAuthCodeButton.setEnabled(false);
                        requestAuthCodeButton.setText(count + "s");
                        handler.sendEmptyMessageDelayed(0, 1000);
                    }

                    @Override
                    public void onUiFailure(int code, String msg) {
                        UIUtils.showToast(msg);
                    }
                });
                // The dialog closes at once, before the SMS answer arrives.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @OnClick(R.id.loginButton)
    void login() {
        String mobile = phoneNumberEditText.getText().toString().trim();
        String smsCode = authCodeEditText.getText().toString().trim();
        if (!StringUtils.isPhoneNumber(mobile)) {
            UIUtils.showToast("请输入正确的手机号码");
            phoneNumberEditText.requestFocus();
            return;
        }
        if (StringUtils.isEmpty(smsCode)) {
            UIUtils.showToast("请输入验证码");
            authCodeEditText.requestFocus();
            return;
        }
        // The loading dialog stays up through the privacy page; onResume or the settings callbacks
        // hide it.
        showLoadingDialog("登录中...");
        AppLoginService.Instance().loginBySmsCode(mobile, smsCode, new AppLoginService.LoginCallback() {
            @Override
            public void onUiSuccess(LoginResult result) {
                if (isFinishing()) {
                    return;
                }
                isLoginSuccess = true;
                mLoginResult = result;

                // 未同意隐私协议时先打开协议页面，同意后在onResume中继续登录
                if (SPConfig.getInt(AppConstant.SPKey.h5_privacy_agree, 0) == 0) {
                    String agree_url = SPConfig.getString(AppConstant.SPKey.privacy_agree_dialog_url);
                    WfcWebViewActivity.loadUrl(SMSLoginActivity.this, "", agree_url, true, true, true);
                } else {
                    loginSuccess(result);
                }
            }

            @Override
            public void onUiFailure(int errorCode, String message, String data) {
                if (isFinishing()) {
                    return;
                }
                hideLoadingDialog();
                // -1 is shown as no network; any other code shows the server's message.
                if (errorCode == -1) {
                    UIUtils.showToast("网络未连接");
                } else {
                    UIUtils.showToast(message);
                }
            }
        });
    }

    void loginSuccess(LoginResult loginResult) {
        // Cleared first so a later onResume cannot run the login a second time.
        isLoginSuccess = false;
        ChatManagerHolder.gChatManager.connect(loginResult.getUserId(), loginResult.getToken());

        // The chat kit's own preferences file keeps id and token, separate from the SPConfig
        // settings file.
        SharedPreferences sharedPreferences = getSharedPreferences("config", Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("id", loginResult.getUserId()).putString("token", loginResult.getToken()).apply();

        // The same token is written three times: the preferences file above, the shared request
        // parameters and the settings file.
        NetCommonParams.token = loginResult.getToken();
        SPConfig.setValue(AppConstant.SPKey.userToken, loginResult.getToken());
        SPConfig.setValue(AppConstant.SPKey.socket_toekn, loginResult.getSocketToekn());

        requestUserSettings(loginResult.getUserId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs on the screen's first resume, when isLoginSuccess is false, so that path
        // only hides the dialog. After the privacy page, flag 1 finishes the login; otherwise the
        // user stays here with the dialog hidden.
        if (SPConfig.getInt(AppConstant.SPKey.h5_privacy_agree, 0) == 1 && isLoginSuccess) {
            loginSuccess(mLoginResult);
        } else {
            hideLoadingDialog();
        }
    }

    //查询用户设置信息
    void requestUserSettings(String userId) {
        // Eleven setting codes are fetched in one call, and the answer is applied through
        // UIUtils.setUserSetting before MainActivity opens.
        int[] keys = new int[]{AppConstant.SCode.scode_msg_list, AppConstant.SCode.scode_silent_time, AppConstant.SCode.scode_vibrate, AppConstant.SCode.scode_sound, AppConstant.SCode.scode_voip, AppConstant.SCode.scode_sync_msg,
                AppConstant.SCode.scode_show_float_window, AppConstant.SCode.scode_nonuse_back, AppConstant.SCode.scode_auto_back, AppConstant.SCode.scode_keep_secret_time, AppConstant.SCode.scode_overturn_back};
        AppUserService.Instance().getUserSettings(userId, keys, new AppUserService.RequestUserSettingCallback() {
            @Override
            public void onUiSuccess(List<UserSettingModel> settingLists) {
                hideLoadingDialog();
                UIUtils.setUserSetting(settingLists);
                toMain();
            }

            @Override
            public void onUiFailure(int code, String msg, String data) {
                // On failure the user stays on this screen, though the chat client is already
                // connected and the token stored.
                hideLoadingDialog();
                VLog.e(TAG, "-->查询用户开关设置错误 code：" + code + "，msg：" + msg);
            }
        });
    }

    void toMain() {
        startActivity(new Intent(this, MainActivity.class));
        // finish removes this screen so Back does not return to it.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown ticks so none touches the views after destroy.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}

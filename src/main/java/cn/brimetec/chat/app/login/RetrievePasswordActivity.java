/*
 * Drives password retrieval. The user enters a mobile number, answers an image captcha so that an
 * SMS code is sent, and then submits the number and the code; a successful result moves on to
 * ResetPasswordActivity. Text callbacks on the two fields enable or disable the send and reset
 * buttons. A main-looper handler runs a 60-second countdown on the send button by posting message
 * 0 to itself once a second. The SMS success callback restarts the countdown through the shared
 * count field, and onDestroy stops it.
 */
package cn.brimetec.chat.app.login;

import android.os.Bundle;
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

import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.app.logic.login.AppLoginService;
import cn.brimetec.chat.app.login.model.LoginResult;
import cn.brimetec.chat.app.manager.AppActivityManager;
import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.brimetec.chat.kit.utils.log.VLog;
import cn.brimetec.chat.kit.widget.dialog.ImageAuthCodeDialog;
import cn.brimetec.chat.kit.widget.dialog.PasswordTipsDialog;

import com.wjsm.chat.R;

public class RetrievePasswordActivity extends BaseActivity{
    private String TAG = RetrievePasswordActivity.class.getSimpleName();

    @BindView(R.id.find_pd_btn)
    Button btnReset;
    @BindView(R.id.find_pd_requestAuthCodeButton)
    Button btnSendCode;
    @BindView(R.id.find_pd_et_mobile)
    EditText etMobile;
    @BindView(R.id.find_pd_et_auth_code)
    EditText etSmsCode;

    /**
     * Seconds left on the resend countdown; it is set back to 60 each time an SMS is sent.
     */
    private int count = 60;
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick decrements first. Starting from 60, the first tick shows "59s", and the
            // tick that brings count to 0 restores the button instead of scheduling another tick.
            count--;
            if(count >= 1) {
                handler.sendEmptyMessageDelayed(0, 1000);
                btnSendCode.setText(count + "s");
                // While the countdown shows, the button has no click listener, so new code
                // requests are ignored.
                btnSendCode.setOnClickListener(null);
            } else {
                btnSendCode.setText("重新获取");
                // This listener replaces the bound debouncing one, so later resends call
                // requestAuthCode directly.
                btnSendCode.setOnClickListener(new View.OnClickListener() {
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
        return R.layout.activity_retrieve_password;
    }

    @Override
    protected boolean showHomeMenuItem() {
        return true;
    }

    @Override
    protected void afterViews() {
        super.afterViews();

        setHeaderTitle(getString(R.string.find_pd_title));
        // Reset stays disabled until the phone callback sees a valid number or a 4-character code
        // is typed.
        btnReset.setEnabled(false);
    }

    @OnTextChanged(value = R.id.find_pd_et_auth_code,
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void inputAuthCode(Editable editable) {
        String code = editable.toString();
        // This only enables the button. Other lengths leave it as it was; for example, deleting a
        // digit from a 4-digit code keeps it enabled.
        if(code.length() == 4) {
            btnReset.setEnabled(true);
        }
    }

    @OnTextChanged(value = R.id.find_pd_et_mobile,
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void inputPhoneNumber(Editable editable) {
        String number = editable.toString().trim();
        // The trimmed number must be exactly 11 characters and must pass isPhoneNumber. Anything
        // else, for example a 10-character entry, disables both buttons.
        if(number.length() == 11 && StringUtils.isPhoneNumber(number)) {
            btnSendCode.setEnabled(true);
            btnReset.setEnabled(true);
        } else {
            btnSendCode.setEnabled(false);
            btnReset.setEnabled(false);
        }
    }

    @OnClick(R.id.find_pd_requestAuthCodeButton)
    void requestAuthCode() {
        // Unlike the text callback, this path does not trim the number before checking it.
        String number = etMobile.getText().toString();
        if (!StringUtils.isPhoneNumber(number)) {
            UIUtils.showToast("请输入正确的手机号码");
            etMobile.requestFocus();
            return;
        }

        // Only the image captcha is fetched here; the SMS request is sent after the user answers
        // it in the dialog.
        AppLoginService.Instance().getImageCode(number, false, new AppLoginService.ImageCodeCallback() {
            @Override
            public void onUiSuccess(String image) {
                // The answer may come after the screen closed
                if (isFinishing()) {
                    return;
                }
                showImageCodeDialog(image);
            }
            @Override
            public void onUiFailure(int code, String msg) {
                VLog.e(TAG, "code = " + code + "，msg = " + msg);
                // Only failure code 22 shows a dialog; other failures are only logged.
                if (code == 22) {
                    showErrorDialog(msg);
                }
            }
        });
    }

    @OnClick(R.id.find_pd_btn)
    void resetClick() {
        final String number = etMobile.getText().toString().trim();
        final String smsCode = etSmsCode.getText().toString().trim();

        // Both checks run before any network call, so invalid input never reaches findPassword.
        if(!StringUtils.isPhoneNumber(number)) {
            UIUtils.showToast("请输入正确的验证码");
            return;
        }
        if (StringUtils.isEmpty(smsCode)) {
            UIUtils.showToast("请输入验证码");
            return;
        }

        // The button stays disabled while the request runs so it cannot be submitted twice; only
        // the failure path enables it again.
        btnReset.setEnabled(false);
        showLoadingDialog();
        AppLoginService.Instance().findPassword(number, smsCode, new AppLoginService.FindPasswordCallback() {
            @Override
            public void onUiSuccess(LoginResult loginResult) {
                hideLoadingDialog();
                VLog.d(TAG, "--> userId = " + loginResult.getUser().id + "，number = " + loginResult.getUser().name);

                // The token from the result is stored under this key before moving to the reset
                // screen.
                SPConfig.setValue("sp_key_user_token", loginResult.getToken());

                // The bundle carries the user id, the user's name under "secretNumber" and the
                // whole user object as a Parcelable.
                Bundle bundle = new Bundle();
                bundle.putString("userId", loginResult.getUser().id);
                bundle.putString("secretNumber", loginResult.getUser().name);
                bundle.putParcelable("userInfo", loginResult.getUser());
                AppActivityManager.forwardActivity(RetrievePasswordActivity.this, ResetPasswordActivity.class, bundle,true);
            }

            @Override
            public void onUiFailure(int code, String msg, String reason) {
                VLog.e(TAG, "-->重置密码错误， code:" + code + "，msg：" + msg);
                hideLoadingDialog();
                UIUtils.showToast(msg);
                btnReset.setEnabled(true);
            }
        });
    }

    /**
     * A new dialog is created on each call, so repeated errors each show their own dialog.
     */
    void showErrorDialog(String msg) {
        PasswordTipsDialog passwordTipsDialog = new PasswordTipsDialog(this);
        passwordTipsDialog.setMessage(msg);
        passwordTipsDialog.show();
    }

    void showImageCodeDialog(String image) {
        final ImageAuthCodeDialog dialog = new ImageAuthCodeDialog(this);
        dialog.loadingImageCode(image);
        // The confirm click sends the number, the literal 2 and the captcha answer, then dismisses
        // the dialog at once without waiting for the SMS result.
        dialog.setAffirmBtnOnClickListener(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String imageCode = dialog.getImageCode();
                String number = etMobile.getText().toString();
                AppLoginService.Instance().requestSmsAuthCode(number, 2, imageCode, new AppLoginService.SmsAuthCodeCallback() {
                    @Override
                    public void onUiSuccess() {
                        UIUtils.showToast("发送验证码成功");
                        // removeMessages(0) drops any pending tick first; otherwise two tick
                        // chains would run and count down twice as fast.
                        count = 60;
                        handler.removeMessages(0);
                        handler.sendEmptyMessageDelayed(0, 1000);
                    }

                    @Override
                    public void onUiFailure(int code, String msg) {
                        // Unlike the image-code request, failures other than code 22 are shown to
                        // the user as a toast.
                        if (code == 22) {
                            showErrorDialog(msg);
                        } else {
                            UIUtils.showToast(msg);
                        }
                    }
                });

                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown ends with the screen
        handler.removeCallbacksAndMessages(null);
    }
}

/*
 * Drives a phone-number registration screen. Typing a valid 11-digit number enables the code
 * request and Register buttons. The request button fetches an image code and shows it in a dialog,
 * and confirming that dialog asks the login service to send an SMS code. A successful send starts
 * a one-second countdown kept in count and handler, which relabels the request button until it
 * reaches zero. Registering needs a number, a code and the ticked agreement box; the result then
 * forwards to SetPasswordActivity or CalcActivity.
 */
package cn.brimetec.chat.app.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.brimetec.chat.app.calc.CalcActivity;
import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.app.logic.login.AppLoginService;
import cn.brimetec.chat.app.login.model.LoginResult;
import cn.brimetec.chat.app.manager.AppActivityManager;
import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.WfcWebViewActivity;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.brimetec.chat.kit.utils.log.VLog;
import cn.brimetec.chat.kit.widget.dialog.ImageAuthCodeDialog;

import com.afollestad.materialdialogs.MaterialDialog;
import com.wjsm.chat.R;

public class RegisterActivity extends BaseActivity {

    String TAG = RegisterActivity.class.getSimpleName();
    @BindView(R.id.phoneNumberEditText)
    EditText phoneNumberEditText;
    @BindView(R.id.authCodeEditText)
    EditText etAuthCode;
    @BindView(R.id.register_requestAuthCodeButton)
    Button requestAuthCodeButton;
    @BindView(R.id.register_tv_registration_protocol)
    TextView mRegisterProtocol;
    @BindView(R.id.register_tv_privacy_protocol)
    TextView mPrivacyProtocol;
    @BindView(R.id.register_iv_checkbox)
    ImageView ivCheckBox;
    @BindView(R.id.register_btn)
    Button mBtnRegister;
    /**
     * Seconds left in the resend countdown; set back to 60 on each successful SMS send and lowered
     * by one on each handler tick.
     */
    private int count = 60;
    /**
     * Each message lowers count first, so a countdown started at 60 shows 59s after one second and
     * reaches the retry label after 60 ticks (the tick taking count from 1 to 0). While count is 1
     * or more it reposts itself and sets a null click listener; at 0 it stops reposting and
     * installs a plain listener that calls requestAuthCode. This replaces the debouncing listener
     * set in RegisterActivity_ViewBinding.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            count--;
            if (count >= 1) {
                handler.sendEmptyMessageDelayed(0, 1000);
                requestAuthCodeButton.setText(count + "s");
                requestAuthCodeButton.setOnClickListener(null);
            } else {
                requestAuthCodeButton.setText("重新获取");
                requestAuthCodeButton.setOnClickListener(new View.OnClickListener() {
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
        return R.layout.activity_register;
    }

    @Override
    protected void afterViews() {
        setHeaderTitle(getString(R.string.register_title));
        ivCheckBox.setSelected(false);
        mBtnRegister.setEnabled(false);
    }

    @Override
    protected boolean showHomeMenuItem() {
        return true;
    }

    /**
     * Enables both buttons only while the trimmed text is exactly 11 characters and
     * StringUtils.isPhoneNumber accepts it. Any other edit disables both, so Register follows the
     * phone field even if a code was already typed.
     */
    @OnTextChanged(value = R.id.phoneNumberEditText, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void inputPhoneNumber(Editable s) {
        String number = s.toString().trim();
        if (number.length() == 11 && StringUtils.isPhoneNumber(number)) {
            requestAuthCodeButton.setEnabled(true);
            mBtnRegister.setEnabled(true);
        } else {
            requestAuthCodeButton.setEnabled(false);
            mBtnRegister.setEnabled(false);
        }
    }

    /**
     * Enables Register when the code field holds exactly 4 characters and the trimmed phone field
     * passes isPhoneNumber. It never disables, so other lengths leave the button as
     * inputPhoneNumber set it.
     */
    @OnTextChanged(value = R.id.authCodeEditText, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void inputAuthCode(Editable s) {
        if (s.toString().length() == 4 && StringUtils.isPhoneNumber(phoneNumberEditText.getText().toString().trim())) {
            mBtnRegister.setEnabled(true);
        }
    }
    /**
     * Checks run in order (number, code, agreement tick), and the first one that fails shows a
     * toast and stops. Before the request, Register is disabled and a non-cancelable progress
     * dialog is shown so the request is not sent twice; only onUiFailure turns Register back on.
     */
    @OnClick(R.id.register_btn)
    void login() {
        String phoneNumber = phoneNumberEditText.getText().toString().trim();
        String authCode = etAuthCode.getText().toString().trim();

        if (StringUtils.isEmpty(phoneNumber)) {
            UIUtils.showToast("请输入手机号码");
        } else if (StringUtils.isEmpty(authCode)) {
            UIUtils.showToast("请输入验证码");
        } else if (!ivCheckBox.isSelected()) {
            UIUtils.showToast("请同意并阅读协议");
        } else {
            mBtnRegister.setEnabled(false);
            MaterialDialog dialog = new MaterialDialog.Builder(this)
                    .content("注册中...")
                    .progress(true, 100)
                    .cancelable(false)
                    .build();
            dialog.show();
            AppLoginService.Instance().smsRegister(phoneNumber, authCode, new AppLoginService.SmsRegisterCallback() {
                @Override
                public void onUiSuccess(LoginResult loginResult) {
                    // Once the activity is finishing, all UI work is skipped, including dismissing
                    // the dialog.
                    if(isFinishing()){
                        return;
                    }
                    dialog.dismiss();
                    VLog.e(TAG,"-->userId："+loginResult.getUserId()+"，id："+loginResult.getUser().id);
                    // A passflag of 0 stores the token and passes the user id, name, user object
                    // and typed number to SetPasswordActivity; any other value forwards to
                    // CalcActivity with no extras.
                    if(loginResult.getUser().passflag==0){
                        SPConfig.setValue("sp_key_user_token",loginResult.getToken());
                        Bundle bundle = new Bundle();
                        bundle.putString("userId",loginResult.getUser().id);
                        bundle.putString("secretNumber",loginResult.getUser().name);
                        bundle.putParcelable("userInfo",loginResult.getUser());
                        bundle.putString("bindMobile",phoneNumber);
                        AppActivityManager.forwardActivity(RegisterActivity.this,SetPasswordActivity.class,bundle,true);

                    }else {
                        AppActivityManager.forwardActivity(RegisterActivity.this,CalcActivity.class,null,true);
                    }
                }

                @Override
                public void onUiFailure(int code, String msg) {
                    if(isFinishing()){
                        return;
                    }
                    VLog.e(TAG,"注册失败："+code+" "+msg);
                    dialog.dismiss();
                    showToast(msg);
                    mBtnRegister.setEnabled(true);
                }
            });
        }
    }

    @OnClick({R.id.register_tv_privacy_protocol})
    void onCkPrivacyProtocol() {
        WfcWebViewActivity.loadUrl(this, "隐私协议", SPConfig.getString("privacy_agree"));
    }

    @OnClick({R.id.register_tv_registration_protocol})
    void onCkRegisterProtocol() {
        WfcWebViewActivity.loadUrl(this, "注册协议", SPConfig.getString("register_agree"));
    }

    @OnClick({R.id.register_iv_checkbox})
    void onProtocolCheckBox() {
        if (ivCheckBox.isSelected()) {
            ivCheckBox.setSelected(false);
        } else {
            ivCheckBox.setSelected(true);
        }

    }

    /**
     * Number captured by requestAuthCode, untrimmed, and reused by the image-code dialog's SMS
     * request. It keeps the last requested number even if the field changes while the dialog is
     * open.
     */
    private String phoneNumber;

    /**
     * 获取验证码
     */
    @OnClick(R.id.register_requestAuthCodeButton)
    void requestAuthCode() {
        phoneNumber = phoneNumberEditText.getText().toString();
        if (!StringUtils.isPhoneNumber(phoneNumber)) {
            UIUtils.showToast("请输入正确的手机号码");
            return;
        } else {
            // An image code must be answered before any SMS request is made; the dialog opens only
            // on success.
            AppLoginService.Instance().getImageCode(phoneNumber, false, new AppLoginService.ImageCodeCallback() {
                @Override
                public void onUiSuccess(String base64Code) {
                    // The answer may come after the screen closed
                    if (isFinishing()) {
                        return;
                    }
                    showImageCodeDialog(base64Code);
                }

                @Override
                public void onUiFailure(int code, String msg) {
                    VLog.e(TAG, "code = " + code + "，msg = " + msg);
                    showToast(msg);
                }
            });
        }

    }

    /**
     * Shows the base64 image in a dialog. Confirming sends the typed image code, phoneNumber and
     * the value 1 to request the SMS, then dismisses right away without waiting for the answer.
     * Only a successful send resets count to 60 and restarts the countdown. removeMessages first
     * drops any pending tick, so two countdowns never run together.
     */
    void showImageCodeDialog(String base64Code) {
        ImageAuthCodeDialog dialog = new ImageAuthCodeDialog(this);
        dialog.loadingImageCode(base64Code);
        dialog.setAffirmBtnOnClickListener(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String imageCode = dialog.getImageCode();
                AppLoginService.Instance().requestSmsAuthCode(phoneNumber, 1, imageCode, new AppLoginService.SmsAuthCodeCallback() {
                    @Override
                    public void onUiSuccess() {
                        UIUtils.showToast("发送验证码成功");
                        count = 60;
                        handler.removeMessages(0);
                        handler.sendEmptyMessageDelayed(0, 1000);
                    }

                    @Override
                    public void onUiFailure(int code, String msg) {
                        showToast(msg);
                    }
                });
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Long toast centred on screen, used for server messages; local validation uses
     * UIUtils.showToast instead.
     */
    void showToast(String msg) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown ends with the screen
        handler.removeCallbacksAndMessages(null);
    }
}

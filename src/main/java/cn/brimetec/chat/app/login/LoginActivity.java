/*
 * Logs a user in with a mobile number and password. login() checks the input and calls the login
 * service. On success it either finishes the login at once or first opens the privacy agreement
 * web page. While that page is open, the result and password wait in fields, and onResume()
 * continues once the stored agreement flag reads 1. loginSuccess connects the chat manager, saves
 * the tokens and password, then requests the user's setting switches; only when they arrive does
 * MainActivity open and this screen close.
 */
package cn.brimetec.chat.app.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.Html;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.brimetec.chat.app.config.AppConstant;
import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.app.logic.login.AppLoginService;
import cn.brimetec.chat.app.login.model.LoginResult;
import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.app.manager.AppActivityManager;
import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.ChatManagerHolder;
import cn.brimetec.chat.kit.WfcWebViewActivity;
import cn.brimetec.chat.kit.logic.user.AppUserService;
import cn.brimetec.chat.kit.net.NetCommonParams;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.brimetec.chat.kit.user.model.UserSettingModel;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.brimetec.chat.kit.utils.log.VLog;
import cn.brimetec.chat.kit.widget.dialog.PasswordTipsDialog;

import com.wjsm.chat.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    private String TAG=LoginActivity.class.getSimpleName();

    @BindView(R.id.login_et_account)
    EditText accountEditText;
    @BindView(R.id.login_et_password)
    EditText passwordEditText;
    @BindView(R.id.login_tv_forget_password)
    TextView mTvForgetPassword;
    @BindView(R.id.login_btn)
    Button mBtnLogin;
    /**
     * These three fields carry a successful login across the visit to the agreement page.
     * isLoginSuccess is set only in the success callback and cleared before onResume calls
     * loginSuccess, so the login completes only once.
     */
    private LoginResult mLoginResult;
    private boolean isLoginSuccess=false;
    private String mPassword;

    /**
     * Bound as the after-change callback of the account field; the body is empty, so typing has no
     * effect here.
     */
    @OnTextChanged(value = R.id.login_et_account, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void inputAccount(Editable editable) {
    }

    @OnTextChanged(value = R.id.login_et_password, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void inputPassword(Editable editable) {
    }


    @Override
    protected boolean showHomeMenuItem() {
        return true;
    }

    @Override
    protected int contentLayout() {
        return R.layout.login_activity_account;
    }

    @Override
    protected void afterViews() {
        setHeaderTitle(getString(R.string.login_title));
    }

    @OnClick(R.id.login_tv_forget_password)
    void forgetPasswordClick() {
        AppActivityManager.forwardActivity(this, RetrievePasswordActivity.class, null, true);
    }

    @OnClick(R.id.login_btn)
    void login() {
        if (!verifyInput()) {
            return;
        }
        String mobile = accountEditText.getText().toString().trim();
        String password = passwordEditText.getText().toString().trim();
        // The dialog stays up through the agreement page and the settings request. It is hidden
        // when a request fails, when the settings arrive, or on a resume with no pending login.
        showLoadingDialog("登录中...");
        AppLoginService.Instance().loginByMobileAndPwd(mobile, password, new AppLoginService.LoginCallback() {
            @Override
            public void onUiSuccess(LoginResult result) {
                // The result can arrive after the user has left; returning early avoids touching
                // the views of a finishing activity.
                if (isFinishing()) {
                    return;
                }
                isLoginSuccess=true;
                mLoginResult=result;
                mPassword=password;

                // 未同意隐私协议时先打开协议页面，同意后在onResume中继续登录
                if (SPConfig.getInt(AppConstant.SPKey.h5_privacy_agree,0) == 0) {
                    String agree_url = SPConfig.getString(AppConstant.SPKey.privacy_agree_dialog_url);
                    WfcWebViewActivity.loadUrl(LoginActivity.this, "", agree_url, true, true, true);
                } else {
                    loginSuccess(result, password);
                }
            }

            @Override
            public void onUiFailure(int errorCode, String message, String data) {
                if (isFinishing()) {
                    return;
                }
                hideLoadingDialog();
                if (errorCode == AppConstant.ErrorCode.EC_PASSWORD_ERROR) {
                    if (StringUtils.isNotEmpty(data)) {
                        try {
                            // count is the number of failed attempts so far. With 1, the plain
                            // message is shown; otherwise the formatted message gets count minus
                            // one, so count 3 puts 2 into the text, which is then rendered as
                            // HTML. If data is empty or has no count, no dialog appears.
                            int errorCount = new JSONObject(data).getInt("count");
                            if (errorCount == 1) {
                                String tips = getString(R.string.find_pd_password_error2);
                                showPasswordErrorDialog(false, tips);
                            } else {
                                String tips = String.format(getString(R.string.find_pd_password_error1), errorCount - 1);
                                showPasswordErrorDialog(true, tips);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (errorCode == -1) {
                    UIUtils.showToast("网络未连接");
                } else {
                    UIUtils.showToast(message);
                }
            }
        });
    }

    void loginSuccess(LoginResult loginResult,  String password) {

        // The chat connection is started before anything is stored, so it uses the id and token
        // straight from the result.
        ChatManagerHolder.gChatManager.connect(loginResult.getUserId(), loginResult.getToken());

        // The same id and token also go into a private preferences file named config, separate
        // from SPConfig; apply() writes it asynchronously.
        SharedPreferences sharedPreferences = getSharedPreferences("config", Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("id", loginResult.getUserId()).putString("token", loginResult.getToken()).apply();

        // The token is put in place before requestUserSettings runs below.
        NetCommonParams.token = loginResult.getToken();
        SPConfig.setValue(AppConstant.SPKey.userToken, loginResult.getToken());
        SPConfig.setValue(AppConstant.SPKey.socket_toekn, loginResult.getSocketToekn());
        SPConfig.setValue(AppConstant.SPKey.userPassword, password);

        requestUserSettings(loginResult.getUserId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both conditions are needed: the agreement flag alone is true on every resume of a normal
        // visit, and a pending login alone would skip the agreement. Clearing the flag first keeps
        // a later resume from logging in again.
        if (SPConfig.getInt(AppConstant.SPKey.h5_privacy_agree,0)==1&&isLoginSuccess){
            isLoginSuccess=false;
            loginSuccess(mLoginResult,mPassword);
        }else {
            // Reached when the user returns without agreeing, or on any resume with no pending
            // login; hiding the dialog lets the user try again.
            hideLoadingDialog();
        }

    }

    //查询用户设置信息
    void requestUserSettings(String userId) {
        // Eleven setting codes are requested; scode_sync_msg_new is not among them.
        int[] keys = new int[]{AppConstant.SCode.scode_msg_list, AppConstant.SCode.scode_silent_time, AppConstant.SCode.scode_vibrate, AppConstant.SCode.scode_sound, AppConstant.SCode.scode_voip, AppConstant.SCode.scode_sync_msg,
                AppConstant.SCode.scode_show_float_window, AppConstant.SCode.scode_nonuse_back,AppConstant.SCode.scode_auto_back, AppConstant.SCode.scode_keep_secret_time,  AppConstant.SCode.scode_overturn_back};
        AppUserService.Instance().getUserSettings(userId, keys, new AppUserService.RequestUserSettingCallback() {
            @Override
            public void onUiSuccess(List<UserSettingModel> settingLists) {
                // The settings are passed to UIUtils.setUserSetting before MainActivity starts.
                hideLoadingDialog();
                UIUtils.setUserSetting(settingLists);
                toMain();
            }

            @Override
            public void onUiFailure(int code, String msg, String data) {
                // On failure the user stays on this screen with the chat already connected and the
                // tokens saved; tapping login again repeats the whole flow.
                hideLoadingDialog();
                VLog.e(TAG, "-->查询用户开关设置错误 code：" + code + "，msg：" + msg);
                UIUtils.showToast(msg);
            }
        });
    }

    /**
     * finish() removes the login screen, so pressing back in MainActivity does not return here.
     */
    void toMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }


    /**
     * Checks run in order and stop at the first failure, focusing the bad field. The trimmed
     * password must be 4 to 6 characters long: 5 passes, while 3 or 7 fail.
     */
    private boolean verifyInput() {
        String mobile = accountEditText.getText().toString().trim();
        if (!StringUtils.isPhoneNumber(mobile)) {
            UIUtils.showToast("请输入正确的手机号码");
            accountEditText.requestFocus();
            return false;
        }
        String password = passwordEditText.getText().toString().trim();

        if (password.length() < 4 || password.length() > 6) {
            UIUtils.showToast("请输入6位数字密码");
            passwordEditText.requestFocus();
            return false;
        }
        return true;
    }


    /**
     * With isSpannable, the tips string is parsed as HTML into the message view; otherwise it is
     * set as plain text through setMessage.
     */
    void showPasswordErrorDialog(boolean isSpannable, String tips) {
        PasswordTipsDialog dialog = new PasswordTipsDialog(this);
        if (isSpannable) {
            dialog.getMessageView().setText(Html.fromHtml(tips));
        } else {
            dialog.setMessage(tips);
        }
        dialog.show();
    }



}

/*
 * Lets the user set a new password of six characters. Both fields must hold exactly six characters
 * after trimming before the button is enabled, and a click checks that they match before calling
 * the login service. On success it forwards to RegisterSuccessActivity in reset-password mode,
 * along with the user info received from the intent.
 */
package cn.brimetec.chat.app.login;

import android.os.Bundle;
import android.text.Editable;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.brimetec.chat.app.config.AppConstant;
import cn.brimetec.chat.app.logic.login.AppLoginService;
import cn.brimetec.chat.app.manager.AppActivityManager;
import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.brimetec.chat.kit.utils.log.VLog;
import cn.wildfirechat.model.UserInfo;

import com.wjsm.chat.R;

public class ResetPasswordActivity extends BaseActivity {

    String TAG = ResetPasswordActivity.class.getSimpleName();

    /**
     * userId is what the password service receives; secretNumber is only logged.
     */
    String userId;
    String secretNumber;

    @BindView(R.id.reset_et_password)
    EditText mTvPassword;

    @BindView(R.id.reset_et_password_agin)
    EditText mTvPasswordAgin;

    @BindView(R.id.reset_btn_password)
    Button mBtnResetPassword;

    UserInfo userInfo; //传递过来的用户信息

    @Override
    protected int contentLayout() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected boolean showHomeMenuItem() {
        return true;
    }

    @Override
    protected void beforeViews() {
        super.beforeViews();
        userId = getIntent().getStringExtra("userId");
        secretNumber = getIntent().getStringExtra("secretNumber");
        userInfo = getIntent().getParcelableExtra("userInfo");

        VLog.d(TAG, "-->userId：" + userId);
        VLog.d(TAG, "-->secretNumber：" + secretNumber );

    }

    @Override
    protected void afterViews() {
        super.afterViews();
        setHeaderTitle(getString(R.string.reset_pd_title));
        // Starts disabled; the text-change handlers enable it once both fields qualify.
        mBtnResetPassword.setEnabled(false);
    }

    /**
     * Both fields rerun the same check after every edit, so the button always reflects the current
     * contents of both.
     */
    @OnTextChanged(value = R.id.reset_et_password, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void inputPasswordTextChange(Editable s) {
        mBtnResetPassword.setEnabled(verifyInput());
    }

    @OnTextChanged(value = R.id.reset_et_password_agin, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void inputPasswordAginTextChange(Editable s) {
        mBtnResetPassword.setEnabled(verifyInput());
    }

    /**
     * 验证是否符合条件
     */
    private boolean verifyInput() {
        // Only lengths are checked here: "12345" keeps the button disabled, " 123456 " trims to
        // six and enables it. Matching is checked later, on click.
        String password = mTvPassword.getText().toString().trim();
        String passwordAgin = mTvPasswordAgin.getText().toString().trim();
        if (password.length() != 6 || passwordAgin.length() != 6) {
            return false;
        }
        return true;
    }

    @OnClick(R.id.reset_btn_password)
    void btnResetClick() {
        String password = mTvPassword.getText().toString().trim();
        String passwordAgin = mTvPasswordAgin.getText().toString().trim();
        // A mismatch shows a toast and returns with the button still enabled, so the user can
        // correct and retry.
        if (!passwordAgin.equals(password)) {
            UIUtils.showToast(getString(R.string.pd_set_verify_tips));
            return;
        }
        // Disabled while the request runs so it isn't sent twice. It is re-enabled only on
        // failure, because success leaves this screen.
        mBtnResetPassword.setEnabled(false);
        showLoadingDialog();
        AppLoginService.Instance().settingPassword(userId, password, new AppLoginService.SettingPasswordCallback() {
            @Override
            public void onUiFailure(int code, String msg) {
                VLog.e(TAG, "code = " + code + "，msg = " + msg);
                hideLoadingDialog();
                UIUtils.showToast(msg);
                mBtnResetPassword.setEnabled(true);
            }

            @Override
            public void onUiSuccess() {
                hideLoadingDialog();
                Bundle bundle = new Bundle();
                // Tells the next screen to show the reset-password title and tips instead of the
                // registration ones.
                bundle.putInt("actType", AppConstant.RegisterSuccessActivityType.TYPE_RESET_PASSWORD);
                bundle.putParcelable("userInfo", userInfo);
                AppActivityManager.forwardActivity(ResetPasswordActivity.this, RegisterSuccessActivity.class,bundle, true);
            }
        });
    }

}

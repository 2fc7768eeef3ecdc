/*
 * Lets the user choose a six-character password for a new account and submit it. beforeViews reads
 * the user id, secret number, user info, source page and bound mobile number from the launching
 * intent; afterViews shows the secret number and a styled tip. Each edit of either field re-runs
 * verifyInput to enable the finish button. On click the two entries must match before
 * AppLoginService.settingPassword is called. Success saves the bound mobile number and opens
 * RegisterSuccessActivity with the user info and source page; failure shows the server message and
 * enables the button again.
 */
package cn.brimetec.chat.app.login;

import android.os.Bundle;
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
import cn.brimetec.chat.app.manager.AppActivityManager;
import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.brimetec.chat.kit.utils.log.VLog;
import cn.wildfirechat.model.UserInfo;

import com.wjsm.chat.R;

public class SetPasswordActivity extends BaseActivity {

    @BindView(R.id.pd_set_secret_number)
    TextView mTvSecretNumber;
    @BindView(R.id.pd_set_password)
    EditText mTvSetPassword;
    @BindView(R.id.pd_set_password_agin)
    EditText mTvSetPasswordAgin;
    @BindView(R.id.pd_set_btn)
    Button mBtnFinishRegister;
    @BindView(R.id.pd_set_tips)
    TextView mTvPdSettingTips;

    private String TAG = SetPasswordActivity.class.getSimpleName();
    String userId;
    String secretNumber;

    UserInfo userInfo;

    /**
     * Source page from the intent extra "fromPage"; it is passed on to RegisterSuccessActivity.
     */
    int fromType;

    String bindMobile;

    @Override
    protected int contentLayout() {
        return R.layout.activity_set_password;
    }

    @Override
    protected boolean showHomeMenuItem() {
        return true;
    }

    /**
     * Only checks lengths after trimming, not that the two entries match: "12345" with "123456"
     * gives false, two six-character strings give true even if they differ, and seven characters
     * also give false.
     */
    private boolean verifyInput() {
        String password = mTvSetPassword.getText().toString().trim();
        String passwordAgin = mTvSetPasswordAgin.getText().toString().trim();
        boolean isEnabled = false;

        if (password.length() == 6 && passwordAgin.length() == 6) {
            isEnabled = true;
        }
        return isEnabled;
    }

    @OnTextChanged(value = R.id.pd_set_password, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void inputPasswordTextChange(Editable editable) {
        // Runs after every edit of either field, so the button's state always reflects both
        // current entries.
        mBtnFinishRegister.setEnabled(verifyInput());
    }

    @OnTextChanged(value = R.id.pd_set_password_agin, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void inputPasswordAginTextChange(Editable editable) {
        mBtnFinishRegister.setEnabled(verifyInput());
    }

    @OnClick(R.id.pd_set_btn)
    void finishRegister() {
        String password = mTvSetPassword.getText().toString().trim();
        String passwordAgin = mTvSetPasswordAgin.getText().toString().trim();

        // On a mismatch the method returns before disabling the button or making any request, so
        // the user can correct the entry and tap again.
        if (!passwordAgin.equals(password)) {
            UIUtils.showToast(getString(R.string.pd_set_verify_tips));
            return;
        }

        // Disabled before the request so a second tap cannot send another one while it is pending;
        // only onUiFailure enables it again.
        mBtnFinishRegister.setEnabled(false);

        showLoadingDialog();

        AppLoginService.Instance().settingPassword(userId, password, new AppLoginService.SettingPasswordCallback() {
            @Override
            public void onUiFailure(int code, String msg) {
                VLog.e(TAG,"code = "+code+"，msg = "+msg);
                hideLoadingDialog();
                UIUtils.showToast(msg);
                mBtnFinishRegister.setEnabled(true);
            }

            @Override
            public void onUiSuccess() {
                hideLoadingDialog();

                // The bound mobile number is stored only after the server accepts the password.
                SPConfig.setValue("bind_mobile",bindMobile);
                Bundle bundle = new Bundle();
                bundle.putInt("actType", AppConstant.RegisterSuccessActivityType.TYPE_REGISTER_SUCCESS);
                bundle.putParcelable("userInfo", userInfo);
                bundle.putInt("fromPage", fromType);
                AppActivityManager.forwardActivity(SetPasswordActivity.this, RegisterSuccessActivity.class, bundle, true);
            }
        });
    }

    @Override
    protected void beforeViews() {
        super.beforeViews();

        userId = getIntent().getStringExtra("userId");
        secretNumber = getIntent().getStringExtra("secretNumber");
        userInfo = getIntent().getParcelableExtra("userInfo");
        // Falls back to the register type when the intent carries no source page.
        fromType = getIntent().getIntExtra("fromPage", AppConstant.SetPdwFromType.type_register);
        bindMobile = getIntent().getStringExtra("bindMobile");

        VLog.d(TAG, "-->userId：" + userId);
        VLog.d(TAG, "-->secretNumber：" + secretNumber);
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        setHeaderTitle(getString(R.string.pd_set_tittle));
        // Starts disabled because both fields start empty and fail verifyInput.
        mBtnFinishRegister.setEnabled(false);

        //重要提示
        String tips = "为确保您的隐私，<font color=\"#333333\"><b>密码无法找回</b></font>。请务必牢记聊天号对应的密码！";
        // Html.fromHtml turns the font and b tags into styling, so one phrase is shown bold and
        // dark grey.
        mTvPdSettingTips.setText(Html.fromHtml(tips));

        // If the intent had no secret number this is null, and the TextView shows empty text.
        mTvSecretNumber.setText(secretNumber);
    }

}

/*
 * Two-step password change screen. Step one checks the typed old password against the value stored
 * in SPConfig under user_password. Step two needs a six-character new password entered the same
 * way twice, then calls AppLoginService.settingPassword for the user passed in the userInfo extra.
 * On success the stored password is updated and the screen closes three seconds later; on failure
 * the server message is shown. showStep1View and showStep2View swap which panel and button are
 * visible.
 */
package cn.brimetec.chat.kit.user;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.app.logic.login.AppLoginService;
import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.brimetec.chat.kit.utils.log.VLog;
import cn.wildfirechat.model.UserInfo;

import com.wjsm.chat.R;

public class ModifyPasswordActivity extends WfcBaseActivity {
    String TAG = ModifyPasswordActivity.class.getSimpleName();

    @BindView(R.id.up_pd_first_step)
    View viewStep1;

    @BindView(R.id.up_pd_old_password)
    EditText etOldPassword;

    @BindView(R.id.up_pd_next)
    Button btnNext;

    @BindView(R.id.up_pd_second_step)
    View viewStep2;

    @BindView(R.id.up_pd_new_password)
    EditText etNewPassword;

    @BindView(R.id.up_pd_new_password_agin)
    EditText etNewPasswordAgin;

    @BindView(R.id.up_pd_ok)
    Button btnOk;

    private UserInfo userInfo;

    @Override
    protected int contentLayout() {
        return R.layout.activity_modify_password;
    }

    @Override
    protected void afterViews() {
        setHeaderTitle(getString(R.string.up_pd_title));
        showStep1View();
    }

    @Override
    protected void beforeViews() {
        super.beforeViews();
        // Read before views are built so requestSetPassword can use userInfo.id; a missing extra
        // leaves it null.
        userInfo = getIntent().getParcelableExtra("userInfo");
    }

    @OnClick(R.id.up_pd_next)
    void onBtnNextClick() {
        hideInputMethod();
        String oldPassword = etOldPassword.getText().toString();
        if (StringUtils.isEmpty(oldPassword)) {
            UIUtils.showToast("请输入原密码");
            etOldPassword.requestFocus();
            return;
        }

        // The old password is compared exactly, with no trimming, unlike the new-password fields.
        if (!oldPassword.equals(SPConfig.getString("user_password"))) {
            UIUtils.showToast("密码错误，请重新输入！");
            etOldPassword.requestFocus();
            return;
        }
        showStep2View();
    }

    @OnClick(R.id.up_pd_ok)
    void onBtnOkClick() {
        verifyInput();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    void requestSetPassword(String password) {
        showLoadingDialog();
        AppLoginService.Instance().settingPassword(userInfo.id, password, new AppLoginService.SettingPasswordCallback() {
            @Override
            public void onUiFailure(int code, String msg) {
                VLog.e(TAG, "code = " + code + "，msg = " + msg);
                UIUtils.showToast(msg);
                hideLoadingDialog();
            }

            @Override
            public void onUiSuccess() {
                hideLoadingDialog();
                UIUtils.showToast("修改成功");
                // Stored so that the next change's step one compares against the new password.
                SPConfig.setValue("user_password", password);
                // The handler posts to the current thread's looper; finish runs 3000 ms later,
                // after the success toast has been shown.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 3000);
            }
        });
    }

    void showStep1View() {
        viewStep1.setVisibility(View.VISIBLE);
        btnNext.setVisibility(View.VISIBLE);

        viewStep2.setVisibility(View.GONE);
        btnOk.setVisibility(View.GONE);
    }

    void showStep2View() {
        viewStep1.setVisibility(View.GONE);
        btnNext.setVisibility(View.GONE);

        viewStep2.setVisibility(View.VISIBLE);
        btnOk.setVisibility(View.VISIBLE);
    }

    /**
     * Both inputs are trimmed before the checks. Example: " 123456 " trims to six characters and
     * passes, while "12345" fails the length check. The request is sent only when both checks
     * pass.
     */
    void verifyInput() {
        hideInputMethod();
        String newPassword = etNewPassword.getText().toString().trim();
        String newPasswordAgin = etNewPasswordAgin.getText().toString().trim();
        if (newPassword.length() != 6) {
            UIUtils.showToast("新密码设置有误，请重新设置");
            etNewPassword.requestFocus();
            return;
        }
        if (!newPasswordAgin.equals(newPassword)) {
            UIUtils.showToast("两次输入的新密码不一致，请重新输入！");
            etNewPasswordAgin.requestFocus();
            return;
        }
        requestSetPassword(newPassword);
    }
}

/*
 * Confirms a PC login for the token passed in the "token" extra. The token is read before the
 * views are set up. The confirm button sends it to AppService while a loading dialog shows.
 * Success and failure both hide the dialog and close the screen.
 */
package cn.brimetec.chat.app.main;

import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brimetec.chat.app.AppService;
import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.third.utils.UIUtils;

import com.wjsm.chat.R;

/**
 * Confirms the PC login of a scanned {@code wildfirechat://pcsession/<token>} (extra "token").
 */
public class PCLoginActivity extends WfcBaseActivity {
    @BindView(R.id.confirmButton)
    Button confirmButton;

    private String token;

    @Override
    protected int contentLayout() {
        return R.layout.contacts_pc_login_activity;
    }

    @Override
    protected void beforeViews() {
        // Null when the extra is absent; it is passed on to AppService unchanged.
        token = getIntent().getStringExtra("token");
    }

    @Override
    protected void afterViews() {
        setHeaderTitle("电脑登录");
    }

    @OnClick(R.id.confirmButton)
    void confirmPCLogin() {
        showLoadingDialog();
        // Neither outcome keeps the screen open, so a failed confirmation needs a new scan to
        // retry.
        AppService.Instance().confirmPCLogin(token, new AppService.PCLoginCallback() {
            @Override
            public void onUiSuccess() {
                hideLoadingDialog();
                UIUtils.showToast("电脑登录已确认");
                finish();
            }

            @Override
            public void onUiFailure(int code, String msg) {
                hideLoadingDialog();
                UIUtils.showToast("登录失败：" + msg);
                finish();
            }
        });
    }
}

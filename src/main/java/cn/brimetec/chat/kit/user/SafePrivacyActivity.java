/*
 * Settings screen with two switches, one for the app lock and one for face unlock. afterViews
 * registers this activity as the change listener of both switches, and onCheckedChanged tells them
 * apart by view id.
 */
package cn.brimetec.chat.kit.user;

import android.widget.CompoundButton;

import butterknife.BindView;

import cn.brimetec.chat.kit.WfcBaseActivity;

import com.kyleduo.switchbutton.SwitchButton;
import com.wjsm.chat.R;

/**
 * 隐私安全-安全设置
 */
public class SafePrivacyActivity extends WfcBaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.sb_safe_app_change_lock)
    SwitchButton sbAppChangeLock;
    @BindView(R.id.sb_safe_app_face)
    SwitchButton sbAppFace;

    @Override
    protected int contentLayout() {
        return R.layout.activity_safe_privacy;
    }

    @Override
    protected void afterViews() {
        setHeaderTitle(getString(R.string.safe_title));
        init();
    }

    /**
     * Must run after the views are bound, because both switch fields are null before that.
     */
    void init() {
        sbAppChangeLock.setOnCheckedChangeListener(this);
        sbAppFace.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both switches share this one callback, so the view id is the only way to tell which
        // switch changed.
        switch (buttonView.getId()) {
            case R.id.sb_safe_app_change_lock:

                break;
            case R.id.sb_safe_app_face:
                break;
        }
    }
}

/*
 * Unlock screen that sets its layout and a header title from string resources and holds no state
 * or handlers of its own.
 */
package cn.brimetec.chat.kit.user;

import cn.brimetec.chat.kit.WfcBaseActivity;

import com.wjsm.chat.R;

/**
 * 隐私安全-解锁
 */
public class UnlockActivity extends WfcBaseActivity {

    @Override
    protected int contentLayout() {
        return R.layout.activity_unlock;
    }

    @Override
    protected void afterViews() {
        setHeaderTitle(getString(R.string.unlock_title));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

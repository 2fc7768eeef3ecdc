/*
 * Shows a user's profile in a hosted fragment, taking the UserInfo from the intent or falling back
 * to the signed-in user's info read with refresh false.
 */
package cn.brimetec.chat.kit.user;

import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import com.wjsm.chat.R;

/**
 * A user's profile (extra "userInfo"; without it, my own), shown by UserInfoFragment.
 */
public class UserInfoActivity extends WfcBaseActivity {

    @Override
    protected int contentLayout() {
        return R.layout.profile_activity_user_info;
    }

    @Override
    protected void afterViews() {
        setHeaderTitle("个人信息");
        UserInfo userInfo = getIntent().getParcelableExtra("userInfo");
        if (userInfo == null) {
            userInfo = ChatManager.Instance().getUserInfo(ChatManager.Instance().getUserId(), false);
        }
        // The fragment is added only when the container is empty, so a recreated activity keeps
        // the restored fragment instead of stacking a second one.
        if (getSupportFragmentManager().findFragmentById(R.id.profile_user_info_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.profile_user_info_container, UserInfoFragment.newInstance(userInfo))
                    .commit();
        }
    }
}

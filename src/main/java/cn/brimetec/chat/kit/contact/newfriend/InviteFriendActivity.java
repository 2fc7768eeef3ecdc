/*
 * Screen that sends a friend request to the user passed as the "userInfo" extra. beforeViews reads
 * the extra, and afterViews either closes at once when it is missing or fills the portrait, name
 * and a reason pre-filled from the user's own display name. Send shows a loading dialog and calls
 * ChatManager. The callback hides the dialog on the UI thread and either closes the screen on
 * success or shows the error code and stays open.
 */
package cn.brimetec.chat.kit.contact.newfriend;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GeneralCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.wjsm.chat.R;

/**
 * Sends a friend request with a reason to the user of the "userInfo" extra, then closes.
 */
public class InviteFriendActivity extends WfcBaseActivity {
    private UserInfo userInfo;
    private EditText reasonEditText;

    @Override
    protected int contentLayout() {
        return R.layout.contacts_invite_friend_activity;
    }

    @Override
    protected void beforeViews() {
        // Read before the views are built so afterViews can check it first.
        userInfo = getIntent().getParcelableExtra("userInfo");
    }

    @Override
    protected void afterViews() {
        setHeaderTitle("好友验证");
        // Without a target user the screen closes before any view is touched.
        if (userInfo == null) {
            finish();
            return;
        }
        Glide.with(this)
                .load(userInfo.portrait)
                .apply(new RequestOptions().placeholder(R.mipmap.avatar_def).centerCrop())
                .into((ImageView) findViewById(R.id.contacts_invite_portrait));
        ((TextView) findViewById(R.id.contacts_invite_name)).setText(ChatManager.Instance().getUserDisplayName(userInfo));
        reasonEditText = findViewById(R.id.contacts_invite_reason);
        UserInfo me = ChatManager.Instance().getUserInfo(ChatManager.Instance().getUserId(), false);
        // Pre-fills the reason with a fixed prefix and the current user's display name; the cursor
        // is then put at the end so typing appends.
        reasonEditText.setText("我是" + ChatManager.Instance().getUserDisplayName(me));
        UIUtils.setEditTextCursorEnd(reasonEditText);
        findViewById(R.id.contacts_invite_send).setOnClickListener(v -> sendFriendRequest());
    }

    private void sendFriendRequest() {
        showLoadingDialog();
        // The reason is trimmed before it is sent, and the target is identified by uid.
        ChatManager.Instance().sendFriendRequest(userInfo.uid, reasonEditText.getText().toString().trim(), new GeneralCallback() {
            @Override
            public void onSuccess() {
                // The callback may not arrive on the main thread, so UI work is posted with
                // runOnUiThread.
                runOnUiThread(() -> {
                    hideLoadingDialog();
                    UIUtils.showToast("好友请求已发送");
                    finish();
                });
            }

            @Override
            public void onFail(int errorCode) {
                // On failure the screen stays open with the typed reason, so sending can be tried
                // again.
                runOnUiThread(() -> {
                    hideLoadingDialog();
                    UIUtils.showToast("发送失败：" + errorCode);
                });
            }
        });
    }
}

/*
 * Shows a blacklisted user's avatar, display name and account name, and removes that user from the
 * blacklist on request. The user id from the intent is required: without it the screen closes at
 * once. Missing user info is fetched by id from ChatManager. Removal runs through
 * ContactViewModel, and the screen closes only when it succeeds.
 */
package cn.brimetec.chat.kit.settings.blacklist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.contact.ContactViewModel;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.brimetec.chat.kit.utils.log.VLog;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.wjsm.chat.R;

/**
 * A blacklisted user (extras "userId", "userInfo"), with a button that removes the user from the
 * blacklist.
 */
public class BlackListDetailActivity extends WfcBaseActivity {
    private String userId;
    private UserInfo userInfo;

    @Override
    protected int contentLayout() {
        return R.layout.contacts_blacklist_detail_activity;
    }

    @Override
    protected void beforeViews() {
        // Read in beforeViews so both values are in place when afterViews builds the screen.
        userId = getIntent().getStringExtra("userId");
        userInfo = getIntent().getParcelableExtra("userInfo");
    }

    @Override
    protected void afterViews() {
        setHeaderTitle("黑名单");
        // With no id there is nothing to show or remove, so the screen closes instead.
        if (userId == null) {
            finish();
            return;
        }
        if (userInfo == null) {
            userInfo = ChatManager.Instance().getUserInfo(userId, false);
        }
        // The default avatar stands in while the portrait loads; the image is center-cropped with
        // 10 px rounded corners.
        Glide.with(this)
                .load(userInfo.portrait)
                .apply(new RequestOptions().placeholder(R.mipmap.avatar_def).centerCrop().transform(new RoundedCorners(10)))
                .into((ImageView) findViewById(R.id.contacts_black_portrait));
        ((TextView) findViewById(R.id.contacts_black_name)).setText(ChatManager.Instance().getUserDisplayName(userInfo));
        ((TextView) findViewById(R.id.contacts_black_number)).setText("聊天号：" + userInfo.name);
        findViewById(R.id.contacts_black_remove).setOnClickListener(this::removeFromBlacklist);
    }

    private void removeFromBlacklist(View view) {
        showLoadingDialog();
        // The observer is tied to this activity's lifecycle, so a result arriving after the
        // activity is destroyed isn't delivered. The loading dialog is hidden in both branches.
        ViewModelProviders.of(this).get(ContactViewModel.class).setBlacklist(userId, false).observe(this, result -> {
            hideLoadingDialog();
            if (result.isSuccess()) {
                UIUtils.showToast("已移出黑名单");
                finish();
            } else {
                // Failure keeps the screen open so the user can try again; the error code goes
                // only to the log.
                VLog.e("BlackListDetailActivity", "-->remove blacklist error " + result.getErrorCode());
                UIUtils.showToast("移出失败");
            }
        });
    }
}

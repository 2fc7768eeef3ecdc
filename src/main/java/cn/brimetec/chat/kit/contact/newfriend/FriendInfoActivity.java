/*
 * Shows a friend's profile from the UserInfo passed in the launching Intent under "userInfo", and
 * offers messaging, voice or video calls, a portrait preview and alias editing. beforeViews reads
 * the extra. afterViews closes the screen when the extra is missing and otherwise calls init,
 * which checks service-account status, renders the passed info at once and then asks UserViewModel
 * for fresh info, re-rendering when a matching entry arrives. setUserInfo decides which of the
 * nickname, alias and remark views show, and setServerNumberView then hides the call and remark
 * entry points for service accounts. Calls go through ViopDialog; on API 23 and above a runtime
 * permission request may come first, and its answer re-enters onRequestPermissionsResult.
 */
package cn.brimetec.chat.kit.contact.newfriend;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brimetec.chat.app.manager.AppActivityManager;
import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.WfcUIKit;
import cn.brimetec.chat.kit.common.OperateResult;
import cn.brimetec.chat.kit.contact.ContactViewModel;
import cn.brimetec.chat.kit.dao.DbController;
import cn.brimetec.chat.kit.dao.ServerUserRecord;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.brimetec.chat.kit.user.UserViewModel;
import cn.brimetec.chat.kit.utils.ActivityUtils;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.brimetec.chat.kit.utils.log.VLog;
import cn.brimetec.chat.kit.widget.dialog.EditUserInfoDialog;
import cn.brimetec.chat.kit.widget.dialog.ViopDialog;
import cn.wildfirechat.model.UserInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.wjsm.chat.R;

import java.util.List;

public class FriendInfoActivity extends WfcBaseActivity {
    @BindView(R.id.friend_user_icon)
    ImageView ivFriendUserIcon;//头像
    @BindView(R.id.friend_tv_remark_top)
    TextView tvFriendRemarkTag;

    /**
     * When no alias is set this shows the plain display name. When an alias exists it shows the
     * getUserDisplayName result with an edit icon and becomes a second way to open the alias
     * editor.
     */
    @BindView(R.id.friend_user_nickename)
    TextView tvFriendNickeName;//昵称,点击添加备注，状态正好反过来
    @BindView(R.id.friend_user_number)
    TextView tvFriendNumber;//聊天号
    @BindView(R.id.friend_user_location)
    TextView tvFriendLocation;//地区
    @BindView(R.id.friend_user_remark)
    TextView tvFriendRemark;//点击添加备注，与昵称状态正好反过来

    /**
     * Holds the prefixed original nickname only while an alias is present; it is hidden otherwise.
     */
    @BindView(R.id.friend_user_nickename_2)
    TextView tvFriendNickeName2;

    @BindView(R.id.friend_user_slogan)
    TextView tvFriendSlogan;//个性动态

    @BindView(R.id.view_send_viop)
    View viewViop;//视频、语音聊天

    /**
     * A new dialog is built on every tap of the call button. Both paths that reach audioChatVideo
     * and audioChatVoice start from its click listeners, and those methods dismiss it.
     */
    ViopDialog viopDialog;
    private UserViewModel userViewModel;
    private ContactViewModel contactViewModel;

    private String TAG = FriendInfoActivity.class.getSimpleName();
    /**
     * These request codes tell onRequestPermissionsResult which request it is answering: voice or
     * video.
     */
    private final int REQUEST_CODE_RECORD_AUDIO = 100;
    private final int REQUEST_CODE_CAMERA = 200;
    private UserInfo userInfo;
    /**
     * isServiceNumber sets this when the uid appears in the local server user records; otherwise
     * it stays false.
     */
    private boolean isServiceNumber;

    @Override
    protected int contentLayout() {
        return R.layout.contact_friend_user_info_activity;
    }

    @Override
    protected void beforeViews() {
        super.beforeViews();
        // This is null when the extra is absent; afterViews checks it before anything reads
        // userInfo.uid.
        userInfo = getIntent().getParcelableExtra("userInfo");
    }

    @Override
    protected void afterViews() {
        setHeaderTitle("我的好友");

        // Without the passed user there is nothing to show or call, so the screen closes instead
        // of running init, which reads userInfo.uid.
        if (userInfo == null) {
            finish();
        } else {
            init();
        }
    }

    void init() {
        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        contactViewModel = ViewModelProviders.of(this).get(ContactViewModel.class);
        contactViewModel.isFriend(userInfo.uid);
        //查询是否是服务号
        isServiceNumber();
        // isServiceNumber must run before this call, because setUserInfo ends in
        // setServerNumberView, which reads the flag isServiceNumber sets.
        setUserInfo(userInfo);

        // The observer runs for each batch of user info the ViewModel posts. Only the entry whose
        // uid matches the shown user replaces userInfo and is re-rendered, and the loop stops at
        // the first match.
        userViewModel.userInfoLiveData().observe(this, userInfos -> {
            for (UserInfo info : userInfos) {
                if (userInfo.uid.equals(info.uid)) {
                    userInfo = info;
                    setUserInfo(info);
                    break;
                }
            }
        });
        // Asks for this user's info; the answer reaches the observer registered just above.
        userViewModel.getUserInfo(userInfo.uid, true);
    }

    /**
     * 查询是否是服务号
     */
    private void isServiceNumber() {
        DbController dbController = DbController.getInstance(FriendInfoActivity.this);
        List<ServerUserRecord> serverUsers = dbController.getServerUsers();
        // A null or empty record list leaves the flag false. Otherwise the scan stops at the first
        // record whose uid matches.
        if (serverUsers != null && serverUsers.size() > 0) {
            for (ServerUserRecord serverUserRecord : serverUsers) {
                if (serverUserRecord.getUid().equals(userInfo.uid)) {
                    isServiceNumber = true;
                    break;
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Voice asked only for RECORD_AUDIO, so the first result decides. Video asked for
        // RECORD_AUDIO and CAMERA and goes ahead only if no entry is denied. An empty grantResults
        // array starts no call.
        if (requestCode == REQUEST_CODE_RECORD_AUDIO && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            audioChatVoice();
        } else if (requestCode == REQUEST_CODE_CAMERA && grantResults.length > 0) {
            boolean granted = true;
            // For example, results [GRANTED, DENIED] set granted to false at index 1, so the
            // method returns without calling.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    granted = false;
                    break;
                }
            }
            if (!granted) {
                return;
            }
            audioChatVideo();
        }
    }

    @OnClick(R.id.view_send_message)
    void onSendMessageClick() {
        // Opens the chat with this user, then finishes this profile screen.
        AppActivityManager.createConversation(FriendInfoActivity.this, userInfo.uid);
        finish();
    }

    @OnClick(R.id.view_send_viop)
    void onSendViopClick() {
        //显示选择视频、语音dialog
        showViopDialog();
    }

    @OnClick(R.id.friend_user_icon)
    void onUserIconClick() {
        //预览头像
        AppActivityManager.toMMPreviewActivity(FriendInfoActivity.this, userInfo.portrait, "");
    }

    /**
     * 设置好友备注
     */
    @OnClick(R.id.friend_user_remark)
    void setFriendRemarkClick() {
        // The alias editor reuses the nickname edit mode. The callback passes the text to
        // changeAlias together with the dialog, so the dialog can be dismissed once the server
        // answers.
        EditUserInfoDialog dialog = new EditUserInfoDialog(this);
        dialog.setEditType(dialog.EDIT_NICKENAME);
        dialog.setEditCallback(new EditUserInfoDialog.IEditUserInfo() {
            @Override
            public void callbackInfo(final String remark) {
                changeAlias(remark,dialog);
            }
        });
        // Pre-fills the current alias when one exists, so editing starts from it rather than an
        // empty field.
        String friendAlias= contactViewModel.getFriendAlias(userInfo.uid);
        if (!TextUtils.isEmpty(friendAlias)){
            dialog.setEditText(friendAlias);
        }
        dialog.show();
    }

    private void changeAlias(String alias, EditUserInfoDialog dialog) {
        // An alias that StringUtils.isEmpty treats as empty is rejected with a toast. The dialog
        // stays open because dismiss is called only from the result observer below.
        if (StringUtils.isEmpty(alias)) {
            UIUtils.showToast(getString(R.string.alias_no_empty));
            return;
        }

        // Each call adds a new observer on the returned LiveData. The dialog is dismissed on
        // success and on failure, and a failure also logs its error code. The labels are not
        // redrawn here; they change only when the observer in init delivers new info.
        contactViewModel.setFriendAlias(userInfo.uid, alias)
                .observe(this, new Observer<OperateResult<Integer>>() {
                    @Override
                    public void onChanged(OperateResult<Integer> result) {
                        if (result.isSuccess()) {
                            UIUtils.showToast("修改成功");
                            dialog.dismiss();
                        } else {
                            VLog.e(TAG, "修改别名错误：" + result.getErrorCode());
                            UIUtils.showToast("修改别名失败");
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * 设置userInfo
     *
     * @param info 用户信息
     */
    private void setUserInfo(UserInfo info) {
        // Loads the portrait with a default placeholder, centre-cropped, with 10-pixel rounded
        // corners.
        Glide.with(this).load(info.portrait)
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.avatar_def)
                        .centerCrop()
                        .transform(new RoundedCorners(10)))
                .into(ivFriendUserIcon);

        tvFriendNumber.setText("聊天号：".concat(info.name));

        // The location line is hidden entirely when getDisplayAddress yields nothing, rather than
        // showing a bare prefix.
        String displayAddress= UIUtils.getDisplayAddress(info.address);
        if (StringUtils.isEmpty(displayAddress)){
            tvFriendLocation.setVisibility(View.GONE);
        }else {
            tvFriendLocation.setVisibility(View.VISIBLE);
            tvFriendLocation.setText("地区：".concat(displayAddress));
        }
        // When info.type is 3, only the prefixed nickname shows. There is no remark tag, no
        // tap-to-edit, no add-remark entry and no second nickname line.
        if (info.type == 3){
            tvFriendNickeName.setText("昵称：".concat(info.displayName));
            tvFriendRemarkTag.setVisibility(View.GONE);
            tvFriendNickeName.setOnClickListener(null);
            tvFriendRemark.setVisibility(View.GONE);
            tvFriendNickeName2.setVisibility(View.GONE);
        }else {
            // With no alias, the plain display name sits on the main line without the edit icon,
            // and the separate remark view offers to add one.
            if (StringUtils.isEmpty(info.friendAlias)) {
                tvFriendRemarkTag.setVisibility(View.GONE);
                tvFriendNickeName.setText(info.displayName);
                // The listener is cleared because an earlier render with an alias may have set one
                // on this view.
                tvFriendNickeName.setOnClickListener(null);
                ActivityUtils.setCompoundDrawables(this, tvFriendNickeName, -1, -1, -1);
                tvFriendRemark.setVisibility(View.VISIBLE);
                tvFriendNickeName2.setVisibility(View.GONE);
            } else {
                // With an alias, the main line shows the getUserDisplayName result with an edit
                // pen and opens the alias editor on tap. The remark view is hidden, and the
                // original nickname moves to the second line.
                tvFriendRemarkTag.setVisibility(View.VISIBLE);
                tvFriendNickeName.setText(userViewModel.getUserDisplayName(info));
                ActivityUtils.setCompoundDrawables(this, tvFriendNickeName, R.mipmap.ic_edit_pen, 3, 7);
                tvFriendNickeName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setFriendRemarkClick();
                    }
                });
                tvFriendRemark.setVisibility(View.GONE);
                tvFriendNickeName2.setVisibility(View.VISIBLE);
                tvFriendNickeName2.setText("昵称：".concat(info.displayName));
            }
        }
        // An empty extra leaves the slogan view's existing text unchanged.
        if (!StringUtils.isEmpty(info.extra)) {
            tvFriendSlogan.setText(info.extra);
        }

        // This runs last so that the service-account rule overrides the remark visibility chosen
        // above.
        setServerNumberView();
    }

    /**
     * For service accounts this hides the remark entry and the call button. For other users it
     * changes nothing, so the visibility set by setUserInfo stands.
     */
    void setServerNumberView(){
        //隐藏不适合元素
        if (isServiceNumber) {
            tvFriendRemark.setVisibility(View.GONE);
            viewViop.setVisibility(View.GONE);
        }
    }


    /**
     * The video and voice listeners lead to the permission checks in videoMessage and
     * voiceMessage.
     */
    void showViopDialog() {
        viopDialog = new ViopDialog(FriendInfoActivity.this);
        //点击视频布局，去视频聊天类别
        viopDialog.setOnViopVideoClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoMessage();
            }
        });

        //点击语音布局，去语音聊天类别
        viopDialog.setOnViopVoiceClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                voiceMessage();
            }
        });

        viopDialog.show();
    }

    void videoMessage() {
        String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
        // Runtime checks apply only from API 23. Below that, or once both permissions are held,
        // the call starts at once. Otherwise the outcome arrives in onRequestPermissionsResult
        // under REQUEST_CODE_CAMERA.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !checkPermission(permissions)) {
            requestPermissions(permissions, REQUEST_CODE_CAMERA);
        } else {
            audioChatVideo();
        }
    }

    void voiceMessage() {
        String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO};
        // Same pattern with RECORD_AUDIO alone; a pending request is answered under
        // REQUEST_CODE_RECORD_AUDIO.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !checkPermission(permissions)) {
            requestPermissions(permissions, REQUEST_CODE_RECORD_AUDIO);
        } else {
            audioChatVoice();
        }
    }

    private void audioChatVideo() {
        // Starts a call to this user through WfcUIKit. The two call methods differ only in the
        // last flag, which is false here and true for voice.
        WfcUIKit.onCall(FriendInfoActivity.this, userInfo.uid, true, false);
        viopDialog.dismiss();
    }

    private void audioChatVoice() {
        WfcUIKit.onCall(FriendInfoActivity.this, userInfo.uid, true, true);
        viopDialog.dismiss();
    }

}

/*
 * Screen for finding another user by typing a chat number or scanning a QR code, showing the match
 * on a result card, and inviting people through SMS or WeChat shares. Intent extras read in
 * beforeViews decide whether the screen opens on the empty search layout or on a result card that
 * is already filled in. Each match goes through updateView, which stores the user as the tag of
 * the add-friend button. The chat and add-friend handlers read that tag, so they do nothing until
 * a user has been shown. Scanned codes are sent by their URI prefix to user, group, channel or
 * PC-login screens.
 */
package cn.brimetec.chat.kit.contact.newfriend;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.ClipboardManager;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.app.main.PCLoginActivity;
import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.WfcWebViewActivity;
import cn.brimetec.chat.kit.channel.ChannelInfoActivity;
import cn.brimetec.chat.kit.contact.ContactViewModel;
import cn.brimetec.chat.kit.conversation.ConversationActivity;
import cn.brimetec.chat.kit.group.GroupInfoActivity;
import cn.brimetec.chat.kit.qrcode.ScanQRCodeActivity;
import cn.brimetec.chat.kit.settings.blacklist.BlackListDetailActivity;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.brimetec.chat.kit.user.UserViewModel;
import cn.brimetec.chat.kit.utils.CommonUtil;
import cn.brimetec.chat.kit.utils.StatusBarUtil;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.brimetec.chat.kit.utils.UrlFormatUtils;
import cn.brimetec.chat.kit.utils.log.VLog;
import cn.brimetec.chat.kit.widget.dialog.PostcardDialog;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.SearchUserCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.wjsm.chat.R;

import java.util.List;

public class SearchFriendActivity extends WfcBaseActivity {

    /**
     * Used both as the camera permission request code and as the scanner's activity result code,
     * so both callbacks match on the same value.
     */
    private static final int REQUEST_CODE_SCAN_QR_CODE = 100;

    @BindView(R.id.header_back)
    View viewBack;

    @BindView(R.id.view_status)
    View viewStatus;

    @BindView(R.id.search_tv_hint)
    TextView tvSearchHint;

    @BindView(R.id.search_tv_number)
    TextView tvNumber;

    @BindView(R.id.add_rq_code)
    ImageView addRqCode;

    @BindView(R.id.copy_official_website)
    ImageView copyOfficialWebsite;

    @BindView(R.id.contact_et_search)
    EditText etSearch;

    @BindView(R.id.search_init_wrap)
    View viewSearchInit;

    @BindView(R.id.search_result_wrap)
    View viewSearchResult;

    @BindView(R.id.view_friend_info)
    View viewFriendInfo;

    //搜索之后的状态
    @BindView(R.id.search_add_secret_friend)
    Button btnAddFriend;
    //搜索之后ImageView
    @BindView(R.id.search_friend_img)
    ImageView ivFriendImg;

    @BindView(R.id.search_user_nickname)
    TextView tvFriendNickeName;

    @BindView(R.id.search_user_secret_no)
    TextView tvFriendNumber;

    @BindView(R.id.search_user_location)
    TextView tvFriendLocation;

    @BindView(R.id.search_user_slogan)
    TextView tvFriendSlogan;


    /**
     * User passed in by the caller. When it is present, init skips the empty search state and
     * shows this user at once. Methods that take a UserInfo parameter hide this field inside their
     * own bodies.
     */
    private UserInfo userInfo;
    /**
     * Defaults to 1 when the extra is absent. It is passed on unchanged to InviteFriendActivity.
     */
    private int searchType;
    private String TAG = SearchFriendActivity.class.getSimpleName();

    private UserViewModel userViewModel;

    @Override
    protected int contentLayout() {
        return R.layout.search_friend_activity;
    }

    @Override
    protected void afterViews() {
        super.afterViews();

        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        init();
    }

    @Override
    protected void beforeViews() {
        // Runs before the views are bound, so init can rely on both fields being set.
        userInfo = getIntent().getParcelableExtra("userInfo");
        searchType = getIntent().getIntExtra("searchType", 1);
    }

    @OnClick({R.id.header_back})
    void onBackClick() {
        onBackPressed();
    }

    @OnClick({R.id.search_initiate_chat})
    void createConversation() {
        // The tag is set only by updateView. Before any result is shown it is null and the tap is
        // ignored.
        Object tag = btnAddFriend.getTag();
        if (tag == null || !(tag instanceof UserInfo)) {
            return;
        }
        UserInfo userInfo = (UserInfo) tag;
        ContactViewModel contactViewModel = ViewModelProviders.of(this).get(ContactViewModel.class);
        // Searching for your own number opens a single chat with yourself and closes this screen.
        if (ChatManager.Instance().getUserId().equals(userInfo.uid)) {
            Intent intent = new Intent(this, ConversationActivity.class);
            intent.putExtra("conversation", new Conversation(Conversation.ConversationType.Single, userInfo.uid, 0));
            startActivity(intent);
            finish();
        } else {
            // The blacklist check comes before the friend check, so a blacklisted user opens the
            // blacklist detail screen even if they are also a friend.
            if (contactViewModel.isBlacklisted(userInfo.uid)) {
                Intent intent = new Intent(this, BlackListDetailActivity.class);
                intent.putExtra("userId", userInfo.uid);
                intent.putExtra("userInfo", userInfo);
                startActivity(intent);
            } else if (contactViewModel.isFriend(userInfo.uid)) {
                Intent intent = new Intent(this, ConversationActivity.class);
                intent.putExtra("conversation", new Conversation(Conversation.ConversationType.Single, userInfo.uid, 0));
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(this, FriendAddActivity.class);
                // Always sends 1 here, whatever value the field searchType holds.
                intent.putExtra("searchType", 1);
                intent.putExtra("userInfo", userInfo);//该用户信息
                startActivity(intent);
            }
        }
    }

    @OnClick({R.id.search_add_secret_friend})
    //添加好友
    void onBtnAddFriendClick() {
        // Same tag guard as createConversation. The button is only visible for users who are
        // neither you nor a friend.
        Object tag = btnAddFriend.getTag();
        if (tag == null || !(tag instanceof UserInfo)) {
            return;
        }
        Intent intent = new Intent(this, InviteFriendActivity.class);
        intent.putExtra("searchType", searchType);
        intent.putExtra("userInfo", (UserInfo) tag);
        startActivity(intent);
    }


    /**
     * Every callback is empty, so a share's result, error or cancel is not acted on.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    //短信
    @OnClick({R.id.search_invite_sms})
    void onInviteSmsClick() {
        // The SMS body comes from stored config. If nothing is stored under that key, whatever
        // SPConfig returns is shared as is.
        String shareSmsContent = SPConfig.getString("share_sms_content");
        new ShareAction(this).setPlatform(SHARE_MEDIA.SMS)
                .withText(shareSmsContent)
                .setCallback(shareListener)
                .share();
    }

    //微信
    @OnClick({R.id.search_invite_weixin})
    void onInviteWeixinClick() {
        String root_url = SPConfig.getString("share_root_url");
        // Adds the user id as a query parameter with the right separator. For example, "a/b"
        // becomes "a/b?userid=" and "a/b?x=1" becomes "a/b?x=1&userid=", and the current user's id
        // is then appended.
        root_url = root_url + (root_url.contains("?") ? "&" : "?") + "userid=";
        String fullUrl = root_url + ChatManager.Instance().getUserId();

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_qml_logo, null);

        String title = "你我的亲密空间";
        String content = "亲密聊APP，和亲密的人一起用！";
        String shareWeixinContent = SPConfig.getString("share_weixin_content");
        if (StringUtils.isNotEmpty(shareWeixinContent)) {
            // The stored text must hold the title and description separated by "&&", as in "T&&D"
            // giving title T and description D. With no separator there is only one piece, and the
            // default title and description are kept.
            String[] share_content = shareWeixinContent.split("&&");
            if (share_content.length > 1) {
                title = share_content[0];
                content = share_content[1];
            }
        }
        UMWeb web = new UMWeb(fullUrl);
        web.setTitle(title);//标题
        web.setThumb(new UMImage(this, bitmap));  //缩略图
        web.setDescription(content);//描述
        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
                .withMedia(web)
                .setCallback(shareListener)
                .share();
    }

    //亲密邀请
    @OnClick({R.id.search_hyb_invite_share})
    void onHybInviteShareClick() {
        String root_url = SPConfig.getString("share_root_url");
        // Unlike the WeChat invite, the user id is appended straight onto the root URL with no
        // query separator or parameter name.
        String fullUrl = root_url + ChatManager.Instance().getUserId();

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher, null);

        String title = "你我的亲密空间";
        String content = "亲密聊APP，和亲密的人一起用！";
        UMWeb web = new UMWeb(fullUrl);
        web.setTitle(title);//标题
        web.setThumb(new UMImage(this, bitmap));  //缩略图
        web.setDescription(content);//描述
        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
                .withMedia(web)
                .setCallback(shareListener)
                .share();
    }


    //二维码扫描
    @OnClick({R.id.search_qr_scan})
    void onQRScanClick() {
        String[] permissions = new String[]{
            Manifest.permission.CAMERA
        };
        // The runtime permission check is needed only from Android M onward. On older versions the
        // camera permission is granted at install and the scanner opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!checkPermission(permissions)) {
                requestPermissions(permissions, REQUEST_CODE_SCAN_QR_CODE);
                // The scanner is started later from onRequestPermissionsResult, and only if the
                // user grants the permission.
                return;
            }
        }
        startActivityForResult(new Intent(this, ScanQRCodeActivity.class), REQUEST_CODE_SCAN_QR_CODE);
    }

    @OnTextChanged(value = R.id.contact_et_search, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void inputSearch(Editable editable) {
        // The trimmed text drives the search, so surrounding spaces are ignored for both the
        // length checks and the query.
        String key = editable.toString().trim();
        if (StringUtils.isNotEmpty(key)) {
            // A search fires only when exactly 8 characters are entered. At 9 characters nothing
            // happens.
            if (key.length() == 8) {
                onSearch(key);
                return;
            } else if (key.length() > 9) {
                // Input longer than 9 is cut to 9. The setText call fires this callback again with
                // 9 characters, which neither searches nor truncates, and the cursor is then moved
                // back to the end.
                etSearch.setText(key.substring(0, 9));
                UIUtils.setEditTextCursorEnd(etSearch);
                return;
            }
        }
    }

    // 搜索用户
    void onSearch(final String key) {
        //按chatId搜索
        ChatManager.Instance().searchUser(key, ChatManager.SearchUserType.Name, 0, new SearchUserCallback() {

            @Override
            public void onSuccess(List<UserInfo> userInfos) {
                if (null == userInfos || userInfos.size() <= 0) {
                    // onSearch is only called with 8-character keys, so this branch shows the
                    // not-found toast and hides the keyboard whenever the result is empty.
                    if (key.length() > 7) {
                        UIUtils.showToast("不存在该聊天号，请重新搜索”");
                        hideInputMethod();
                    }
                    return;
                }
                hideInputMethod();
                updateView(userInfos.get(0));
            }

            @Override
            public void onFail(int errorCode) {
                // A failure is logged with its code and shown as the same not-found toast as an
                // empty result.
                VLog.e(TAG, "-->搜索错误：errorCode = " + errorCode);
                UIUtils.showToast("不存在该聊天号，请重新搜索”");
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a finger-down event can dismiss the keyboard. Every other action skips this check.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                // The input method service is fetched only to check that it exists. The actual
                // hiding is done by hideInputMethod.
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    hideInputMethod();
                    if (null != etSearch) {
                        etSearch.clearFocus();
                    }
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lands outside its
     * on-screen rectangle. Touches inside it, or any focus that is not an EditText, keep the
     * keyboard open.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        boolean isShouldHide;
        if (v != null && v instanceof EditText) {
            // Replaces the etSearch reference with whichever EditText has focus, so the clearFocus
            // call in dispatchTouchEvent acts on that field.
            etSearch = (EditText) v;
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Uses strict comparisons, so a touch exactly on the border counts as outside. getX
            // and getY are relative to the touched view, while left and top are window
            // coordinates.
            isShouldHide = !(event.getX() > left && event.getX() < right
                && event.getY() > top && event.getY() < bottom);
        } else {
            isShouldHide = false;
        }

        return isShouldHide;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_SCAN_QR_CODE) {
            // Only the first result is checked because only the camera permission is requested. If
            // it is denied, nothing happens.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivityForResult(new Intent(this, ScanQRCodeActivity.class), REQUEST_CODE_SCAN_QR_CODE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan result is handled. A cancelled scan falls through silently.
        if (requestCode == REQUEST_CODE_SCAN_QR_CODE && resultCode == RESULT_OK) {
            String content = data.getStringExtra("SCAN_RESULT");
            onScanPcQrCode(content);
        }
    }


    void onShareUrl() {
        // Opens the stored share URL, after UrlFormatUtils has formatted it, in the in-app web
        // view with the given title.
        WfcWebViewActivity.loadUrl(this, "分享", UrlFormatUtils.formatLuckUrl(SPConfig.getString("yhb_share_url")), true);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucent(this);
    }


    //扫描二维码之后
    private void onScanPcQrCode(String content) {
        // content的格式为：wildfirechat://user/:id
        String prefix = content.substring(0, content.lastIndexOf('/') + 1);
        String subStr = content.substring(content.lastIndexOf("/") + 1);
        // The starting value is always overwritten by the switch. In it, 0 is the PC-session case
        // and -1 means the prefix was not recognized.
        int state = 0;
        switch (prefix) {
            case "wildfirechat://user/":
                state = 1;
                break;
            case "wildfirechat://group/":
                state = 2;
                break;
            case "wildfirechat://pcsession/":
                state = 0;
                break;
            case "wildfirechat://channel/":
                state = 3;
                break;

            default:
                state = -1;
                break;
        }
        switch (state) {
            case 1:
                UIUtils.showUser(this, subStr);
                break;
            case 2:
                joinGroup(subStr);
                break;
            case 0:
                pcLogin(subStr);
                break;
            case 3:
                subscribeChannel(subStr);
                break;
            default:
                // An unknown prefix shows a toast containing the full scanned text.
                UIUtils.showToast("未能识别，code：" + content);
                break;
        }
    }


    void setUserInfo(UserInfo userInfo) {
        // Shows the placeholder while the portrait loads, then applies a center crop followed by a
        // circle crop.
        Glide.with(this).load(userInfo.portrait)
            .apply(new RequestOptions()
                .placeholder(R.mipmap.ic_search_df_header)
                .centerCrop()
                .transform(new CircleCrop()))
            .into(ivFriendImg);
        tvFriendNickeName.setText(userInfo.displayName);
        tvFriendNumber.setText("聊天号：" + userInfo.name);
        String address = UIUtils.getDisplayAddress(userInfo.address);
        // The location row is removed from the layout when no display address can be formed, so no
        // empty "region" label is left behind.
        if (StringUtils.isEmpty(address)) {
            tvFriendLocation.setVisibility(View.GONE);
        } else {
            tvFriendLocation.setVisibility(View.VISIBLE);
            tvFriendLocation.setText("地区：" + address);
        }
        if (StringUtils.isNotEmpty(userInfo.extra)) {
            tvFriendSlogan.setText(userInfo.extra);
        } else {
            // Cleared explicitly so a slogan from an earlier search does not stay on screen when
            // the new user has none.
            tvFriendSlogan.setText("");
        }


    }


    //生成我的二维码
    private void myPostcard(final UserInfo userInfo) {
        // The click listener is attached only when the current user's info was found. Otherwise
        // tapping the QR icon does nothing.
        if (userInfo != null) {
            addRqCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final PostcardDialog dialog = new PostcardDialog(SearchFriendActivity.this, userInfo);
                    dialog.show();
                    // The save callback is registered after show(). The dialog hands back a
                    // bitmap, which is written to a file through CommonUtil.
                    dialog.setPhotoSaveMobile(new PostcardDialog.OnSaveMobile() {
                        @Override
                        public void saveMobile(Bitmap bitmap) {
                            CommonUtil.saveBitmap2file(bitmap, SearchFriendActivity.this);
                        }
                    });

                }
            });
        }

    }

    //复制
    private void copyURL() {
        copyOfficialWebsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the older android.text clipboard API, which only sets plain text.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText("www.app-home.example");
                UIUtils.showToast("复制成功");
            }
        });
    }

    void init() {
        String account = SPConfig.getString("user_account");
        tvNumber.setText(account);

        // Passes false to the lookup of the logged-in user's info. A null result leaves the QR
        // icon inactive, as explained in myPostcard.
        myPostcard(userViewModel.getUserInfo(userViewModel.getUserId(), false));
        copyURL();
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The hint label is hidden while the field has focus. On losing focus it comes
                // back only if the field is empty, so typed text is never covered.
                if (hasFocus) {  //获取焦点
                    tvSearchHint.setVisibility(View.GONE);
                } else {  //失去焦点
                    if (StringUtils.isEmpty(etSearch.getText().toString())) {
                        tvSearchHint.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        if (userInfo == null) {
            viewSearchInit.setVisibility(View.VISIBLE);
            viewSearchResult.setVisibility(View.GONE);
        } else {
            // Pre-fills the search box with the passed user's chat number and shows the result
            // card without waiting for a search.
            etSearch.setText(userInfo.name);
            tvSearchHint.setVisibility(View.GONE);
            updateView(userInfo);
        }
    }

    void updateView(UserInfo userInfo) {
        // Switches from the empty search layout to the result card on every update.
        viewSearchInit.setVisibility(View.GONE);
        viewSearchResult.setVisibility(View.VISIBLE);
        UserViewModel userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        ContactViewModel contactViewModel = ViewModelProviders.of(this).get(ContactViewModel.class);
        // For yourself or an existing friend, the add button is hidden and tapping the info card
        // goes to createConversation. For anyone else, the button is shown and the card's click
        // listener is cleared, so an earlier friend result cannot leave a stale listener.
        if (userViewModel.getUserId().equals(userInfo.uid) || contactViewModel.isFriend(userInfo.uid)) {
            btnAddFriend.setVisibility(View.GONE);
            viewFriendInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createConversation();
                }
            });
        } else {
            btnAddFriend.setVisibility(View.VISIBLE);
            viewFriendInfo.setOnClickListener(null);
        }
        // Set in both branches, because the chat and add-friend handlers read the displayed user
        // from this tag.
        btnAddFriend.setTag(userInfo);
        setUserInfo(userInfo);
    }

    @Override
    public void onBackPressed() {
        // finish is called after the default back handling, so the screen closes even if the base
        // class handles back in another way.
        super.onBackPressed();
        finish();
    }

    private void shareClick(SHARE_MEDIA shareMedia) {
        String root_url = SPConfig.getString("share_root_url");
        // Builds the same web share as the invite-share handler but lets the caller pick the
        // target platform.
        String fullUrl = root_url + ChatManager.Instance().getUserId();
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher, null);
        String friendName = "你我的亲密空间";
        String content = "亲密聊APP，和亲密的人一起用！";
        UMWeb web = new UMWeb(fullUrl);
        web.setTitle(friendName);//标题
        web.setThumb(new UMImage(this, bitmap));  //缩略图
        web.setDescription(content);//描述
        new ShareAction(this).setPlatform(shareMedia)
            .withMedia(web)
            .setCallback(shareListener)
            .share();
    }


    private void pcLogin(String token) {
        Intent intent = new Intent(this, PCLoginActivity.class);
        // Passes the text after the last slash of a PC-session code as the login token.
        intent.putExtra("token", token);
        startActivity(intent);
    }

    private void joinGroup(String targetId) {
        Intent intent = new Intent(this, GroupInfoActivity.class);
        // Opens the group info screen for the scanned id rather than joining directly.
        intent.putExtra("groupId", targetId);
        startActivity(intent);
    }

    private void subscribeChannel(String channelId) {
        Intent intent = new Intent(this, ChannelInfoActivity.class);
        // Opens the channel info screen for the scanned channel id.
        intent.putExtra("channelId", channelId);
        startActivity(intent);
    }


}

/*
 * Builds a four-page pager whose tab labels, header title and add button follow the selected page.
 * It listens to chat connection changes to show or hide a connecting banner, and to friend
 * requests to update the contacts badge. afterViews registers these listeners and the activity
 * with AppActivityManager; onDestroy removes them again. QR scanning goes through a camera
 * permission check, ScanQRCodeActivity launched for a result, and onScanResult, which splits the
 * result into a prefix and an id and opens the matching screen.
 */
package cn.brimetec.chat.app.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brimetec.chat.app.config.AppConstant;
import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.app.manager.AppActivityManager;
import cn.brimetec.chat.app.manager.AppListenerHelper;
import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.WfcWebViewActivity;
import cn.brimetec.chat.kit.channel.ChannelInfoActivity;
import cn.brimetec.chat.kit.contact.ContactListFragment;
import cn.brimetec.chat.kit.contact.newfriend.SearchFriendActivity;
import cn.brimetec.chat.kit.conversationlist.ConversationListFragment;
import cn.brimetec.chat.kit.group.GroupInfoActivity;
import cn.brimetec.chat.kit.qrcode.ScanQRCodeActivity;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.brimetec.chat.kit.utils.StatusBarUtil;
import cn.brimetec.chat.kit.utils.UrlFormatUtils;
import cn.brimetec.chat.kit.widget.ViewPagerFixed;
import cn.brimetec.chat.kit.widget.pop.ConversationMenuPopupWindow;
import cn.wildfirechat.client.ConnectionStatus;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.OnConnectionStatusChangeListener;
import cn.wildfirechat.remote.OnFriendUpdateListener;

import com.wjsm.chat.R;

import java.util.List;

/**
 * The chat side's home: a header (back to the calculator, VIP, QR scan, add menu) over four tabs
 * (conversations, contacts, photos, me) and a floating button back to the calculator.
 */
public class MainActivity extends WfcBaseActivity {

    /**
     * Only permission results carrying this code restart the scan in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_PERMISSION = 100;
    private static final int REQUEST_CODE_SCAN_QR = 101;
    /**
     * Indexed by pager position in selectTab, so its order must match the tabs array built in
     * afterViews and the pager's pages.
     */
    private static final String[] TAB_TITLES = {"聊天", "通讯录", "相册", "我的"};

    @BindView(R.id.status_bar)
    ImageView statusBar;
    @BindView(R.id.layout_title_root)
    RelativeLayout layoutTitleRoot;
    @BindView(R.id.main_header_tv_left)
    TextView tvHeaderLeft;
    @BindView(R.id.main_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.main_header_tv_vip)
    ImageView tvHeaderRight;
    @BindView(R.id.main_header_iv_qr_scan)
    ImageView ivHeaderQrScan;
    @BindView(R.id.iv_occupied)
    ImageView ivOccupied;
    @BindView(R.id.contentViewPager)
    ViewPagerFixed contentViewPager;
    @BindView(R.id.startingTextView)
    TextView startingTextView;
    @BindView(R.id.contentLinearLayout)
    LinearLayout contentLinearLayout;
    @BindView(R.id.main_iv_calc_float)
    ImageView ivCalcFloat;

    private TextView[] tabs;
    private TextView tvContactBadge;
    private View ivHeaderAdd;
    private ConversationMenuPopupWindow menuPopupWindow;

    /**
     * Kept in a field so that onDestroy removes the very instance that was added; a new lambda
     * there would not match.
     */
    private final OnConnectionStatusChangeListener connectionListener = this::showConnectionStatus;

    private final OnFriendUpdateListener friendUpdateListener = new OnFriendUpdateListener() {
        @Override
        public void onFriendListUpdate(List<String> updateFriendList) {
        }

        @Override
        public void onFriendRequestUpdate(List<String> newRequests) {
            // A new friend request refreshes the contacts badge from the chat SDK's unread count.
            updateUnreadFriendRequestBadge();
        }
    };

    @Override
    protected int contentLayout() {
        return R.layout.main_activity;
    }

    @Override
    protected boolean showHomeMenuItem() {
        return false;
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.app_color_white));
        StatusBarUtil.setLightMode(this);
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        // The base activity's app bar is hidden; the header bound above takes its place.
        findViewById(R.id.appbar).setVisibility(View.GONE);
        AppActivityManager.addActivity(this);

        tabs = new TextView[]{findViewById(R.id.main_tab_conversation), findViewById(R.id.main_tab_contact),
                findViewById(R.id.main_tab_photo), findViewById(R.id.main_tab_me)};
        for (int i = 0; i < tabs.length; i++) {
            final int position = i;
            // Each listener captures its own final copy of the index; passing false jumps straight
            // to the page without the scroll animation.
            tabs[i].setOnClickListener(v -> contentViewPager.setCurrentItem(position, false));
        }
        tvContactBadge = findViewById(R.id.main_tab_contact_badge);
        ivHeaderAdd = findViewById(R.id.main_header_iv_add);
        ivHeaderAdd.setOnClickListener(v -> showMenuPopupWindow());

        // With a limit of three, all four pages stay attached, so switching tabs does not rebuild
        // their fragments.
        contentViewPager.setOffscreenPageLimit(TAB_TITLES.length - 1);
        // With this behaviour, only the visible page's fragment reaches the resumed state; the
        // other pages stop at started.
        contentViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case AppConstant.TabType.tab_conversation:
                        return new ConversationListFragment();
                    case AppConstant.TabType.tab_contact:
                        return new ContactListFragment();
                    case AppConstant.TabType.tab_photo:
                        return new PhotoFragment();
                    default:
                        // Covers the Me tab and any position the cases above don't name.
                        return new MeFragment();
                }
            }

            @Override
            public int getCount() {
                return TAB_TITLES.length;
            }
        });
        contentViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Sets the first tab's styling and title by hand, because the page listener only reacts to
        // later page changes.
        selectTab(AppConstant.TabType.tab_conversation);

        ChatManager.Instance().addOnConnectionStatusChangeListener(connectionListener);
        ChatManager.Instance().addFriendUpdateListener(friendUpdateListener);
        // Applies the current state at once, since the listener fires only when the status
        // changes.
        showConnectionStatus(ChatManager.Instance().getConnectionStatus());

        // Only the stored value "1" turns on the flip sensor; any other value, including none,
        // turns it off.
        if ("1".equals(SPConfig.getString("scode_overturn_back"))) {
            AppListenerHelper.getInstance().registerSensorListener();
        } else {
            AppListenerHelper.getInstance().unregisterSensorListener();
        }
        initAutoBackTime();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, so a setting changed on another screen takes effect on
        // return.
        boolean showFloat = "1".equals(SPConfig.getString("scode_show_float_window"));
        ivCalcFloat.setVisibility(showFloat ? View.VISIBLE : View.GONE);
        // Refreshed here too, so requests handled on other screens clear the badge.
        updateUnreadFriendRequestBadge();
    }

    @Override
    protected void onDestroy() {
        ChatManager.Instance().removeOnConnectionStatusChangeListener(connectionListener);
        ChatManager.Instance().removeFriendUpdateListener(friendUpdateListener);
        AppActivityManager.removeActivity(this);
        super.onDestroy();
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == position);
            // Exactly one tab is marked selected and coloured primary; the others get the normal
            // text colour.
            tabs[i].setTextColor(getResources().getColor(i == position ? R.color.app_color_primary : R.color.app_color_text));
        }
        tvHeaderTitle.setText(TAB_TITLES[position]);
        // The add menu exists only on the chat and contacts tabs.
        boolean withAdd = position == AppConstant.TabType.tab_conversation || position == AppConstant.TabType.tab_contact;
        ivHeaderAdd.setVisibility(withAdd ? View.VISIBLE : View.GONE);
    }

    private void showConnectionStatus(int status) {
        // Any status other than connected, such as connecting or logged out, shows the banner.
        startingTextView.setVisibility(status == ConnectionStatus.ConnectionStatusConnected ? View.GONE : View.VISIBLE);
    }

    private void updateUnreadFriendRequestBadge() {
        int count = ChatManager.Instance().getUnreadFriendRequestStatus();
        // Zero or a negative count hides the badge instead of showing a number.
        if (count > 0) {
            tvContactBadge.setText(String.valueOf(count));
            tvContactBadge.setVisibility(View.VISIBLE);
        } else {
            tvContactBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Only hides the view; the next resume or request update shows it again while the count stays
     * above zero.
     */
    public void hideUnreadFriendRequestBadgeView() {
        tvContactBadge.setVisibility(View.GONE);
    }

    @OnClick(R.id.main_header_tv_left)
    void onHeaderLeftClick() {
        backToCalc();
    }

    @OnClick(R.id.main_header_tv_vip)
    void onHeaderRightClick() {
        UIUtils.toPay(this);
    }

    @OnClick(R.id.main_header_iv_qr_scan)
    void onHeaderQRScanClick() {
        // When this returns false nothing starts here; the scan starts later from
        // onRequestPermissionsResult if the camera grant arrives under REQUEST_CODE_PERMISSION.
        if (checkPermission(Manifest.permission.CAMERA)) {
            startActivityForResult(new Intent(this, ScanQRCodeActivity.class), REQUEST_CODE_SCAN_QR);
        }
    }

    @OnClick(R.id.main_iv_calc_float)
    void onCalcFloatClick() {
        backToCalc();
    }

    /**
     * Brings the calculator up and moves this screen's task behind it, as the calculator does
     * when it opens this screen.
     */
    private void backToCalc() {
        UIUtils.toCalc(this, false);
        // true moves the whole task to the back even when this activity is not the task's root.
        moveTaskToBack(true);
    }

    private void showMenuPopupWindow() {
        // Created once on first use, then reused for every later tap.
        if (menuPopupWindow == null) {
            menuPopupWindow = new ConversationMenuPopupWindow(this);
            menuPopupWindow.setItemCallback(viewId -> {
                // The popup closes before any action, so it is not left open over the screen that
                // action starts.
                menuPopupWindow.dismiss();
                switch (viewId) {
                    case R.id.pop_tv_add_contact:
                        startActivity(new Intent(this, SearchFriendActivity.class));
                        break;
                    case R.id.pop_tv_qr_code:
                        // Goes through the same permission-checked path as the header scan button.
                        onHeaderQRScanClick();
                        break;
                    case R.id.pop_tv_problem_wrap:
                        // The help page address comes from the stored "hyb_h5_question" setting
                        // and is formatted before loading.
                        String url = UrlFormatUtils.formatLuckUrl(SPConfig.getString("hyb_h5_question"));
                        WfcWebViewActivity.loadUrl(this, "常见问题", url, true);
                        break;
                    default:
                        break;
                }
            });
        }
        menuPopupWindow.showPopupWindow(ivHeaderAdd);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission in the result is checked, so the scan restarts only when that
        // entry is the granted camera permission.
        if (requestCode == REQUEST_CODE_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && Manifest.permission.CAMERA.equals(permissions[0])) {
            startActivityForResult(new Intent(this, ScanQRCodeActivity.class), REQUEST_CODE_SCAN_QR);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SCAN_QR && resultCode == RESULT_OK && data != null) {
            // Cancelled scans and scans without data are ignored.
            onScanResult(data.getStringExtra("SCAN_RESULT"));
        }
    }

    /**
     * Opens what a scanned code names: wildfirechat://user|group|pcsession|channel/&lt;id&gt;.
     */
    private void onScanResult(String content) {
        if (content == null) {
            return;
        }
        String prefix = content.substring(0, content.lastIndexOf('/') + 1);
        String value = content.substring(content.lastIndexOf('/') + 1);
        Intent intent;
        switch (prefix) {
            case "wildfirechat://user/":
                // User codes open the profile directly and return, so no intent is built.
                UIUtils.showUser(this, value);
                return;
            case "wildfirechat://group/":
                intent = new Intent(this, GroupInfoActivity.class).putExtra("groupId", value);
                break;
            case "wildfirechat://pcsession/":
                // Read back as the "token" extra by PCLoginActivity before its views are set up.
                intent = new Intent(this, PCLoginActivity.class).putExtra("token", value);
                break;
            case "wildfirechat://channel/":
                intent = new Intent(this, ChannelInfoActivity.class).putExtra("channelId", value);
                break;
            default:
                // Unrecognised codes show a toast with the raw scanned text.
                UIUtils.showToast("未能识别，code：" + content);
                return;
        }
        startActivity(intent);
    }
}

/*
 * Shows a VIP prompt screen with a single action button and three panels bound from the layout. It
 * reads an optional "message" string from the launching intent. After the views are set up, it
 * styles the toolbar and status bar with the dark color_181723. A click on the button picks an
 * action from btnClickType: it either opens the upgrade web page at the URL stored in SPConfig, or
 * starts MainActivity and closes this screen.
 */
package cn.brimetec.chat.app.calc;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.WfcWebViewActivity;
import cn.brimetec.chat.kit.utils.StatusBarUtil;
import cn.brimetec.chat.kit.utils.UrlFormatUtils;

import com.wjsm.chat.R;

public class VipInterceptActivity extends BaseActivity {

    @BindView(R.id.intercept_iv_tips)
    ImageView ivTips;
    @BindView(R.id.intercept_tv_title)
    TextView tvTipsTitle;
    @BindView(R.id.intercept_tv_child_title)
    TextView tvChildTitile;
    @BindView(R.id.intercept_btn)
    Button btnOpreation;
    //VIP拦截页
    @BindView(R.id.view_vip_intercept)
    View viewVipIntercept;
    //会员免费使用目录页
    @BindView(R.id.view_user_free_vip)
    View viewVipFreeUse;
    //会员免费使用提醒页
    @BindView (R.id.view_free_vip_tips)
    View viewFreeVipTips;

    //点击类型：升级，不升级回到主页 - 1  2、3
    private int btnClickType = 1;

    /**
     * Taken from the launching intent's "message" extra; it is null if the intent has no such
     * extra.
     */
    private String message;

    @Override
    protected void afterViews() {
        super.afterViews();
        // Sets a white header title, a white back arrow and a dark toolbar and hides the header
        // line, so the toolbar matches the status bar colour set in setStatusBar.
        setHeaderTitleColor(getResources().getColor(com.lqr.emoji.R.color.white));
        setNavigationIcon(R.mipmap.ic_left_arrows_white);
        setToolbarBackground(getResources().getColor(R.color.color_181723));
        setHaderLineVisibility(View.GONE);
        initDataView();
    }

    @Override
    protected void beforeViews() {
        super.beforeViews();
        message = getIntent().getStringExtra("message");
    }

    @OnClick(R.id.intercept_btn)
    //按钮相应的操作
    void btnOpreationClick (){
        // Click types 1 and 2 both open the upgrade page, 3 goes to the main screen, and any other
        // value does nothing.
        if (btnClickType == 1 || btnClickType == 2) {
            // The upgrade URL comes from the stored "yhb_vip_function_url" setting and is passed
            // through formatLuckUrl before the web page opens under the title "升级VIP".
            WfcWebViewActivity.loadUrl(this, "升级VIP", UrlFormatUtils.formatLuckUrl(SPConfig.getString("yhb_vip_function_url")), true);
        } else if (btnClickType == 3) {
            showMainActivity();
        }
    }

    private void showMainActivity () {
        Intent intent = new Intent(VipInterceptActivity.this, MainActivity.class);
        startActivity(intent);
        // Finishing after the start takes this screen off the back stack, so Back from
        // MainActivity does not return here.
        finish();
    }

    void initDataView () {
    }

    @Override
    protected void setStatusBar() {
        // Sets dark mode first and then the bar colour, using the same color_181723 as the
        // toolbar.
        StatusBarUtil.setDarkMode(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_181723));
    }

    @Override
    protected int contentLayout() {
        return R.layout.calc_bind_intercept_activity;
    }
}

/*
 * Shows the chat numbers linked after binding. beforeViews reads the fromPage extra and puts the
 * saved user token into NetCommonParams. afterViews then asks ApiLuckService.getUserPretend for
 * the bound user and fills the count text and the list from its relation list. The button, the
 * toolbar home item and the back key all leave the same way and post a ComputerBindingEvent(true).
 * When the activity finishes, onDestroy clears the session state.
 */
package cn.brimetec.chat.app.calc;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brimetec.chat.app.calc.helper.LuckForwardIntent;
import cn.brimetec.chat.app.calc.model.BindUser;
import cn.brimetec.chat.app.config.AppConstant;
import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.app.logic.luck.ApiLuckService;
import cn.brimetec.chat.app.manager.event.ComputerBindingEvent;
import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.ChatManagerHolder;
import cn.brimetec.chat.kit.net.NetCommonParams;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.brimetec.chat.kit.utils.StatusBarUtil;
import cn.brimetec.chat.kit.utils.log.VLog;

import com.wjsm.chat.R;

import org.greenrobot.eventbus.EventBus;

public class BindSuccessActivity extends BaseActivity {
    private String TAG = BindSuccessActivity.class.getSimpleName();
    @BindView(R.id.calc_bind_user_tips)
    TextView tvBindUserTips;
    @BindView(R.id.calc_rv_user)
    RecyclerView recyclerView;
    private BindUser bindUser;
    int fromPage;
    BindSuccessAdapter adapter;

    @Override
    protected int contentLayout() {
        return R.layout.calc_bind_success_activity;
    }

    @Override
    protected void beforeViews() {
        super.beforeViews();
        // Defaults to the register type when the intent carries no fromPage.
        fromPage = this.getIntent().getIntExtra("fromPage", AppConstant.SetPdwFromType.type_register);
        // Copies the token that BindSecretActivity stored on bind success before afterViews starts
        // its request.
        NetCommonParams.token = SPConfig.getString("sp_key_user_token");
    }

    @OnClick(R.id.btn_go_calc_login)
    protected void btnCalcLoginClick() {
        toCalcBack();
        finish();
        // The event is posted after finish(), so subscribers receive it while this screen is
        // closing.
        EventBus.getDefault().post(new ComputerBindingEvent(true));
    }

    @Override
    protected void afterViews() {
        setHeaderTitle("绑定成功");
        setHeaderTitleColor(getResources().getColor(com.lqr.emoji.R.color.white));
        setNavigationIcon(R.mipmap.ic_left_arrows_white);
        setToolbarBackground(getResources().getColor(R.color.color_181723));
        setHaderLineVisibility(View.GONE);

        // Passes an empty string as the argument; the bindUser field is set only in this callback,
        // so loadingBindData runs only after a successful answer.
        ApiLuckService.instance().getUserPretend("", new ApiLuckService.BindCallback() {
            @Override
            public void onUiFailure(int code, String msg, String data) {
                VLog.e(TAG, "-->code = " + code + "，msg = " + msg);
                UIUtils.showToast(msg);
            }

            @Override
            public void onUiSuccess(BindUser bindUser) {
                BindSuccessActivity.this.bindUser = bindUser;
                loadingBindData();
            }
        });
    }

    void loadingBindData() {
        // Requires bindUser and its relation list to be non-null; e.g. 2 entries give a tip with
        // count 2 and two rows.
        int computerCount = bindUser.getUserRelList().size();
        String tips = "你已开通" + computerCount + "个聊天号";
        tvBindUserTips.setText(tips);
        // The adapter gets the whole bindUser at creation and the list rows through setUsers.
        adapter = new BindSuccessAdapter(this, bindUser);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.setUsers(bindUser.getUserRelList());
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setDarkMode(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_181723));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            toCalcBack();
            finish();
            EventBus.getDefault().post(new ComputerBindingEvent(true));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        toCalcBack();
        finish();
        EventBus.getDefault().post(new ComputerBindingEvent(true));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the screen (not recreating it) disconnects the chat, clears the whole "config"
        // preferences file and drops the static bound user.
        if (isFinishing()) {
            ChatManagerHolder.gChatManager.disconnect(true);
            SharedPreferences sp = getSharedPreferences("config", Context.MODE_PRIVATE);
            sp.edit().clear().apply();
            LuckForwardIntent.intentBindUser = null;
        }
    }



}

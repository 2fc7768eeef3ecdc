/*
 * Runs a working four-function calculator that is also the entry point to the chat app, so typed
 * digits are both evaluated and checked as access codes. Key handlers append text to the input
 * view. Operator keys fold the digits typed since the last operator into firstNumber from left to
 * right, with no precedence, and two history stacks let the delete key undo an operator. Typing
 * 0000 with no stored login opens the binding screen, and typing six digits with a bound mobile
 * logs in with them as the password. A successful login stores the id and token, connects chat,
 * fetches user settings and then opens MainActivity.
 */
package cn.brimetec.chat.app.calc;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brimetec.chat.app.calc.widget.VipInterceptDialog;
import cn.brimetec.chat.app.config.AppConstant;
import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.app.logic.init.AppInitService;
import cn.brimetec.chat.app.logic.login.AppLoginService;
import cn.brimetec.chat.app.login.model.LoginResult;
import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.app.manager.AppActivityManager;
import cn.brimetec.chat.app.manager.UserManager;
import cn.brimetec.chat.app.manager.event.ComputerBindingEvent;
import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.ChatManagerHolder;
import cn.brimetec.chat.kit.WfcWebViewActivity;
import cn.brimetec.chat.kit.common.GlobalValue;
import cn.brimetec.chat.kit.dao.DbController;
import cn.brimetec.chat.kit.dao.ServerUserRecord;
import cn.brimetec.chat.kit.init.InitManager;
import cn.brimetec.chat.kit.logic.user.AppUserService;
import cn.brimetec.chat.kit.net.NetCommonParams;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.brimetec.chat.kit.user.model.UserSettingModel;
import cn.brimetec.chat.kit.utils.NumberUtils;
import cn.brimetec.chat.kit.utils.StatusBarUtil;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.brimetec.chat.kit.utils.UrlFormatUtils;
import cn.brimetec.chat.kit.utils.log.VLog;
import cn.brimetec.chat.kit.web.TransparentFullWebActivity;
import cn.brimetec.chat.kit.widget.dialog.FirstTimeGuidedDialog;

import com.umeng.commonsdk.statistics.common.MLog;
import com.wjsm.chat.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CalcActivity extends BaseActivity {

    private String TAG = CalcActivity.class.getSimpleName();
    /**
     * Holds the operator whose right-hand operand is being typed: empty before the first operator,
     * one of + - * ÷ after an operator key, and "=" after equals.
     */
    private String lastOperators = "";
    /**
     * Running left-to-right result. Every operator key folds the newest operand into it, so 12+3*2
     * gives (12+3)*2 = 30.
     */
    private double firstNumber = 0;  //第一个操作数
    /**
     * Reset to 0 by equals and by clear, and read by operate to choose its branch.
     */
    private double sencondNumber = 0;  //第二个操作数
    @BindView(R.id.calc_tv_show_input)
    TextView tvShowInput;
    @BindView(R.id.calc_tv_result)
    TextView tvResult;
    @BindView(R.id.calc_guide_img)
    ImageView imgGuide;
    //上一个是操作符 记录
    private boolean lastIsOperator = false;
    // 每个操作符输入前的操作符和第一个操作数，删除该操作符时恢复
    private final Deque<String> operatorHistory = new ArrayDeque<>();
    /**
     * Pushed together with operatorHistory on each operator key, so the two stacks stay the same
     * depth, and both are cleared in setResultZero.
     */
    private final Deque<Double> firstNumberHistory = new ArrayDeque<>();
    private boolean isHidden;
    private boolean isHandPassword;//是否手动输入的密码跳转回来

    private SharedPreferences sharedPreferences;
    private String id;
    private String token;

    /**
     * Request code 100 in afterViews must match the check in onRequestPermissionsResult.
     */
    private static String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Returns false as soon as one permission is missing. Below Android M, permissions are granted
     * at install time, so it returns true.
     */
    private boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean allGranted = true;
            for (String permission : permissions) {
                boolean isGranted = checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
                if (!isGranted) {
                    allGranted = false;
                    break;
                }
                allGranted = true;
            }
            return allGranted;
        } else {
            return true;
        }
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setTranslucent(this);
    }

    @Override
    protected boolean showHomeMenuItem() {
        return false;
    }

    @Override
    protected int contentLayout() {
        return R.layout.calc_activity;
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        // Paired with unregister in onDestroy; it lets onMessageEvent receive
        // ComputerBindingEvent.
        EventBus.getDefault().register(this);
        // Must be assigned before initLoginInfo, which reads id and token from this same "config"
        // file that loginSuccess writes.
        sharedPreferences = getSharedPreferences("config", MODE_PRIVATE);
        initLoginInfo();
        // Runs whether or not permissions are granted; its success callback may open the privacy
        // page.
        requestInit();
        if (checkPermission()) {
            loadingAddressData();
            //需要请求用户设置 这里使用户没注册时不用请求
            if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(token))
                requestUserSettings(id, false);
            checkInputPassword();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On denial, onRequestPermissionsResult finishes the activity; on grant, it only
                // loads address data.
                requestPermissions(permissions, 100);
            }
        }
    }

    @Override
    protected void beforeViews() {
        super.beforeViews();
        if (getIntent() != null) {
            //传入参数 isHidden 时不显示计算器界面
            isHidden = getIntent().getBooleanExtra("isHidden", false);
            isHandPassword = getIntent().getBooleanExtra("isHandPassword", false);
        }
        if (isHidden) {
            // A launch with isHidden sends the task to the back at once, so the calculator is
            // never shown.
            moveTaskToBack(true);
        }
        VLog.e(TAG, "-->beforeViews isHidden = " + isHidden);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VLog.e(TAG, "-->onDestroy");
        EventBus.getDefault().unregister(this);
    }

    void checkInputPassword() {
        if (isHandPassword) {
            isHandPassword = false;

            return;
        }
        String scode = SPConfig.getString("scode_nonuse_back", "0");
        if (!"0".equals(scode) && StringUtils.isEmpty(scode)) {
        }
    }

    /**
     * Picks the number of decimals for the percent display from the double's text, for example
     * 0.125 (three digits after the dot) gives 4 and 12.5 gives 2. String.valueOf of a finite
     * double always contains a dot, so 0 is returned only for NaN or Infinity.
     */
    int decimalPointLength(double test) {
        String pointText = String.valueOf(test);
        if (pointText.contains(".")) {
            String subText = pointText.substring(pointText.indexOf(".") + 1, pointText.length());
            int pointLen = subText.length();
            if (pointLen > 2) {
                return 4;
            } else {
                return 2;
            }
        } else {
            return 0;
        }
    }

    /**
     * Rounds to the width from decimalPointLength, for example 0.125 with 4 becomes "0.1250" and
     * 12.5 with 2 becomes "12.50".
     */
    String formatpercent(double value, int pointLength) {
        DecimalFormat decimalFormat;
        if (pointLength == 4) {
            decimalFormat = new DecimalFormat("0.0000");
        } else if (pointLength == 2) {
            decimalFormat = new DecimalFormat("0.00");
        } else {
            decimalFormat = new DecimalFormat("0");
        }
        return decimalFormat.format(value);
    }


    void interceptVipTips(int state, int vipType, int invalidType) {
        showMainActivity();
    }

    /**
     * 判断是否以小数点开头
     *
     * @param text
     * @return
     */
    boolean isFirstPoint(String text) {
        if (text.startsWith(".")) {
            return true;
        }
        return false;
    }

    /**
     * 取最后一个操作符之后输入的数字 没有操作符时取全部输入
     *
     * @return
     */
    private String getOperatorNumber() {
        // Reads the display after the leading "0" check, so a lone "0" counts as an empty operand.
        String numberString;

        if (tvShowInput.getText().toString().equals("0")) {
            tvShowInput.setText("");
        }

        numberString = tvShowInput.getText().toString();
        if (!lastOperators.equals("")) {
            // For "12+3" with lastOperators "+", this takes the text after the last "+" and
            // returns "3". When the operator text is not in the display, lastIndexOf gives -1, so
            // the whole display is returned.
            numberString = numberString.substring(numberString.lastIndexOf(lastOperators) + 1);
        }
        return numberString;
    }

    private void inputCalc(String operatr) {
        // An operator is ignored on an empty display or right after another operator, except after
        // "=", where the previous result carries on into a new operator.
        if ((StringUtils.isEmpty(tvShowInput.getText().toString()) || lastIsOperator) && !lastOperators.equals("=")) {
            return;
        }
        // Saves the state before this operator so that viewRollbackClick can restore it if the
        // operator is deleted.
        operatorHistory.push(lastOperators);
        firstNumberHistory.push(firstNumber);
        String lastNumberString = getOperatorNumber();
        // Must run before lastOperators is updated, because opratorCalc and operate apply the
        // previous operator to the new operand.
        opratorCalc(lastNumberString, operatr);
        lastIsOperator = true;
        tvShowInput.setText(tvShowInput.getText() + operatr);
        lastOperators = operatr;
    }

    private void inputNumber(String number) {
        // The whole display, not just the last key, is tested below, so access codes only match
        // when nothing else has been typed.
        tvShowInput.setText(tvShowInput.getText() + number);
        String result = tvShowInput.getText().toString();
        if (result.equals("0000")) {
            // Users who already have id and token stored get no action from 0000.
            if (!StringUtils.isEmpty(id) && !StringUtils.isEmpty(token))
                return;
            //未绑定手机号时跳转到绑定页面
            String mobile = SPConfig.getString("bind_mobile");
            if (StringUtils.isEmpty(mobile)) {
                //隐私密室绑定
                showBindActivity();
                return;
            }

        } else if (result.length() == 6 && StringUtils.isNumber(result)) {
            //已绑定手机号时用输入的六位数字作为密码登录
            final String mobile = SPConfig.getString("bind_mobile");
            if (StringUtils.isEmpty(mobile)) {
                return;
            }
            if (UIUtils.isKeepSecretTime())
                return;
            requestLogin(mobile, result);
        }

    }

    public void opratorCalc(String number, String oprator) {

        try {
            /**
             * 如果 上一次操作符是空的 则第一个数赋值给 第一个操作数
             */
            if (StringUtils.isEmpty(lastOperators)) {
                String num = number;
                if (StringUtils.isEmpty(number))
                    num = "0";
                if (isFirstPoint(num)) {
                    num = "0" + num;
                }
                firstNumber = Double.parseDouble(num);
                return;
            }
            /**
             * 两次操作符一样的就直接去计算 否则就继续执行
             */
            if (lastOperators.equals(oprator)) {
                if (lastOperators.equals("÷")) {
                    firstNumber = firstNumber / Double.parseDouble(number);
                } else if (lastOperators.equals("*")) {
                    firstNumber = firstNumber * Double.parseDouble(number);
                } else if (lastOperators.equals("+")) {
                    firstNumber = firstNumber + Double.parseDouble(number);
                } else if (lastOperators.equals("-")) {
                    firstNumber = firstNumber - Double.parseDouble(number);
                }
                return;
            }
        } catch (Exception err) {

            // A parse failure, for example on an empty operand, resets firstNumber to 0 and still
            // falls through to operate.
            firstNumber = 0;
        }

        operate(number);

    }


    /**
     * Used by the equals key and applies lastOperators to the final operand, the same way a
     * changed operator does.
     */
    public void opratorResult(String number) {

        operate(number);

    }

    /**
     * 第一个操作数的值 我记录了 第二个操作数的值 根据操作符的种类 然会观测结果
     *
     * @param number 第二个操作数的值
     */
    private void operate(String number) {
        try {
            //未输操作数 并且原来有第二个操作数 那么 本次计算 应该用第一个操作数和上一次操作符 和第二个操作数 进行计算

            if (sencondNumber != 0) {   //上一次输入有第二个操作数
                if (lastOperators.equals("÷")) {
                    sencondNumber = sencondNumber / Double.parseDouble(number);
                    firstNumber = firstNumber / sencondNumber;
                } else if (lastOperators.equals("*")) {
                    sencondNumber = sencondNumber * Double.parseDouble(number);
                    firstNumber = firstNumber * sencondNumber;
                } else if (lastOperators.equals("+")) {
                    sencondNumber = Double.parseDouble(number);
                    firstNumber = firstNumber + sencondNumber;
                } else if (lastOperators.equals("-")) {
                    sencondNumber = Double.parseDouble(number);
                    firstNumber = firstNumber - sencondNumber;
                }
            } else { //上一次操作没有第二个操作数  输入操作数 正常计算
                // An empty operand counts as 0, so 12+ followed by equals gives 12+0 = 12. When
                // lastOperators is "=", no branch matches and firstNumber keeps the previous
                // result.
                String fixInputNumber = number;
                if (StringUtils.isEmpty(number)) {
                    fixInputNumber = "0";
                }
                if (lastOperators.equals("÷")) {
                    // Dividing by 0 gives Infinity or NaN rather than an exception; formatResult
                    // then shows "NaN".
                    firstNumber = firstNumber / Double.parseDouble(fixInputNumber);
                } else if (lastOperators.equals("*")) {
                    firstNumber = firstNumber * Double.parseDouble(fixInputNumber);
                } else if (lastOperators.equals("+")) {
                    firstNumber = firstNumber + Double.parseDouble(fixInputNumber);
                } else if (lastOperators.equals("-")) {
                    firstNumber = firstNumber - Double.parseDouble(fixInputNumber);
                }
            }
        } catch (Exception err) {

            firstNumber = 0;
        }
    }


    @OnClick(R.id.calc_tv0)
    void tv0Click() {
        inputNumber("0");
        // Pressing 0 or 00 also clears the first-start guide and the result text that resetInput
        // set.
        hideGuideImage();
        lastIsOperator = false;
    }

    @OnClick(R.id.calc_tv00)
    void tv00Click() {
        inputNumber("00");
        hideGuideImage();
        lastIsOperator = false;
    }

    @OnClick(R.id.calc_tv1)
    void tv1Click() {
        inputNumber("1");
        lastIsOperator = false;
    }

    @OnClick(R.id.calc_tv2)
    void tv2Click() {
        inputNumber("2");
        lastIsOperator = false;
    }

    @OnClick(R.id.calc_tv3)
    void tv3Click() {
        inputNumber("3");
        lastIsOperator = false;
    }

    @OnClick(R.id.calc_tv4)
    void tv4Click() {
        inputNumber("4");
        lastIsOperator = false;
    }

    @OnClick(R.id.calc_tv5)
    void tv5Click() {
        inputNumber("5");
        lastIsOperator = false;
    }

    @OnClick(R.id.calc_tv6)
    void tv6Click() {
        inputNumber("6");
        lastIsOperator = false;
    }

    @OnClick(R.id.calc_tv7)
    void tv7Click() {
        inputNumber("7");
        lastIsOperator = false;
    }

    @OnClick(R.id.calc_tv8)
    void tv8Click() {
        inputNumber("8");
        lastIsOperator = false;
    }

    @OnClick(R.id.calc_tv9)
    void tv9Click() {
        inputNumber("9");
        lastIsOperator = false;
    }

    @OnClick(R.id.calc_tv_dot)
    void tvDotClick() {
        inputNumber(".");
    }

    @OnClick(R.id.calc_view_plus)
    void viewPlusClick() {
        inputCalc("+");
    }

    @OnClick(R.id.calc_view_minus)
    void viewMinusClick() {
        inputCalc("-");
    }

    @OnClick(R.id.calc_view_mulpti)
    void viewMultiplicationClick() {
        inputCalc("*");
    }

    @OnClick(R.id.calc_view_division)
    void viewDivisionClick() {
        inputCalc("÷");
    }

    @OnClick(R.id.calc_view_percent)
    void viewPercentClick() {
        // Works on the shown result, not on the expression. An empty result does nothing, and text
        // that fails to parse as a double throws.
        String text = tvResult.getText().toString();
        if (StringUtils.isNotEmpty(text)) {
            double r = NumberUtils.percent(Double.parseDouble(text));
            String percentStr = formatpercent(r, decimalPointLength(r));
            tvResult.setText(percentStr);
        }
    }

    @OnClick(R.id.calc_view_rollback)
    void viewRollbackClick() {
        String oldshow = tvShowInput.getText().toString();
        if (StringUtils.isEmpty(oldshow)) return;
        lastIsOperator = false;
        // Restores the state from before the operator only when the last character is that
        // operator. For example, deleting from "12+3+" pops "+" and 12.
        if (!operatorHistory.isEmpty() && oldshow.endsWith(lastOperators)) {
            lastOperators = operatorHistory.pop();
            firstNumber = firstNumberHistory.pop();
        }
        // Removes one character whether it was a digit or an operator.
        String newShowString = oldshow.substring(0, oldshow.length() - 1);
        if (newShowString.length() > 0) {
            tvShowInput.setText(oldshow.substring(0, oldshow.length() - 1));
        } else {
            tvShowInput.setText("");
        }
    }

    void formatResult(double result) {
        try {
            // Rounds half-up to two places; for example 2.345 becomes 2.35, and 15 displays as
            // "15.0". BigDecimal rejects NaN and Infinity, so those show "NaN".
            BigDecimal bg = new BigDecimal(result);
            double f1 = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            tvResult.setText(String.valueOf(f1));

        } catch (Exception error) {
            tvResult.setText("NaN");
        }
    }

    @OnClick(R.id.calc_view_equla)
    void viewEqulaClick() {

        // Equals does nothing until some operator has been entered.
        if (StringUtils.isEmpty(lastOperators))
            return;

        String numberString = getOperatorNumber();
        opratorResult(numberString);
        // Setting "=" lets the next operator key continue from firstNumber, because inputCalc
        // skips its repeated-operator check for "=".
        sencondNumber = 0;
        lastOperators = "=";
        lastIsOperator = true;
        formatResult(firstNumber);


    }

    @OnClick(R.id.calc_view_set_zero)
    void viewSetZeroClick() {
        setResultZero();
    }

    void setResultZero() {
        // Resets all operand, operator and undo state, so the next operator starts a fresh
        // expression through the empty-operator path in opratorCalc.
        tvResult.setText("0");
        tvShowInput.setText("");
        lastIsOperator = false;
        firstNumber = 0;
        sencondNumber = 0;
        lastOperators = "";
        operatorHistory.clear();
        firstNumberHistory.clear();
    }

    @OnClick(R.id.calc_guide_img)
    void ivGuideClick() {
        hideGuideImage();
    }

    /**
     * Called on the main thread so that the dialog can be shown directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ComputerBindingEvent event) {

        //收到绑定成功的事件  显示引导界面
        if (event.isBinding()) {

            showGuideView();
        }
    }

    private void showGuideView() {
        FirstTimeGuidedDialog firstTimeGuidedDialog = new FirstTimeGuidedDialog(this);
        firstTimeGuidedDialog.show();
    }


    @Override
    protected void onResume() {
        super.onResume();
        VLog.e(TAG, "-->onResume");
        // Reloads id and token on every resume, so a login saved by loginSuccess changes how 0000
        // is handled.
        initLoginInfo();
        resetInput();
    }

    @Override
    protected void onStop() {
        super.onStop();
        VLog.e(TAG, "-->onStop");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //退到后台 不销毁
            moveTaskToBack(true);
            GlobalValue.isHiddentAll = true;
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        VLog.e(TAG, "-->onPause");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        VLog.e(TAG, "-->onNewIntent");
        if (intent != null) {
            // Only isHandPassword is read from a new intent; isHidden keeps the value from
            // creation.
            isHandPassword = intent.getBooleanExtra("isHandPassword", false);
        }
        resetInput();

        checkInputPassword();
    }

    void initLoginInfo() {

        id = sharedPreferences.getString("id", null);
        token = sharedPreferences.getString("token", null);
    }

    void resetInput() {
        tvShowInput.setText("");
        // On first start the guide image is shown and the result view reads "0000", until a 0 key
        // or the guide image is tapped.
        if (SPConfig.getBoolean("is_first_start", true)) {
            imgGuide.setVisibility(View.VISIBLE);
            tvResult.setText("0000");
        } else {
            tvResult.setText("");
            imgGuide.setVisibility(View.GONE);
        }
    }

    void requestLogin(String number, String bindpass) {
        AppLoginService.Instance().loginByMobileAndPwd(number, bindpass, new AppLoginService.LoginCallback() {
            @Override
            public void onUiFailure(int errorCode, String msg, final String result) {
                if (isFinishing()) return;
                // Code 23 opens VipInterceptActivity with the server message. Other failures are
                // ignored, so the digits stay on the display.
                if (errorCode == 23) {
                    toInterceptActivity(msg);
                    return;
                }
            }

            @Override
            public void onUiSuccess(LoginResult loginResult) {
                if (isFinishing()) return;

                boolean isSwitchAccount = false;
                // A stored password that differs from the one just used means another account, so
                // MainActivity is removed and chat disconnected before reconnecting.
                if (StringUtils.isNotEmpty(GlobalValue.loginPassword)) {
                    if (!bindpass.equals(GlobalValue.loginPassword))
                        isSwitchAccount = true;

                }
                if (isSwitchAccount) {
                    //删除mainactivity  断开连接
                    AppActivityManager.removeActivity(MainActivity.class);
                    ChatManagerHolder.gChatManager.disconnect(true);
                }

                if (isSwitchAccount) {
                    // When switching accounts, the reconnect waits 2000 ms after the disconnect.
                    // The login result below is stored at once in both cases, before a delayed
                    // loginSuccess runs.
                    UIUtils.getMainThreadHandler().postDelayed(() -> loginSuccess(loginResult, bindpass), 2000);
                } else loginSuccess(loginResult, bindpass);
                UserManager.instance().setLoginResult(loginResult);
            }
        });
    }

    void loginSuccess(LoginResult loginResult, String bindpass) {
        // The connect result is only logged, and the steps below run whatever it returns.
        boolean connectResult = ChatManagerHolder.gChatManager.connect(loginResult.getUserId(), loginResult.getToken());
        MLog.e(TAG, "-->isConnect：" + connectResult);

        sharedPreferences = getSharedPreferences("config", Context.MODE_PRIVATE);

        // These are the keys initLoginInfo reads on the next resume.
        sharedPreferences.edit().putString("id", loginResult.getUserId()).putString("token", loginResult.getToken()).apply();
        SPConfig.setValue("sp_key_user_token", loginResult.getToken());
        SPConfig.setValue("socket_toekn", loginResult.getSocketToekn());
        setCacheVIPInfo(loginResult.getViptype(), loginResult.getTestFlag(), loginResult.getValidityFlag());
        NetCommonParams.token = loginResult.getToken();

        SPConfig.setValue("user_password", bindpass);
        GlobalValue.loginPassword = bindpass;
        GlobalValue.isHandPassword = false;
        // isWait true makes the settings callback open MainActivity on success or failure, which
        // completes the login flow.
        requestUserSettings(loginResult.getUserId(), true);
    }

    void requestUserSettings(String id, boolean isWait) {
        hideLoadingDialog();
        // The setting codes requested from the server; the results are passed to
        // UIUtils.setUserSetting.
        int[] ids = new int[]{AppConstant.SCode.scode_msg_list, AppConstant.SCode.scode_silent_time, AppConstant.SCode.scode_vibrate, AppConstant.SCode.scode_sound, AppConstant.SCode.scode_voip, AppConstant.SCode.scode_sync_msg_new,
                AppConstant.SCode.scode_show_float_window, AppConstant.SCode.scode_nonuse_back, AppConstant.SCode.scode_auto_back, AppConstant.SCode.scode_keep_secret_time, AppConstant.SCode.scode_overturn_back};
        AppUserService.Instance().getUserSettings(id, ids, new AppUserService.RequestUserSettingCallback() {
            @Override
            public void onUiFailure(int code, String msg, String result) {
                VLog.e(TAG, "-->查询用户开关设置错误 code：" + code + "，msg：" + msg);
                if (isWait)
                    showMainActivity();
            }

            @Override
            public void onUiSuccess(List<UserSettingModel> userSettings) {

                UIUtils.setUserSetting(userSettings);
                if (isWait)
                    showMainActivity();
            }
        });
    }

    void setCacheVIPInfo(int vip, int vipTest, int invaild) {
        SPConfig.setValue("user_vip_type", vip);
        SPConfig.setValue("user_test_type", vipTest);
        UserManager.instance().setInvalidFlag(invaild);
    }

    /**
     * 跳转到绑定页面
     */
    private void showBindActivity() {
        Intent intent = new Intent(this, BindSecretActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fullscreen_enter, R.anim.fullscreen_exit);
        // Opening another screen also hides the calculator task, the same way the back key does.
        moveTaskToBack(true);
    }

    void hideGuideImage() {
        // Persists that the guide was seen, so later resumes leave the result empty and keep the
        // guide hidden.
        SPConfig.setValue("is_first_start", false);
        imgGuide.setVisibility(View.GONE);
        tvResult.setText("");
    }


    private void showMainActivity() {
        // Clears the hidden flags that the back key and launch path may have set before showing
        // the chat screen.
        GlobalValue.isHiddentAll = false;
        GlobalValue.isNeedToHideCalc = false;
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);

        overridePendingTransition(R.anim.fullscreen_enter, R.anim.fullscreen_exit);
        moveTaskToBack(true);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 100) {
            boolean isDenied = false;
            for (int grantResult : grantResults) {
                // Any single denied permission closes the activity after a toast.
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    isDenied = true;
                    break;
                }
            }
            if (isDenied) {
                UIUtils.showToast("需要相关权限才能正常使用");
                finish();
            } else {
                loadingAddressData();
            }
        }
    }

    void showVipInerceptDialog() {
        final VipInterceptDialog vipInterceptDialog = new VipInterceptDialog(this);
        vipInterceptDialog.setOkOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK opens the formatted payment page and leaves the dialog open; only the close
                // button dismisses it and goes on to MainActivity.
                String url = UrlFormatUtils.formatLuckUrl(SPConfig.getString("yhb_vip_pay_url"));
                WfcWebViewActivity.loadUrl(CalcActivity.this, "升级VIP", url, true);
            }
        });
        vipInterceptDialog.setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                vipInterceptDialog.dismiss();
                showMainActivity();
            }
        });
        vipInterceptDialog.show();
    }

    void requestInit() {
        AppInitService.Instance().appInit(this, new AppInitService.InitCallback() {
            @Override
            public void onUiFailure(int code, String msg) {
                VLog.e(TAG, "-->初始化失败，code：" + code + "，msg：" + msg);

            }

            @Override
            public void onUiSuccess(List<ServerUserRecord> users) {
                VLog.d(TAG, "-->初始化成功");

                // Server user records are stored locally only when the list is non-empty; a null
                // or empty list skips the insert.
                if (users != null && users.size() > 0)
                    DbController.getInstance(CalcActivity.this).insertServerUsers(users);

                showPrivacyAgreeWindow();

            }
        });
    }

    void showPrivacyAgreeWindow() {
        int isFirstPrivacyAgree = SPConfig.getInt("h5_privacy_agree", 0);
        String urlPrivacyDialog = SPConfig.getString("privacy_agree_dialog_url");
        // Opens the privacy page only while the agreement flag is still 0 and a page URL is
        // configured.
        if (isFirstPrivacyAgree == 0 && StringUtils.isNotEmpty(urlPrivacyDialog)) {
            TransparentFullWebActivity.loadUrl(CalcActivity.this, urlPrivacyDialog, false);
        }
    }

    /**
     * 加载地址数据
     */
    private void loadingAddressData() {
        // The area list is loaded on a new background thread, so this call returns at once and
        // does not block the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                InitManager.initAreaList();
            }
        }).start();

    }

    public void setCurrShow(int currShowType) {
        // Stores the type followed by "&1", for example 3 becomes "3&1".
        SPConfig.setValue("user_viptype_tips", currShowType + "&" + "1");
    }

    void toInterceptActivity(String msg) {
        Bundle bundle = new Bundle();
        bundle.putString("message", msg);
        // Passes the server message under the "message" key to VipInterceptActivity.
        AppActivityManager.forwardActivity(this, VipInterceptActivity.class, bundle, false);
    }
}

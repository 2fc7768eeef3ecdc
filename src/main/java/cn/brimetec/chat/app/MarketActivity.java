/*
 * Routes the app from a launch screen to MainActivity or CalcActivity after a fixed delay, using
 * process-wide GlobalValue flags and stored settings. onCreate posts a task that calls jumpChoose,
 * which either calls jump directly or calls checkIsInputPassword. Each path through jumpChoose
 * ends by starting one activity and finishing this one.
 */
package cn.brimetec.chat.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import cn.brimetec.chat.app.calc.CalcActivity;
import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.kit.ChatManagerHolder;
import cn.brimetec.chat.kit.common.GlobalValue;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.brimetec.chat.kit.utils.log.VLog;
import cn.wildfirechat.remote.ChatManager;

import com.wjsm.chat.R;

public class MarketActivity extends Activity {


    private String TAG = MarketActivity.class.getSimpleName();

    /**
     * Opens MainActivity only when "user_password" in SPConfig is non-empty and both "id" and
     * "token" exist in the private "config" preferences, connecting with them first; any missing
     * value falls back to jump.
     */
    void checkIsInputPassword(){
        String userPassword = SPConfig.getString("user_password");
        VLog.e(TAG,"-->缓存密码："+(StringUtils.isNotEmpty(userPassword) ? "******" : ""));

        if(StringUtils.isNotEmpty(userPassword)){
            SharedPreferences sharedPreferences = getSharedPreferences("config", MODE_PRIVATE);
            String id = sharedPreferences.getString("id", null);
            String token = sharedPreferences.getString("token", null);
            String uid = ChatManager.Instance().getUserId();
            VLog.e(TAG,"-->缓存ID = "+id+"，uid = "+uid+"，缓存token = "+(StringUtils.isNotEmpty(token) ? "******" : ""));

            if(StringUtils.isNotEmpty(id) && StringUtils.isNotEmpty(token)){
                ChatManagerHolder.gChatManager.connect(id, token);

                startActivity(new Intent(this, MainActivity.class));
                overridePendingTransition(R.anim.fullscreen_enter, R.anim.fullscreen_exit);
                finish();
            }else{
                jump();
            }
        }else{
            jump();
        }
    }

    /**
     * Returns to MainActivity only when isMainToBack is true and isHandPassword is false, and
     * clears isMainToBack so that flag is used once; every other combination opens CalcActivity
     * and clears isNeedToHideCalc.
     */
    void jump(){
        VLog.e(TAG,"-->自动jump");
        Intent intent = new Intent();
        if(GlobalValue.isMainToBack && !GlobalValue.isHandPassword){
            //后台切回来
            GlobalValue.isMainToBack = false;
            intent.setClass(this, MainActivity.class);
        }else {
            GlobalValue.isNeedToHideCalc = false;
            intent.setClass(this, CalcActivity.class);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.fullscreen_enter, R.anim.fullscreen_exit);
        finish();
        // Reset only after the choice above has read it, so a manual-password request affects one
        // jump.
        GlobalValue.isHandPassword = false;
    }

    /**
     * Cases: isHandPassword true jumps and returns before isRunning is set; "scode_nonuse_back"
     * equal to "1" with isRunning true jumps inside keep-secret time and otherwise checks the
     * password; any other value, including the default "0", jumps.
     */
    void jumpChoose(){
        if(GlobalValue.isHandPassword){
            //手动挡：需要密码输入
            VLog.e(TAG,"-->手动挡：需要密码输入");
            jump();
            return;
        }else{
            String strScodeNonUseBack = SPConfig.getString("scode_nonuse_back","0");
            VLog.e(TAG,"-->不需要伪装开关："+strScodeNonUseBack);
            if("1".equals(strScodeNonUseBack) && GlobalValue.isRunning){
                //判断用户功能“保密时间”是否开启
                if(UIUtils.isKeepSecretTime()){
                    VLog.e(TAG,"-->在保密时间里");
                    jump();
                }else{
                    checkIsInputPassword();
                }
            }else{
                jump();
            }
        }
        // Set after the choice, so the isRunning test above sees the value left by an earlier
        // pass.
        GlobalValue.isRunning = true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.market_activity);
        ButterKnife.bind(this);

        // The first-start flag is cleared inside the task, so if the screen finishes before 3000
        // ms the next launch waits 3000 ms again; later launches wait 2000 ms.
        if(SPConfig.getBoolean("is_first_start",true)){
            //是首次启动，
            UIUtils.getMainThreadHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Nothing more once the launch screen was closed
                    if (isFinishing()) {
                        return;
                    }
                    SPConfig.setValue("is_first_start",false);
                    jumpChoose();
                }
            }, 3000);
        }else{
            UIUtils.getMainThreadHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    jumpChoose();
                }
            }, 2000);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();


    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}

/*
 * Decides where the app goes as soon as it launches, with no delay. Channel "C00002" hands off to
 * MarketActivity, which makes the same choice after a delay; every other channel applies the rules
 * inline. Those rules read the same GlobalValue flags and SPConfig values as MarketActivity. They
 * end in jump, which opens MainActivity or CalcActivity, or in checkIsInputPassword, which
 * connects with cached credentials before opening MainActivity.
 */
package cn.brimetec.chat.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.brimetec.chat.app.calc.CalcActivity;
import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.app.manager.AppActivityManager;
import cn.brimetec.chat.kit.ChatManagerHolder;
import cn.brimetec.chat.kit.common.GlobalValue;
import cn.brimetec.chat.kit.net.NetCommonParams;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.brimetec.chat.kit.utils.log.VLog;
import cn.wildfirechat.remote.ChatManager;

import com.wjsm.chat.R;

public class WelcomeActivity extends Activity {

    private String TAG = WelcomeActivity.class.getSimpleName();

    /**
     * Opens MainActivity only when "user_password" is non-empty and both "id" and "token" exist in
     * the "config" preferences; otherwise it falls back to jump.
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

    void jump(){
        VLog.e(TAG,"-->自动jump");
        Intent intent = new Intent();
        // Returns to MainActivity only when isMainToBack is set and isHandPassword is not,
        // clearing isMainToBack; all other cases open CalcActivity with isNeedToHideCalc cleared.
        if(GlobalValue.isMainToBack && !GlobalValue.isHandPassword){
            //后台切回来
            GlobalValue.isMainToBack = false;
            intent.setClass(this, MainActivity.class);

        }else{
            GlobalValue.isNeedToHideCalc = false;
            intent.setClass(this, CalcActivity.class);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.fullscreen_enter, R.anim.fullscreen_exit);
        finish();
        // Reset after the choice above has read it.
        GlobalValue.isHandPassword = false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_activity);

        VLog.e(TAG,"-->渠道ID："+NetCommonParams.channelId);

        // For this channel isRunning is not set here; MarketActivity's jumpChoose sets it instead.
        if("C00002".equals(NetCommonParams.channelId)){
            AppActivityManager.forwardActivity(this,MarketActivity.class,null,true);
        }else{
            if(GlobalValue.isHandPassword){
                //手动挡：需要密码输入
                VLog.e(TAG,"-->手动挡：需要密码输入");
                jump();
                return;
            }else{
                String strScodeNonUseBack = SPConfig.getString("scode_nonuse_back","0");
                VLog.e(TAG,"-->不需要伪装开关："+strScodeNonUseBack);
                // Takes the password path only when the stored value is "1", isRunning was set by
                // an earlier pass and the keep-secret time check is false; the default "0" jumps.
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
            // Skipped by the manual-password branch, which returns early.
            GlobalValue.isRunning = true;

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

package cn.brimetec.chat.app.manager;

import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.app.login.model.LoginResult;

/**
 * The signed-in user's login result and VIP state.
 */
public class UserManager {

    private static final UserManager INSTANCE = new UserManager();

    private LoginResult loginResult;
    private int invalidFlag;

    public static UserManager instance() {
        return INSTANCE;
    }

    public void setLoginResult(LoginResult loginResult) {
        this.loginResult = loginResult;
    }

    public void setInvalidFlag(int invalidFlag) {
        this.invalidFlag = invalidFlag;
    }

    /**
     * VIP when the type is not 0: the stored "user_vip_type" (refreshed by the Me tab), else the
     * login result's.
     */
    public boolean isVip() {
        int viptype = SPConfig.getInt("user_vip_type", loginResult == null ? 0 : loginResult.getViptype());
        return viptype != 0;
    }

    /**
     * Whether the login's validity flag is set.
     */
    public boolean isValidy() {
        return invalidFlag != 0;
    }
}

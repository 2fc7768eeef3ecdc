package cn.brimetec.chat.app.calc.helper;

import cn.brimetec.chat.app.calc.model.BindUser;

/**
 * Hands the bound user from the bind screen to the bind-success screen.
 */
public class LuckForwardIntent {
    public static BindUser intentBindUser;
}

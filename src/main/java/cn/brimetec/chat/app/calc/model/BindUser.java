package cn.brimetec.chat.app.calc.model;

import java.util.List;

/**
 * The bound mobile: its token, its chat users and its VIP type (0 normal, 1 month, 2 year, 3
 * forever).
 */
public class BindUser {
    private String usertoken;
    private List<ChildUser> userRelList;
    private int viptype;

    public String getUsertoken() {
        return usertoken;
    }

    public List<ChildUser> getUserRelList() {
        return userRelList;
    }

    public int getViptype() {
        return viptype;
    }
}

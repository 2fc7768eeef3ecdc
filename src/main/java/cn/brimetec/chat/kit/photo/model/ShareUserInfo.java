package cn.brimetec.chat.kit.photo.model;

import cn.wildfirechat.model.UserInfo;

/**
 * A friend in the share picker, with its check state.
 */
public class ShareUserInfo extends UserInfo {
    public boolean isSelect;
}

package cn.brimetec.chat.kit.user.model;

/**
 * A switch setting's state.
 */
public class SettingModel {
    private boolean checked;

    public boolean isChecked() {
        return checked;
    }
}

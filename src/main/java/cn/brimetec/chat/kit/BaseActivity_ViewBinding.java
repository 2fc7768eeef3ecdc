/*
 * Butter Knife binding for BaseActivity; it binds only what WfcBaseActivity_ViewBinding binds.
 */
package cn.brimetec.chat.kit;

import android.view.View;

import androidx.annotation.UiThread;

public class BaseActivity_ViewBinding extends WfcBaseActivity_ViewBinding {

    @UiThread
    public BaseActivity_ViewBinding(BaseActivity target, View source) {
        super(target, source);
    }
}

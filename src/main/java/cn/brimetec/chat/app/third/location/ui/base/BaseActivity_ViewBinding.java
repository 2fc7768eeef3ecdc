package cn.brimetec.chat.app.third.location.ui.base;

import android.view.View;

import androidx.annotation.UiThread;

import cn.brimetec.chat.kit.WfcBaseActivity_ViewBinding;

/**
 * Binding of the location base: its views are the toolbar frame of WfcBaseActivity.
 */
public class BaseActivity_ViewBinding extends WfcBaseActivity_ViewBinding {

    @UiThread
    public BaseActivity_ViewBinding(BaseActivity target, View source) {
        super(target, source);
    }
}

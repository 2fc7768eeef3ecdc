/*
 * Binds the two switch fields of the security settings activity to their views in the layout and
 * clears them again on unbind. It attaches no click handlers of its own.
 */
package cn.brimetec.chat.kit.user;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.brimetec.chat.kit.WfcBaseActivity_ViewBinding;

import com.kyleduo.switchbutton.SwitchButton;
import com.wjsm.chat.R;

/**
 * 隐私安全-安全设置
 */
public class SafePrivacyActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
    private SafePrivacyActivity target;

    @UiThread
    public SafePrivacyActivity_ViewBinding(SafePrivacyActivity target) {
        // The decor view is the search root, covering the whole content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SafePrivacyActivity_ViewBinding(SafePrivacyActivity target, View source) {
        super(target, source);

        this.target = target;

        // Either lookup throws if its id is missing or the view is not a SwitchButton.
        target.sbAppChangeLock = Utils.findRequiredViewAsType(source, R.id.sb_safe_app_change_lock, "field 'sbAppChangeLock'", SwitchButton.class);
        target.sbAppFace = Utils.findRequiredViewAsType(source, R.id.sb_safe_app_face, "field 'sbAppFace'", SwitchButton.class);
    }

    @Override
    public void unbind() {
        SafePrivacyActivity target = this.target;
        // Guards against a second unbind: the first call nulls target, so any later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sbAppChangeLock = null;
        target.sbAppFace = null;

        super.unbind();
    }
}

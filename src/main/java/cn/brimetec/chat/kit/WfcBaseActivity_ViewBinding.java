/*
 * Binds a WfcBaseActivity's toolbar and header-line views into its fields by resource id, and
 * nulls those fields again on unbind.
 */
package cn.brimetec.chat.kit;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wjsm.chat.R;

public class WfcBaseActivity_ViewBinding implements Unbinder {
    private WfcBaseActivity target;

    @UiThread
    public WfcBaseActivity_ViewBinding(WfcBaseActivity target) {
        // Searches the whole window's view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WfcBaseActivity_ViewBinding(WfcBaseActivity target, View source) {
        this.target = target;

        // Throws if the id is absent from source, so the layout must contain both views.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.haderLine = Utils.findRequiredView(source, R.id.view_header_line, "field 'haderLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        WfcBaseActivity target = this.target;
        // A second unbind throws, since target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.haderLine = null;
    }
}

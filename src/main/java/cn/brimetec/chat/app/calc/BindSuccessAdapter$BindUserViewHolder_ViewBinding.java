/*
 * Assigns the four view fields of a BindUserViewHolder from child views found by id in the source
 * view, and clears those fields again on unbind. The constructor keeps the holder as the target.
 * Unbind works only once, because it nulls that target reference.
 */
package cn.brimetec.chat.app.calc;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wjsm.chat.R;

public class BindSuccessAdapter$BindUserViewHolder_ViewBinding implements Unbinder {
    private BindSuccessAdapter.BindUserViewHolder target;

    @UiThread
    public BindSuccessAdapter$BindUserViewHolder_ViewBinding(BindSuccessAdapter.BindUserViewHolder target, View source) {
        this.target = target;

        // The quoted field name is only used in the error raised when the id is missing or the
        // view has another type.
        target.userIcon = Utils.findRequiredViewAsType(source, R.id.vip_user_icon, "field 'userIcon'", ImageView.class);
        target.userDisplayName = Utils.findRequiredViewAsType(source, R.id.vip_tv_displayname, "field 'userDisplayName'", TextView.class);
        target.ivVipLevel = Utils.findRequiredViewAsType(source, R.id.vip_iv_level, "field 'ivVipLevel'", ImageView.class);
        target.tvVipLevel = Utils.findRequiredViewAsType(source, R.id.vip_tv_level, "field 'tvVipLevel'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BindSuccessAdapter.BindUserViewHolder target = this.target;
        // The target is nulled before the fields are cleared, so a second unbind fails here
        // instead of clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userIcon = null;
        target.userDisplayName = null;
        target.ivVipLevel = null;
        target.tvVipLevel = null;
    }
}

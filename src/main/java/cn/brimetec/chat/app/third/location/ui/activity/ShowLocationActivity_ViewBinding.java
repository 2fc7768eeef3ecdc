/*
 * Binds ShowLocationActivity's toolbar button, map container, map view and location button to its
 * fields. unbind releases them before the base binding releases its own, and it may run only once
 * per binding.
 */
package cn.brimetec.chat.app.third.location.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.brimetec.chat.app.third.location.ui.base.BaseActivity_ViewBinding;

import com.tencent.tencentmap.mapsdk.map.MapView;
import com.wjsm.chat.R;

public class ShowLocationActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ShowLocationActivity target;

    @UiThread
    public ShowLocationActivity_ViewBinding(ShowLocationActivity target) {
        // Uses the window's decor view as the root, so the ids are looked up across the whole
        // activity window.
        this(target, target.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        ShowLocationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnToolbarSend = null;
        target.mRlMap = null;
        target.mMap = null;
        target.mIbShowLocation = null;

        super.unbind();
    }

    @UiThread
    public ShowLocationActivity_ViewBinding(ShowLocationActivity target, View source) {
        // The base binding binds first, before this class assigns its four fields.
        super(target, source);
        this.target = target;
        target.mBtnToolbarSend = Utils.findRequiredViewAsType(source, R.id.confirmButton, "field 'mBtnToolbarSend'", Button.class);
        target.mRlMap = Utils.findRequiredViewAsType(source, R.id.rlMap, "field 'mRlMap'", RelativeLayout.class);
        target.mMap = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMap'", MapView.class);
        target.mIbShowLocation = Utils.findRequiredViewAsType(source, R.id.ibShowLocation, "field 'mIbShowLocation'", ImageButton.class);
    }
}

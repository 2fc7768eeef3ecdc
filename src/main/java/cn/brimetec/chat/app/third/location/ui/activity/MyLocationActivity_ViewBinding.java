/*
 * Connects MyLocationActivity's fields to views in its layout. The two-argument constructor lets
 * the base binding bind first, then finds each view by id under the root view and stores it on the
 * activity. unbind clears those fields, then lets the base binding clear its own.
 */
package cn.brimetec.chat.app.third.location.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.brimetec.chat.app.third.location.ui.base.BaseActivity_ViewBinding;

import com.tencent.tencentmap.mapsdk.map.MapView;
import com.wjsm.chat.R;

public class MyLocationActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MyLocationActivity target;

    @UiThread
    public MyLocationActivity_ViewBinding(MyLocationActivity target) {
        // Searches the whole window's decor view, so each id must exist somewhere in the
        // activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        MyLocationActivity target = this.target;
        // target becomes null after the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnToolbarSend = null;
        target.mRlMap = null;
        target.mMap = null;
        target.mIbShowLocation = null;
        target.mRvPOI = null;
        target.mPb = null;

        super.unbind();
    }

    @UiThread
    public MyLocationActivity_ViewBinding(MyLocationActivity target, View source) {
        super(target, source);
        this.target = target;
        // Each lookup throws if the id is absent or the view has another type. The quoted text
        // names the field in that error.
        target.mBtnToolbarSend = Utils.findRequiredViewAsType(source, R.id.confirmButton, "field 'mBtnToolbarSend'", Button.class);
        target.mRlMap = Utils.findRequiredViewAsType(source, R.id.rlMap, "field 'mRlMap'", RelativeLayout.class);
        target.mMap = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMap'", MapView.class);
        target.mIbShowLocation = Utils.findRequiredViewAsType(source, R.id.ibShowLocation, "field 'mIbShowLocation'", ImageButton.class);
        target.mRvPOI = Utils.findRequiredViewAsType(source, R.id.rvPOI, "field 'mRvPOI'", RecyclerView.class);
        target.mPb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mPb'", ProgressBar.class);
    }
}

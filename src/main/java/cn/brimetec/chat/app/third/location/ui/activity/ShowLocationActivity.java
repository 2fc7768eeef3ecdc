/*
 * Displays a location received in the "location" extra on the map, read-only: the confirm and
 * locate buttons are hidden, and the screen closes at once if the extra is missing.
 */
package cn.brimetec.chat.app.third.location.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.brimetec.chat.app.third.location.data.LocationData;
import cn.brimetec.chat.app.third.location.ui.base.BaseActivity;

import com.tencent.tencentmap.mapsdk.map.MapView;
import com.wjsm.chat.R;

/**
 * Shows the location passed as the Serializable extra "location" ({@link LocationData}).
 */
public class ShowLocationActivity extends BaseActivity {

    @BindView(R.id.confirmButton)
    Button mBtnToolbarSend;
    @BindView(R.id.rlMap)
    RelativeLayout mRlMap;
    @BindView(R.id.map)
    MapView mMap;
    @BindView(R.id.ibShowLocation)
    ImageButton mIbShowLocation;

    @Override
    protected int contentLayout() {
        return R.layout.chat_extras_location_show_activity;
    }

    @Override
    protected void afterViews() {
        setHeaderTitle("位置");
        mBtnToolbarSend.setVisibility(View.GONE);
        mIbShowLocation.setVisibility(View.GONE);
        LocationData location = (LocationData) getIntent().getSerializableExtra("location");
        // Without a location there is nothing to center the map on, so finish before showOnMap
        // would dereference it.
        if (location == null) {
            finish();
            return;
        }
        showOnMap(mMap, location);
    }
}

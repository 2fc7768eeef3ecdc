/*
 * Finds the device's position from the newest cached fix of the location providers, shows it on
 * the map and as one list row, and returns it to the caller. afterViews wires the list and buttons
 * and runs locate once, and the locate button runs it again. locate stores the fix in
 * locationData, which the confirm button returns under "location". It enables that button only
 * while a fix is held.
 */
package cn.brimetec.chat.app.third.location.ui.activity;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.brimetec.chat.app.third.location.data.LocationData;
import cn.brimetec.chat.app.third.location.ui.base.BaseActivity;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.brimetec.chat.kit.utils.log.VLog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.wjsm.chat.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * Picks the device's current position (last known fix of the location providers) and returns it
 * as RESULT_OK with the Serializable extra "location" ({@link LocationData}).
 */
public class MyLocationActivity extends BaseActivity {

    @BindView(R.id.confirmButton)
    Button mBtnToolbarSend;
    @BindView(R.id.rlMap)
    RelativeLayout mRlMap;
    @BindView(R.id.map)
    MapView mMap;
    @BindView(R.id.ibShowLocation)
    ImageButton mIbShowLocation;
    @BindView(R.id.rvPOI)
    RecyclerView mRvPOI;
    @BindView(R.id.pb)
    ProgressBar mPb;

    /**
     * Null until the first successful locate. A later failed locate keeps the previous value, so
     * confirm can still return it.
     */
    private LocationData locationData;
    private final BaseQuickAdapter<String, BaseViewHolder> poiAdapter =
            new BaseQuickAdapter<String, BaseViewHolder>(R.layout.chat_extras_location_poi_item, new ArrayList<>()) {
                @Override
                protected void convert(BaseViewHolder holder, String poi) {
                    holder.setText(R.id.chat_extras_poi_text, poi);
                }
            };

    @Override
    protected int contentLayout() {
        return R.layout.chat_extras_location_my_activity;
    }

    @Override
    protected void afterViews() {
        setHeaderTitle("我的位置");
        mRvPOI.setLayoutManager(new LinearLayoutManager(this));
        mRvPOI.setAdapter(poiAdapter);
        mBtnToolbarSend.setOnClickListener(v -> {
            // locate runs before any tap can happen and enables this button only once locationData
            // is set, so the extra is a LocationData and not null.
            setResult(RESULT_OK, new Intent().putExtra("location", locationData));
            finish();
        });
        mIbShowLocation.setOnClickListener(v -> locate());
        locate();
    }

    private void locate() {
        mPb.setVisibility(View.VISIBLE);
        Location location = lastKnownLocation();
        mPb.setVisibility(View.GONE);
        // No provider has a cached fix, or permission is missing: keep any earlier fix, and enable
        // the button only if one exists.
        if (location == null) {
            UIUtils.showToast("无法获取当前位置，请打开定位后重试");
            mBtnToolbarSend.setEnabled(locationData != null);
            return;
        }
        // Locale.US keeps a dot as the decimal separator. For example, latitude 31.2304 and
        // longitude 121.4737 put 31.230400, 121.473700 in the label.
        String poi = String.format(Locale.US, "当前位置（%.6f, %.6f）", location.getLatitude(), location.getLongitude());
        locationData = new LocationData(location.getLatitude(), location.getLongitude(), poi);
        showOnMap(mMap, locationData);
        poiAdapter.setList(Collections.singletonList(poi));
        mBtnToolbarSend.setEnabled(true);
    }

    /**
     * The newest last known fix of all providers, null when there is none or no permission.
     */
    private Location lastKnownLocation() {
        // Only cached fixes are read and no new location request is made, so a device with no
        // cached fix yields null.
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : manager.getAllProviders()) {
                Location location = manager.getLastKnownLocation(provider);
                // Keeps the fix with the largest timestamp; on equal times the provider listed
                // first wins.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            // A permission refusal ends the loop, and any fix found before it is still returned.
            VLog.e("MyLocation", "no location permission: " + e.getMessage());
        }
        return best;
    }
}

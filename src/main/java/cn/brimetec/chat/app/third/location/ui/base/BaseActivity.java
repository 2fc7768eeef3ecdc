package cn.brimetec.chat.app.third.location.ui.base;

import cn.brimetec.chat.app.third.location.data.LocationData;
import cn.brimetec.chat.kit.WfcBaseActivity;

import com.tencent.tencentmap.mapsdk.map.MapView;

/**
 * Base of the location screens: the app's toolbar frame and putting a location on the map.
 */
public abstract class BaseActivity extends WfcBaseActivity {

    protected void showOnMap(MapView map, LocationData location) {
        map.setCenter(location.getLat(), location.getLng(), location.getPoi());
    }
}

package cn.brimetec.chat.app.third.location.data;

import java.io.Serializable;

/**
 * A picked place: coordinates and the name of the point of interest.
 */
public class LocationData implements Serializable {
    private final double lat;
    private final double lng;
    private final String poi;

    public LocationData(double lat, double lng, String poi) {
        this.lat = lat;
        this.lng = lng;
        this.poi = poi;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getPoi() {
        return poi;
    }
}

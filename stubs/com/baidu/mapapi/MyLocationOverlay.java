// Stand-in for Baidu map's com.baidu.mapapi.MyLocationOverlay: the device-location layer (no device here).
package com.baidu.mapapi;

import android.content.Context;

public class MyLocationOverlay extends Overlay {

    public MyLocationOverlay(Context context, MapView mapView) {
    }

    /**
     * Returns true without any location source.
     */
    public boolean enableMyLocation() {
        return true;
    }

    public boolean enableCompass() {
        return true;
    }
}

// Stand-in for Baidu map's com.baidu.mapapi.LocationListener.
package com.baidu.mapapi;

import android.location.Location;

public interface LocationListener {

    void onLocationChanged(Location location);
}

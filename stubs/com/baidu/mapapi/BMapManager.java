// Stand-in for Baidu map's com.baidu.mapapi.BMapManager: the map engine, here just its location manager.
package com.baidu.mapapi;

public class BMapManager {

    private final MKLocationManager locationManager = new MKLocationManager();

    public MKLocationManager getLocationManager() {
        return locationManager;
    }
}

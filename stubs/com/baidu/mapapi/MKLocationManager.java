// Stand-in for Baidu map's com.baidu.mapapi.MKLocationManager: keeps its listeners, has no device.
package com.baidu.mapapi;

import java.util.ArrayList;
import java.util.List;

public class MKLocationManager {

    private final List<LocationListener> listeners = new ArrayList<LocationListener>();

    /**
     * Only stores the listener; unlike Baidu's manager, none is ever sent a location.
     */
    public void requestLocationUpdates(LocationListener listener) {
        listeners.add(listener);
    }

    public void removeUpdates(LocationListener listener) {
        listeners.remove(listener);
    }

    public List<LocationListener> getListeners() {
        return listeners;
    }

    public boolean enableProvider(int provider) {
        return true;
    }

    public boolean disableProvider(int provider) {
        return true;
    }
}

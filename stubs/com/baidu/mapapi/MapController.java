// Stand-in for Baidu map's com.baidu.mapapi.MapController: keeps the map's centre and zoom.
package com.baidu.mapapi;

public class MapController {

    private GeoPoint center;
    private int zoom;

    /**
     * Only stored here; no map moves.
     */
    public void setCenter(GeoPoint center) {
        this.center = center;
    }

    public GeoPoint getCenter() {
        return center;
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    public int getZoom() {
        return zoom;
    }
}

// Stand-in for Baidu map's com.baidu.mapapi.MapView: draws no tiles, keeps its overlays and controller.
package com.baidu.mapapi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {

    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private final MapController controller = new MapController();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapController getController() {
        return controller;
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    /**
     * Ignored here. Baidu's MapView shows zoom controls when this is true.
     */
    public void setBuiltInZoomControls(boolean on) {
    }
}

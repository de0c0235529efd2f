// Stand-in for the mdx framework's com.mdx.mobile.widget.MapView: the Baidu map view as used in layouts.
package com.mdx.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;

public class MapView extends com.baidu.mapapi.MapView {

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

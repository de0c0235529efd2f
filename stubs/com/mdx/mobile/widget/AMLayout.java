// Stands in for the missing com.mdx.mobile framework: the frame an MActivityGroup shows its current child in.
package com.mdx.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AMLayout extends FrameLayout {

    public AMLayout(Context context) {
        super(context);
    }

    public AMLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * An arrow image for pull-to-refresh that flips by turning half a circle around its centre.
 * set(int) takes a state: 0 clears the animation and resets to state 2, 2 rotates from -180 to 0,
 * and any other value rotates from 0 to 180. Setting the same state again starts nothing.
 */
package com.daltetia.Portal.originapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

public class PullRefreshView extends ImageView {

	private int lastType = 2;

	public PullRefreshView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PullRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullRefreshView(Context context) {
		super(context);
	}

	public void set(int w, int h, int color) {
	}

	public void set(int i) {
		if (i == 0) {
			clearAnimation();
			lastType = 2;
		} else if (lastType != i) {
			float from = 0, to = 0;
			if (i == 2) {
				from = -180;
			} else {
				to = 180;
			}
			RotateAnimation a = new RotateAnimation(from, to, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
			a.setInterpolator(new LinearInterpolator());
			a.setDuration(250);
			// Fill-after keeps the final angle once the 250 ms run ends, so the arrow stays
			// turned.
			a.setFillAfter(true);
			if (i != lastType) {
				lastType = i;
				startAnimation(a);
			}
		}
	}

}

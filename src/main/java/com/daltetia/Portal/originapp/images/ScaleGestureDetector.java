/*
 * Adapts the platform ScaleGestureDetector to a listener class that receives this wrapper instead
 * of the platform detector, and passes the focus point to onScale. Touch events and the scale
 * queries are forwarded unchanged to the platform detector.
 */
package com.daltetia.Portal.originapp.images;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Pinch detector on android.view.ScaleGestureDetector; onScale also gets the pinch's focus point.
 */
public class ScaleGestureDetector {
	private android.view.ScaleGestureDetector mDetector;

	public static class SimpleOnScaleGestureListener {
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			// Returning true lets the platform detector start the gesture; returning false makes
			// it ignore the pinch.
			return true;
		}

		public boolean onScale(ScaleGestureDetector detector, float focusX, float focusY) {
			// Returning false keeps the platform's previous span, so getScaleFactor() goes on
			// measuring from the last event that returned true.
			return false;
		}

		public void onScaleEnd(ScaleGestureDetector detector) {
		}
	}

	public ScaleGestureDetector(Context context, final SimpleOnScaleGestureListener listener) {
		mDetector = new android.view.ScaleGestureDetector(context,
				new android.view.ScaleGestureDetector.OnScaleGestureListener() {
					@Override
					public boolean onScaleBegin(android.view.ScaleGestureDetector d) {
						return listener.onScaleBegin(ScaleGestureDetector.this);
					}

					@Override
					public boolean onScale(android.view.ScaleGestureDetector d) {
						return listener.onScale(ScaleGestureDetector.this, d.getFocusX(),
								d.getFocusY());
					}

					@Override
					public void onScaleEnd(android.view.ScaleGestureDetector d) {
						listener.onScaleEnd(ScaleGestureDetector.this);
					}
				});
	}

	public boolean onTouchEvent(MotionEvent event) {
		return mDetector.onTouchEvent(event);
	}

	public float getScaleFactor() {
		return mDetector.getScaleFactor();
	}

	public boolean isInProgress() {
		return mDetector.isInProgress();
	}
}

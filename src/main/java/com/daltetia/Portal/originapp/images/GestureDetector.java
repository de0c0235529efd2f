/*
 * Wraps the platform gesture detector so a listener can also react to ACTION_UP through onUp(), on
 * top of the usual gesture callbacks.
 */
package com.daltetia.Portal.originapp.images;

import android.content.Context;
import android.view.MotionEvent;

/**
 * android.view.GestureDetector that also reports the finger going up (onUp).
 */
public class GestureDetector extends android.view.GestureDetector {
	private SimpleOnGestureListener mListener;

	public static class SimpleOnGestureListener extends
			android.view.GestureDetector.SimpleOnGestureListener {
		public boolean onUp(MotionEvent e) {
			return false;
		}
	}

	public GestureDetector(Context context, SimpleOnGestureListener listener) {
		super(context, listener);
		mListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean handled = super.onTouchEvent(ev);
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			// onUp runs after the platform detector has seen the event; if either returns true,
			// the event counts as handled.
			handled |= mListener.onUp(ev);
		}
		return handled;
	}
}

/*
 * Takes horizontal drags away from its children and reports them to a listener.
 * onInterceptTouchEvent() watches each gesture and takes over once horizontal movement passes the
 * touch slop and is larger than vertical movement. From then on onTouchEvent() feeds the gesture
 * detector, whose scroll steps reach the listener. A listener must be set before any touch.
 */
package com.daltetia.Portal.originapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * LinearLayout that takes horizontal drags: each drag step goes to doScroll(distanceX), the release
 * to doLoosen().
 */
public class MyLinearLayout extends LinearLayout {
	private GestureDetector mGestureDetector;
	private OnScrollListener mListener;
	private float mDownX, mDownY;
	private int mTouchSlop;

	public interface OnScrollListener {
		void doScroll(float scrollX);

		void doLoosen();
	}

	public MyLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mGestureDetector = new GestureDetector(context,
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onDown(MotionEvent e) {
						return true;
					}

					@Override
					public boolean onScroll(MotionEvent e1, MotionEvent e2,
							float distanceX, float distanceY) {
						// distanceX is the previous x minus the current x, so it is positive when
						// the finger moves left.
						mListener.doScroll(distanceX);
						return true;
					}
				});
		// Disabled so that holding still does not trigger a long press, which would stop later
		// scroll reports.
		mGestureDetector.setIsLongpressEnabled(false);
	}

	public void setOnScrollListener(OnScrollListener listener) {
		mListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
			mDownY = ev.getY();
			// Feeds the down here because, once a child has taken it, onTouchEvent never sees it
			// and the detector could not report scrolls.
			mGestureDetector.onTouchEvent(ev);
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			float dx = Math.abs(ev.getX() - mDownX);
			return dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		mGestureDetector.onTouchEvent(ev);
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			mListener.doLoosen();
		}
		return true;
	}
}

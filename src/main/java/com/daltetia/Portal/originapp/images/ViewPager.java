/*
 * Replaces support-v4's page listener with one whose onPageSelected takes two ints, and forwards
 * every platform page callback to it.
 */
package com.daltetia.Portal.originapp.images;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Photo pager on support-v4's ViewPager; its page listener is told the selected page twice
 * (position, showPosition) as PhotoShowAct reads it.
 */
public class ViewPager extends android.support.v4.view.ViewPager {

	public interface OnPageChangeListener {
		void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

		/**
		 * This pager always passes the same value for showPosition as for position.
		 */
		void onPageSelected(int position, int showPosition);

		void onPageScrollStateChanged(int state);
	}

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Registers a wrapper with the base pager, which keeps a single listener, so a later call
	 * replaces the earlier one. A null listener is wrapped as given.
	 */
	public void setOnPageChangeListener(final OnPageChangeListener listener) {
		super.setOnPageChangeListener(new android.support.v4.view.ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {
				listener.onPageScrolled(position, offset, offsetPixels);
			}

			@Override
			public void onPageSelected(int position) {
				listener.onPageSelected(position, position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				listener.onPageScrollStateChanged(state);
			}
		});
	}
}

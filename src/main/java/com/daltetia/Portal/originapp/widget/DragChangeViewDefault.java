/*
 * Stacks a ViewPager and a centred row of dot images at the bottom of a FrameLayout. setAdapter()
 * wraps the MAdapter so each page is a new view from getView() and builds one dot per item. With
 * auto move on, it also starts a runnable that advances one page every three seconds and reposts
 * itself. Page and scroll-state events redraw the dots. Radius and auto move are read only in
 * setAdapter(), so they must be set before it; icons take effect at the next redraw.
 */
package com.daltetia.Portal.originapp.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mdx.mobile.adapter.MAdapter;

/**
 * Banner: pages the views of an MAdapter, with a row of dots (current / other icon) at the bottom,
 * optionally moving to the next page on its own.
 */
public class DragChangeViewDefault extends FrameLayout {
	private static final long MOVE_DELAY = 3000;
	private ViewPager pager;
	private LinearLayout dots;
	private MAdapter<?> adapter;
	private boolean autoMove;
	private int currIcon, noCurrIcon, moveIcon;
	private int radius = 5;
	/**
	 * True while the user holds the pager; showDots then uses moveIcon for the current dot.
	 */
	private boolean dragging;

	private final Runnable mover = new Runnable() {
		@Override
		public void run() {
			if (adapter.getCount() > 1) {
				// Wraps from the last page to the first: with 4 pages, page 3 becomes (3 + 1) % 4
				// = 0.
				pager.setCurrentItem((pager.getCurrentItem() + 1) % adapter.getCount());
			}
			// Reposts even with one page or none, so the timer keeps running until it is removed.
			postDelayed(this, MOVE_DELAY);
		}
	};

	public DragChangeViewDefault(Context context, AttributeSet attrs) {
		super(context, attrs);
		pager = new ViewPager(context);
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		dots = new LinearLayout(context);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		// Margins here and the dot sizes are in pixels.
		lp.bottomMargin = 8;
		addView(dots, lp);
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showDots();
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				dragging = state == ViewPager.SCROLL_STATE_DRAGGING;
				showDots();
			}
		});
	}

	public void setAutoMove(boolean autoMove) {
		this.autoMove = autoMove;
	}

	public void setCurrIcon(int res) {
		currIcon = res;
	}

	public void setNoCurrIcon(int res) {
		noCurrIcon = res;
	}

	/** Icon of the current dot while the user drags a page. */
	public void setMoveIcon(int res) {
		moveIcon = res;
	}

	public void setRadius(int radius) {
		this.radius = radius;
	}

	/** Hides the dots. */
	public void setGone() {
		dots.setVisibility(View.GONE);
	}

	public void setAdapter(final MAdapter<?> madapter) {
		adapter = madapter;
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return madapter.getCount();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View v = madapter.getView(position, null, container);
				container.addView(v);
				return v;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		dots.removeAllViews();
		for (int i = 0; i < madapter.getCount(); i++) {
			// A radius of 5 gives a 10x10 px dot with 5 px on each side, so dots sit 10 px apart.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(radius * 2, radius * 2);
			lp.leftMargin = lp.rightMargin = radius;
			dots.addView(new ImageView(getContext()), lp);
		}
		showDots();
		// Removing first keeps a second setAdapter() call from starting a second timer.
		removeCallbacks(mover);
		if (autoMove) {
			postDelayed(mover, MOVE_DELAY);
		}
	}

	private void showDots() {
		for (int i = 0; i < dots.getChildCount(); i++) {
			// Dots other than the current page get noCurrIcon; an unset icon is 0, which clears
			// the background.
			int icon = i != pager.getCurrentItem() ? noCurrIcon : dragging ? moveIcon : currIcon;
			dots.getChildAt(i).setBackgroundResource(icon);
		}
	}
}

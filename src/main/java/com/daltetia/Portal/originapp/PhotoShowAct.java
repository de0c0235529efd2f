/*
 * Pages through photo URLs fetched with a "XiangCe" request, and shows each page as a zoomable
 * ImageViewTouch in a ViewPager. create binds the views and requests the data. disposeMessage then
 * fills mImageList and builds a new ImagePagerAdapter, so mPagerAdapter stays null and
 * getCurrentImageView returns null until that reply arrives. Touches on the pager go first to a
 * gesture detector (pan, tap, double-tap zoom) and a pinch detector. They reach the pager itself
 * only when the current image does not overflow both side edges. The shared flags mOnScale and
 * mOnPagerScroll decide which of these receives each event. A "CSPhotoDel" reply removes the last
 * shown photo and rebuilds the pages.
 */
package com.daltetia.Portal.originapp;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mdx.mobile.Frame;
import com.mdx.mobile.activity.MActivity;
import com.mdx.mobile.json.Updateone2json;
import com.mdx.mobile.manage.Updateone;
import com.mdx.mobile.server.Son;
import com.daltetia.Portal.originapp.Json.JsonPicShowList;
import com.daltetia.Portal.originapp.images.GestureDetector;
import com.daltetia.Portal.originapp.images.ImageViewTouch;
import com.daltetia.Portal.originapp.images.PagerAdapter;
import com.daltetia.Portal.originapp.images.ScaleGestureDetector;
import com.daltetia.Portal.originapp.images.ViewPager;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片的显示
 */

public class PhotoShowAct extends MActivity {

	/**
	 * Gap between pages in dp, converted to pixels in create.
	 */
	private static final int PAGER_MARGIN_DP = 40;
	private ViewPager mViewPager;
	private GestureDetector mGestureDetector;
	private ScaleGestureDetector mScaleGestureDetector;
	/**
	 * True from the start of a pinch until 300 ms after it ends. While true, the gesture detector
	 * and forwarding to the pager are both skipped.
	 */
	private boolean mOnScale = false;
	/**
	 * True while the pager is dragging or scrolling. The gesture and pinch detectors are skipped
	 * while it is set.
	 */
	private boolean mOnPagerScroll = false;
	private boolean mControlsShow = false;
	/**
	 * Set in onStart and onStop. dispatchTouchEvent swallows every touch while it is true.
	 */
	private boolean mPaused;
	private ImagePagerAdapter mPagerAdapter;
	private static final String TAG = PhotoShowAct.class.getSimpleName();
	private ViewGroup mHeader;
	private TextView mPageShow;
	private ImageView mPageShowImg;
	private TextView mtitle;
	private TextView mMarkView;
	/**
	 * URLs the adapter pages through. It is rebuilt from list after every reply.
	 */
	private List<String> mImageList;
	private static final int SHOW_HIDE_CONTROL_ANIMATION_TIME = 500;
	/**
	 * Zero-based index of the current page. The counter shows it plus one.
	 */
	private int mPosition;
	private View ll_contentscroll;
	// 名称
	private String isself;
	private String mTitle;
	private String mMark;
	private String mId;
	private String mContent;
	Button back;
	ArrayList<String> mIdList;
	/**
	 * Collects URLs across XiangCe replies. It is created only while null, so a later reply
	 * appends after the earlier URLs.
	 */
	ArrayList<String> list;
	/**
	 * Index of the page last shown, recorded by updateShowInfo. A CSPhotoDel reply removes the
	 * entries at this index.
	 */
	int temppicid = 0;
	String keyword = "";
	@Override
	public void create(Bundle savedInstanceState) {
		setContentView(R.layout.photo_show);
		keyword=getIntent().getStringExtra("keyword");
		mViewPager = (ViewPager) findViewById(R.photoshow.viewPager);
		mHeader = (ViewGroup) findViewById(R.photoshow.ll_header);
		mPageShow = (TextView) findViewById(R.photoshow.tv_page);
		mPageShowImg = (ImageView) findViewById(R.photoshow.tv_pageimg);
		mPageShowImg.setVisibility(View.INVISIBLE);
		mtitle = (TextView) findViewById(R.photoshow.ll_title);
		mMarkView = (TextView) findViewById(R.photoshow.tv_mark);
		ll_contentscroll = findViewById(R.photoshow.ll_contentscroll);
		back = (Button) findViewById(R.photoshow.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 页面间距 40dp 换算为像素
		final float density = getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel. At density 1.5 this gives 40
		// × 1.5 + 0.5 = 60.5, which becomes 60.
		int margin = (int) (PAGER_MARGIN_DP * density + 0.5f);
		mViewPager.setPageMargin(margin);
		mViewPager.setOnPageChangeListener(mPageChangeListener);
		setupOnTouchListeners(mViewPager);

		// The empty listener makes the header clickable, so taps on it stop there and do nothing.
		mHeader.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		mPageShowImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		// The photo list comes back to disposeMessage under the "XiangCe" method, and the pages
		// are built there.
		dataLoad();
	}

	ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int state) {
			// Only dragging marks a scroll in progress; every other state clears it, though
			// onPageScrolled sets it again while pages move.
			if (state == ViewPager.SCROLL_STATE_DRAGGING) {
				mOnPagerScroll = true;
			} else if (state == ViewPager.SCROLL_STATE_SETTLING) {
				mOnPagerScroll = false;
			} else {
				mOnPagerScroll = false;
			}
		}

		@Override
		public void onPageSelected(int position, int showPosition) {
			ImageViewTouch view = mPagerAdapter.views.get(showPosition);
			if (view != null) {
				view.setImageBitmapResetBase(
						view.mBitmapDisplayed.getBitmap(), true);
			}
			mPosition = position;
			updateShowInfo();
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			// Fires while pages move. This sets the flag again even after onPageScrollStateChanged
			// has cleared it.
			mOnPagerScroll = true;
		}

		public void onPageSelected(int arg0) {
		}
	};

	private void updateShowInfo() {
		// An empty list leaves the counter as it is. For mPosition 2 with 5 URLs the text reads
		// "3/5". With a single URL the page image is hidden.
		if (mImageList.size() > 0) {
			mPageShow.setText(String.format("%d/%d", mPosition + 1,
					mImageList.size()));
			if (mImageList.size() == 1) {
				mPageShowImg.setVisibility(View.GONE);
			}
			temppicid = mPosition;
		}

	}

	/**
	 * onSingleTapConfirmed reads mControlsShow to choose between showControls and hideControls, so
	 * taps alternate the two.
	 */
	private void showControls() {
		AlphaAnimation anim = new AlphaAnimation(0f, 1f);
		anim.setFillAfter(true);
		anim.setDuration(SHOW_HIDE_CONTROL_ANIMATION_TIME);
		mControlsShow = true;
	}

	private void hideControls() {
		AlphaAnimation anim = new AlphaAnimation(1.0f, 0f);
		anim.setFillAfter(true);
		anim.setDuration(SHOW_HIDE_CONTROL_ANIMATION_TIME);
		mControlsShow = false;
	}

	@Override
	public void onStart() {
		super.onStart();
		mPaused = false;
	}

	@Override
	public void onStop() {
		super.onStop();
		mPaused = true;
	}

	@SuppressWarnings("deprecation")
	private void setupOnTouchListeners(View root) {
		// The pinch detector is created only on API level 7 (ECLAIR_MR1) and up. The touch
		// listener checks the same condition before using it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
			mScaleGestureDetector = new ScaleGestureDetector(this,
					new MyOnScaleGestureListener());
		}

		mGestureDetector = new GestureDetector(this, new MyGestureListener());

		root.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Panning and taps pause during a pinch or a pager scroll. The pinch detector
				// pauses only during a pager scroll, so an ongoing pinch keeps working.
				if (!mOnScale && !mOnPagerScroll) {
					mGestureDetector.onTouchEvent(event);
				}
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1
						&& !mOnPagerScroll) {
					mScaleGestureDetector.onTouchEvent(event);
				}
				ImageViewTouch view = getCurrentImageView();
				boolean consumed = true;
				// With no image or bitmap on the current page, the listener returns false, so the
				// pager's own touch handling runs instead.
				if (view == null || view.mBitmapDisplayed == null
						|| view.mBitmapDisplayed.getBitmap() == null) {
					consumed = false;
				} else {
					if (!mOnScale) {
						Matrix mMatrix = view.getImageViewMatrix();
						// Maps the bitmap's bounds through the view matrix to on-screen
						// coordinates. Take a view 1080 px wide: a mapped image from -200 to 1400
						// overflows both sides, so the touch only pans it. An image from 0 to 1080
						// does not, so the touch goes on to the pager and a swipe turns the page.
						RectF mBitmapRect = new RectF(0, 0, view.mBitmapDisplayed
								.getBitmap().getWidth(), view.mBitmapDisplayed
								.getBitmap().getHeight());
						mMatrix.mapRect(mBitmapRect);

						if (mBitmapRect.right > view.getWidth() + 0.1
								&& mBitmapRect.left < -0.1) {
						} else {
							try {
								mViewPager.onTouchEvent(event);
							} catch (ArrayIndexOutOfBoundsException e) {
							}
						}
					}
				}
				// True whenever a bitmap is shown, which keeps the pager's own onTouchEvent from
				// running a second time.
				return consumed;
			}
		});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// While stopped, every touch is reported as handled and reaches no view.
		if (mPaused) {
			return true;
		}

		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onDestroy() {
		// Only the current page's image is recycled and cleared here before the activity is torn
		// down.
		ImageViewTouch image = getCurrentImageView();
		if (image != null) {
			image.recycle();
			image.clear();
		}
		super.onDestroy();
	}

	private ImageViewTouch getCurrentImageView() {
		if (mPagerAdapter == null) {
			return null;
		}
		// Returns null when the current index has no entry. That happens when the page is not
		// instantiated or its instantiateItem failed before the put.
		return mPagerAdapter.views.get(mViewPager
				.getCurrentItem());
	}

	/* 图片的手势捕获 */
	private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			// During a pinch, scroll events count as handled but do not move the image.
			if (mOnScale) {
				return true;
			}
			// Nothing to pan while no photo is shown (none loaded yet, or this page's failed).
			if (mPaused || getCurrentImageView() == null) {
				return false;
			}else{
				ImageViewTouch image = getCurrentImageView();
			      image.panBy(-distanceX, -distanceY);
			      image.center(true,true);
			      image.center(true,true);
			}
			return true;
		}

		@Override
		public boolean onUp(MotionEvent e) {
			return super.onUp(e);
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			if (mControlsShow) {
				hideControls();
			} else {
				showControls();
			}
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			// Double tap alternates between zoom levels. When the base zoom is below 1, a scale
			// above 2 returns to 1, and anything else zooms to 3 at the tap point. Otherwise the
			// threshold is the midpoint of min and max: with min 1 and max 4 it is 2.5, so scale 3
			// goes back to 1 and scale 1.2 zooms to 4 at the tap.
			if (mPaused || getCurrentImageView() == null) {
				return false;
			}
			ImageViewTouch image = getCurrentImageView();
			if (image.mBaseZoom < 1) {
				if (image.getScale() > 2) {
					image.zoomTo(1);
				} else {
					image.zoomToPoint(3, e.getX(), e.getY());
				}
			} else {
				if (image.getScale() > (image.mMinZoom + image.mMaxZoom) / 2) {
					image.zoomTo(image.mMinZoom);
				} else {
					image.zoomToPoint(image.mMaxZoom, e.getX(), e.getY());
				}
			}
			return true;
		}

	}

	/* 图片的缩放捕获 */
	private class MyOnScaleGestureListener extends
			ScaleGestureDetector.SimpleOnScaleGestureListener {

		/**
		 * The last target scale and focus point from onScale. onScaleEnd reuses them.
		 */
		float currentScale;
		float currentMiddleX;
		float currentMiddleY;

		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			// No pinch begins while no photo is shown, so onScale and onScaleEnd always have one.
			if (getCurrentImageView() == null) {
				return false;
			}
			mOnScale = true;
			return true;
		}

		@Override
		public boolean onScale(ScaleGestureDetector detector, float previousSpanX,
				float previousSpanY) {
			ImageViewTouch image = getCurrentImageView();
			// The new scale is the current one times the detector's factor: 1.5 × 1.1 = 1.65. The
			// previous span values serve as the zoom focus.
			currentScale = image.getScale() * detector.getScaleFactor();
			currentMiddleX = previousSpanX;
			currentMiddleY = previousSpanY;
			if (detector.isInProgress()) {
				image.zoomToNoCenter(currentScale, previousSpanX, previousSpanY);
			}
			return true;
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
			ImageViewTouch image = getCurrentImageView();
			Log.d(TAG, "currentScale: " + currentScale + ", maxZoom: "
					+ image.mMaxZoom);
			// On release, a scale past max or min is animated back and stored as that limit. With
			// max 3, a pinch to 4.2 ends stored as 3. A scale within range is applied unchanged,
			// and then the image is centred.
			if (currentScale > image.mMaxZoom) {
				image.zoomToNoCenterWithAni(currentScale / image.mMaxZoom, 1,
						currentMiddleX, currentMiddleY);
				this.currentScale = image.mMaxZoom;
				image.zoomToNoCenterValue(this.currentScale, currentMiddleX,
						currentMiddleY);
			} else if (currentScale < image.mMinZoom) {
				image.zoomToNoCenterWithAni(currentScale, image.mMinZoom,
						currentMiddleX, currentMiddleY);
				this.currentScale = image.mMinZoom;
				image.zoomToNoCenterValue(this.currentScale, currentMiddleX,
						currentMiddleY);
			} else {
				image.zoomToNoCenter(currentScale, currentMiddleX, currentMiddleY);
			}
			image.center(true, true);
			// mOnScale stays true for 300 ms after the pinch. During that window the touch
			// listener still keeps panning and page swipes off.
			image.postDelayed(new Runnable() {
				@Override
				public void run() {
					mOnScale = false;
				}
			}, 300);
		}
	}

	/* 图片的滑动捕获 */
	private class ImagePagerAdapter extends PagerAdapter {

		/**
		 * Maps page position to its live view. instantiateItem fills it and destroyItem clears it.
		 * getCurrentImageView and onPageSelected read it.
		 */
		public SparseArray<ImageViewTouch> views = new SparseArray<ImageViewTouch>();

		@Override
		public int getCount() {
			// Reads mImageList. That list is assigned in disposeMessage before any adapter is
			// created.
			return mImageList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void startUpdate(View view) {
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public Object instantiateItem(View container, int position) {
			ImageViewTouch image = new ImageViewTouch(PhotoShowAct.this);
			image.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			image.setFocusableInTouchMode(true);
			try {
				// If loading the URL or adding the view throws, the trace is printed and the view
				// is returned without being put in views. getCurrentImageView then gives null for
				// that page.
				image.setImageBitmapResetBase(mImageList.get(position));
				((ViewPager) container).addView(image);

				views.put(position, image);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return image;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			ImageViewTouch img = (ImageViewTouch) object;
			// The bitmap is recycled before the view leaves the pager and the map.
			img.recycle();
			((ViewPager) container).removeView(img);
			views.remove(position);
		}

		@Override
		public Parcelable saveState() {
			// Null means no page state is kept across recreation.
			return null;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}
	}

	@Override
	public void disposeMessage(Son son) throws Exception {
		// A CSPhotoDel reply with no body drops the entry at temppicid from mIdList and list. It
		// then returns to page 0 and calls reload({1}) on the first handle registered as
		// "PhotoDetailsAct" in Frame.HANDLES. Finally it refills mImageList from list and
		// refreshes the existing adapter.
		if (son.build == null && son.mgetmethod.equals("CSPhotoDel")) {
			mIdList.remove(temppicid);
			list.remove(temppicid);
			mPosition = 0;
			Frame.HANDLES.get("PhotoDetailsAct").get(0).reload(new int[] { 1 });
			mImageList.clear();
			if (list != null) {
				mImageList.addAll(list);
			}
			mPagerAdapter.notifyDataSetChanged();
			mViewPager.setCurrentItem(mPosition, false);
			updateShowInfo();
			mControlsShow = true;
		}
		if (son.build != null && son.mgetmethod.equals("XiangCe")) {
			JsonPicShowList build=(JsonPicShowList) son.build;
			if (list == null) {
				list = new ArrayList<String>();
			}
			for (int i = 0; i < build.tickets.size(); i++) {
				list.add(build.tickets.get(i).ImageUrl);
			}

			// Each XiangCe reply makes a fresh copy of list, a new adapter and a reset to page 0.
			mImageList = new ArrayList<String>();
			if (list != null) {
				mImageList.addAll(list);
			}
			mPagerAdapter = new ImagePagerAdapter();
			mViewPager.setAdapter(mPagerAdapter);
			mPosition = 0;
			mViewPager.setCurrentItem(mPosition, false);
			updateShowInfo();
			mControlsShow = true;
		}
	}

	@Override
	public void dataLoad(int[] param) {
		// Sends UType Photo, the keyword from the intent and Method GetPhoto under the name
		// "XiangCe".
		loadData(new Updateone[] { new Updateone2json("XiangCe", new String[][] {
				{ "UType", "Photo" }, { "KeyWord", keyword },
				{ "Method", "GetPhoto" } }) });
	}
}

/*
 * Shows one of six search pages inside a left panel that slides over a right-hand category list.
 * Picking a list row starts the matching child activity through the LocalActivityManager, puts its
 * window's decor view into the shared container, sets the title and animates the panel. The
 * panel's position is the leftMargin of layout_left, kept between -MAX_WIDTH and 0. Drags on the
 * top image move the margin directly in onScroll, while taps, releases and list picks start
 * AsynMove, which steps the margin in SPEED-pixel increments. MAX_WIDTH stays 0 until the first
 * pre-draw, and until then AsynMove makes no steps.
 */
package com.daltetia.Portal.originapp;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.platformtools.Log;
import com.daltetia.Portal.originapp.common.GetFunctions;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

public class HomeSearchActivity extends ActivityGroup implements
		View.OnClickListener, View.OnTouchListener, GestureDetector.OnGestureListener {
	/**
	 * Child-activity views are swapped in and out of this container, which lives inside
	 * layout_left.
	 */
	private LinearLayout container;

	public Context context;
	GetFunctions getFunction;
	TextView titletxt;

	private LinearLayout layout_left;
	private LinearLayout layout_right;
	private ImageView iv_set;
	private ListView list_set;

	/**
	 * Static, so every instance shares the manager that the last onCreate assigned.
	 */
	private static LocalActivityManager manager;


	private int window_width;
	private boolean hasMeasured = false;
	/**
	 * Slide range in pixels, taken from layout_right's measured width on the first pre-draw.
	 */
	private int MAX_WIDTH = 0;
	/**
	 * Pixels moved per animation step, and also the sleep in milliseconds between steps.
	 */
	private static final int SPEED = 30;
	private boolean isScrolling = false;
	private GestureDetector mGestureDetector;
	private float mScrollX;

	private String[] title=new String[]{
	"行业资讯","企业黄页","供求商机","展会信息","产品管理","企业招聘"
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_home_search);

		// Read before initViews, which uses it for the right panel's margin and the left panel's
		// width.
		window_width = this.getWindowManager().getDefaultDisplay().getWidth();

		context = this;
		getFunction = new GetFunctions();
		initViews();
	}

	private void initViews() {
		titletxt = (TextView) findViewById(R.id.title);
		layout_left = (LinearLayout) findViewById(R.id.layout_left);
		layout_right = (LinearLayout) findViewById(R.id.layout_right);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout_right.getLayoutParams();
		// The list panel starts at half the screen width, so it fills the right half.
		params.leftMargin = window_width / 2;
		layout_right.setLayoutParams(params);
		
		manager = getLocalActivityManager();
		container = new LinearLayout(this);
		container.removeAllViews();
		Intent firstIntent = new Intent(context, SearchNewsAct.class)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The window started under this id is embedded by taking its decor view.
		View firstPage = manager.startActivity("PAGE_0", firstIntent).getDecorView();
		container.addView(firstPage);
		
		iv_set = (ImageView) findViewById(R.id.img_top_list);
		list_set = (ListView) findViewById(R.id.list_set);
		list_set.setAdapter(new ArrayAdapter<String>(HomeSearchActivity.this,
				R.layout.list_item, R.id.tv_item,title));
		list_set.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,				
					long id) {
				Log.v("position====", "position===" + position);
				switch (position) {
				case 0:
					container.removeAllViews();
					Intent newsIntent = new Intent(context, SearchNewsAct.class)
							.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					View newsPage = manager.startActivity("news", newsIntent).getDecorView();
					container.addView(newsPage);
					break;
				case 1:
					container.removeAllViews();
					Intent companyIntent = new Intent(context, SearchCompanyAct.class)
							.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					View companyPage = manager.startActivity("company", companyIntent).getDecorView();
					container.addView(companyPage);
					break;
				case 2:
					container.removeAllViews();
					Intent businessIntent = new Intent(context, SearchBusinessAct.class)
							.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					View businessPage = manager.startActivity("business", businessIntent).getDecorView();
					container.addView(businessPage);
					break;
				case 3:
					container.removeAllViews();
					Intent exhibitionIntent = new Intent(context, SearchExhibitionAct.class)
							.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					View exhibitionPage = manager.startActivity("exhibition", exhibitionIntent).getDecorView();
					container.addView(exhibitionPage);
					break;
				case 4:
					container.removeAllViews();
					Intent productIntent = new Intent(context, SearchProductAct.class)
							.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					View productPage = manager.startActivity("product", productIntent).getDecorView();
					container.addView(productPage);
					break;
				case 5:
					container.removeAllViews();
					Intent recruitIntent = new Intent(context, SearchRecruitAct.class)
							.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					View recruitPage = manager.startActivity("recruit", recruitIntent).getDecorView();
					container.addView(recruitPage);
					break;
				}

				// The index is valid for title because the adapter is built from the same array,
				// so list positions match title entries.
				titletxt.setText(title[position]);
				// Picks the slide direction from the current margin. For example, with
				// window_width 720 and margin -400, -400 < -360, so the panel slides left toward
				// -MAX_WIDTH. Otherwise it slides back to 0.
				if (((RelativeLayout.LayoutParams) layout_left.getLayoutParams()).leftMargin < -(window_width / 2)) {
					new AsynMove().execute(-SPEED);

				} else {
					new AsynMove().execute(SPEED);

				}
			}
		});
		layout_left.addView(container);
		
		iv_set.setOnTouchListener(this);

		// The activity is its own gesture listener. With long press disabled, a held press
		// followed by a drag still reaches onScroll.
		mGestureDetector = new GestureDetector(this);
		mGestureDetector.setIsLongpressEnabled(false);
		
		getMAX_WIDTH();
	
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}

	/*
	 * 返回
	 */
	public void main_back(View v) {
		this.finish();
	}
	
	/**
	 * On the first pre-draw this widens the left panel to the full window width and records the
	 * right panel's width as the slide range. hasMeasured makes this run only once. The listener
	 * stays registered and returns true so drawing goes on.
	 */
	void getMAX_WIDTH() {
		layout_left.getViewTreeObserver().addOnPreDrawListener(  
				  new ViewTreeObserver.OnPreDrawListener() {  
				      @Override  
				      public boolean onPreDraw() {  
				          if (!hasMeasured) {  
				        	  RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout_left.getLayoutParams();
							  params.width = window_width;
							  layout_left.setLayoutParams(params);  
				              MAX_WIDTH = layout_right.getWidth();  
				              hasMeasured = true;  
				          }  
				          return true;  
				      }  
				  });  
			}  

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 手指离开屏幕时
		if (MotionEvent.ACTION_UP == event.getAction() && isScrolling) {
			// Only after a drag: past half the slide range it finishes sliding left, otherwise back.
			if (((RelativeLayout.LayoutParams) layout_left.getLayoutParams()).leftMargin < -(MAX_WIDTH / 2)) {
				new AsynMove().execute(-SPEED);

			} else {
				new AsynMove().execute(SPEED);

			}
		}
		// onDown returns true, so the detector claims the gesture and the later move events of the
		// same touch reach this view.
		return mGestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Per-gesture state is reset here. A touch that never scrolls leaves isScrolling false, so
		// its release does not trigger the snap in onTouch.
		mScrollX = 0;
		isScrolling = false;
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {

		// A tap toggles the panel: from margin 0 it slides left, and from any other position it
		// slides back to 0.
		if (((RelativeLayout.LayoutParams) layout_left.getLayoutParams()).leftMargin >= 0) {
			new AsynMove().execute(-SPEED);

		} else {
			new AsynMove().execute(SPEED);

		}
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		isScrolling = true;
		// mScrollX is the total since onDown; only this call's distanceX is subtracted from the
		// current margin.
		mScrollX += distanceX;
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout_left.getLayoutParams();
		// When the finger moves left, distanceX is positive, so the margin shrinks and the panel
		// follows. For example, margin -100 with distanceX 20 becomes -120.
		params.leftMargin = (int) (params.leftMargin - distanceX);
		if (params.leftMargin >= 0) {
			// Clamping at either edge clears isScrolling, so releasing there starts no animation.
			isScrolling = false;
			params.leftMargin = 0;
		} else if (params.leftMargin <= -MAX_WIDTH) {
			isScrolling = false;
			params.leftMargin = -MAX_WIDTH;
		}
		layout_left.setLayoutParams(params);

		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Flings are ignored; the release is handled in onTouch.
		return false;
	}

	/**
	 * Animates the panel toward one edge. The sign of the single argument gives the direction and
	 * its size gives the step.
	 */
	class AsynMove extends AsyncTask<Integer, Integer, Void> {

		@Override
		protected Void doInBackground(Integer... params) {

			int times;

			// Rounds the step count up so the steps cover MAX_WIDTH. For example, with MAX_WIDTH
			// 400 and step 30, 400 % 30 = 10, so 13 + 1 = 14 steps. The overshoot is clamped in
			// onProgressUpdate.
			if (MAX_WIDTH % Math.abs(params[0]) == 0) {
				times = MAX_WIDTH / Math.abs(params[0]); // 滚动的最大次数。
			} else {
				times = MAX_WIDTH / Math.abs(params[0]) + 1;
			}
			for (int i = 0; i < times; i++) {
				// Each step is applied on the UI thread through onProgressUpdate, because layout
				// params must not be changed from this background thread.
				publishProgress(params[0]);
				try {
					Thread.sleep(Math.abs(params[0]));
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout_left.getLayoutParams();

			// A positive step moves toward 0 and a negative step moves toward -MAX_WIDTH. Both are
			// clamped, so extra steps leave the margin unchanged.
			if (values[0] > 0) {
				params.leftMargin = Math.min(params.leftMargin + values[0], 0);
			} else {
				params.leftMargin = Math.max(params.leftMargin + values[0],
						-MAX_WIDTH);
			}

			layout_left.setLayoutParams(params);
		}

	}

}

/*
 * Shows a paged, pull-to-refresh list of show entries filtered by a type id, with a type menu in
 * the right panel revealed by sliding the left panel. create wires paging so each page request
 * sets mPage and calls dataLoad(1), then calls dataLoad(0) to fetch the types. disposeMessage
 * replaces the menu labels and fills feileiids from the GetShowType reply, and appends each
 * GetShowByType page. Picking a menu row sets typeid and reloads the list. Touches on choose feed
 * the GestureDetector: drags shift the left panel's margin, and taps or releases start an AsynMove
 * that animates it to a bound.
 */
package com.daltetia.Portal.originapp;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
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

import com.mdx.mobile.activity.MActivity;
import com.mdx.mobile.json.Updateone2json;
import com.mdx.mobile.manage.Updateone;
import com.mdx.mobile.server.Son;
import com.mdx.mobile.widget.PageListView;
import com.mdx.mobile.widget.PullReloadView;
import com.daltetia.Portal.originapp.Json.JsonRoot;
import com.daltetia.Portal.originapp.Json.JsonShowist;
import com.daltetia.Portal.originapp.adapter.ShowListAdapter;
import com.daltetia.Portal.originapp.constant.Constant;
import com.daltetia.Portal.originapp.widget.FootLoadingShow;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

public class HomeExhibition1Activity extends MActivity implements View.OnTouchListener, GestureDetector.OnGestureListener{
	/**
	 * Serves as both the pixel step per animation frame and the millisecond sleep between frames.
	 */
	private static final int SPEED =30;// 默认移动速度控制
	private int window_width;// 屏幕宽度
	private boolean hasMeasured = false;// 一个标志，判断左边的content是否已经处理过了。
	private float mScrollX;
	private boolean isScrolling = false; //一个确认是否发生了滚屏的标志
	/**
	 * Stays 0 until the first draw; while 0, AsynMove makes no frames and onScroll pins every drag
	 * to margin 0.
	 */
	private int MAX_WIDTH = 0; //滑动的最大值.
	 ImageView back,choose;
	 LinearLayout left, right;
	 ListView lv_set;
	 private PageListView mlistview;
		PullReloadView prv;
	 TextView title;
	 private GestureDetector mGestureDetector;
	 /**
	  * typeid starts as 0, the same id the type reply handling gives its 全部 row.
	  */
	 String mhid="",typeid="0",method="";
	 private String TAG = "jj";
     /**
      * Built-in labels shown in the menu until the GetShowType reply replaces this array.
      */
     private String[] data = { "全部","供应", "求购" };
     /**
      * Stays null until the GetShowType reply arrives; the menu click handler checks for that.
      */
     private String[] feileiids=null;
     private int mPage=1;
		String pagesize ="10";
	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.homebusiness2);
		initview();
		prv.setOnRefreshListener(new PullReloadView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				mlistview.reload();
			}
		});
		mlistview.setLoadData(new PageListView.PageRun() {
			@Override
			public void run(int p) {
				mPage=p;
				dataLoad(new int[]{1});
			}
		});
		mlistview.setLoadView(new FootLoadingShow(this));
		// The first page is requested with typeid 0 before the type list has arrived.
		mlistview.start(1);

        // Fetches the type list; its reply rebuilds the menu in disposeMessage.
        dataLoad(new int[]{0});
		
	}

	public void initview() {
		title = (TextView) findViewById(R.id.title);
		prv = (PullReloadView) findViewById(R.defaults.pullReloadView);
		mlistview = (PageListView) findViewById(R.defaults.list);
		back = (ImageView) findViewById(R.id.back);
		choose = (ImageView)findViewById(R.id.choose);
		// The menu toggle and top bar are made visible by this screen.
		choose.setVisibility(View.VISIBLE);
		left = (LinearLayout) findViewById(R.id.layout_left);
		right = (LinearLayout) findViewById(R.id.layout_right);
		lv_set = (ListView) findViewById(R.id.lv_set);
		RelativeLayout ll_top = (RelativeLayout) findViewById(R.id.layout_top);
        ll_top.setVisibility(View.VISIBLE);
		// Fills the menu with the built-in labels until the type reply arrives.
		lv_set.setAdapter(new ArrayAdapter(this,R.layout.item,R.id.tv_item,data));
        back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes the screen without setting a result.
				finish();
			}
		});
        lv_set.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int i, long lg) {
				// No ids until the GetShowType reply has arrived, so a tap before then does nothing.
				if (feileiids == null)
					return;
				new AsynMove().execute(SPEED);
				title.setText(data[i]);
				typeid=feileiids[i];
				mlistview.reload();
			}
		});
        // Only touches on the choose icon drive the sliding gestures.
        choose.setOnTouchListener(this);
		mGestureDetector = new GestureDetector(this);
		
		 mGestureDetector.setIsLongpressEnabled(false);
		getMAX_WIDTH();
	
	}
	@Override
	public void dataLoad(int[] is) {
		switch(is[0]){
		case 0:
			loadData(
					new Updateone[]{new Updateone2json("GetShowType", new String[][] { { "UType", "Show" }, { "MHID",Constant.MHID },
		            { "Method", "GetShowType" } })});
			 
			
			break;
		case 1:
			 loadData(
						new Updateone[]{new Updateone2json("GetShowByType", new String[][] { { "UType", "Show" }, { "MHID",Constant.MHID },
			            { "Method", "GetShowByType" }, { "TypeId", typeid }, { "pagesize", pagesize }, { "pageindex", mPage+"" } })});
			
			
			break;
		default:
			break;
		}
	}

	@Override
	public void disposeMessage(Son son) throws Exception {
		// A reply without a parsed body skips both branches, but the spinner below is still
		// stopped.
		if (son.build != null) {
			if (son.build != null && son.mgetmethod.equals("GetShowType")) {
					JsonRoot root = (JsonRoot) son.build;
					// One extra slot so index 0 holds 全部 with id 0; for example 4 types give
					// arrays of length 5.
					data=new String[root.tickets.size()+1];
					feileiids=new  String[root.tickets.size()+1];
					feileiids[0]="0";
					data[0]="全部";
				for(int ii=0;ii<root.tickets.size();ii++){
					feileiids[ii+1]=root.tickets.get(ii).id;
					data[ii+1]=root.tickets.get(ii).typename;
				}
				// Rebuilding the adapter swaps the built-in labels for the server's type names.
				lv_set.setAdapter(new ArrayAdapter(this,R.layout.item,R.id.tv_item,data));
			
			}
			if (son.build != null && son.mgetmethod.equals("GetShowByType")) {
				JsonShowist root = (JsonShowist) son.build;
				
				// An empty page adds no adapter, and the check below then ends paging.
				if (root.newslist.size() > 0) {
					ShowListAdapter adapter = new ShowListAdapter(
							this, root.newslist);
					mlistview.addData(adapter);

				}
				// Fewer rows than pagesize (10), such as 7, marks the last page.
				if (root.newslist.size() < 10) {
					mlistview.endPage();
				}
			}
		}
		prv.refreshComplete();
	}
	 /**
     * 当第一次加载layout_left时，获得左边缓慢滑动的最大值MAX_WIDTH.
     */
    void getMAX_WIDTH(){
    	ViewTreeObserver viewTreeObserver = left.getViewTreeObserver();
    	
    	viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				// The screen width and MAX_WIDTH are read here, so both stay 0 until the first
				// draw. Before then, the half-width test in onTouch compares against 0.
				if(!hasMeasured){
					//获得屏幕的宽度
					window_width =getWindowManager().getDefaultDisplay().getWidth();
					//设置左边的控件的宽度与屏幕一致
					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) left.getLayoutParams(); 
					lp.width = window_width; 
					left.setLayoutParams(lp);   
					//获得控件的最大的位移的距离
					MAX_WIDTH = right.getWidth();
					Log.v(TAG, "MAX_WIDTH=" + MAX_WIDTH +"width=" + window_width);
					//只处理一次
					hasMeasured = true;
				}
				// Returning true lets the pending draw proceed.
				return true;
			}
		});
    }
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(MotionEvent.ACTION_UP == event.getAction() && isScrolling )
		{
			//如果发生滑屏，且手指已抬起，则快速滑动至边界
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) left.getLayoutParams(); 

			// A margin past half of MAX_WIDTH snaps fully left, otherwise the panel returns to 0.
			// With MAX_WIDTH 300, -151 goes left.
			if(lp.leftMargin < -MAX_WIDTH/2)
			{//如果超过屏幕的一半，则滑至左边界
				new AsynMove().execute(-SPEED);
			}
			else
			{//如果小于屏幕的一半，则滑至右边界
				new AsynMove().execute(SPEED);
			}

		}
		// All events still reach the detector so scrolls and taps are recognised.
		return mGestureDetector.onTouchEvent(event);
	}

	/**
	 * 手势开始时触发方法
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		mScrollX = 0;
		isScrolling = false;//手势开始，则设置“已经开始滑动”标志为false
		// Returning true makes the detector keep delivering scroll and tap callbacks for this
		// gesture.
		return true;
	}	
	@Override
	public void onShowPress(MotionEvent e) {

	}
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// A tap toggles the panel: from margin 0 it slides fully left, otherwise back to 0.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) left.getLayoutParams(); 

		if(lp.leftMargin >= 0){//处于原位时点击，则全部左移
			new AsynMove().execute(-SPEED);
		}
		else    //已左移时点击，则全部右移回来
		{
			new AsynMove().execute(SPEED);
		}
		return true;
	}
	/**
	 * 手势滑动方法，
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,float distanceY) {

		isScrolling=true;//手势滑动时，则设置是否"已经开始滑动"的标志为true
		// Adds to the total since onDown, and only this step's distance is subtracted from the
		// margin. Reaching either bound clears isScrolling, so release does not snap.
		mScrollX+=distanceX;
		//借助RelativeLayout下LayoutParams的 MarginLeft来实现滑动

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) left.getLayoutParams(); 
		// Dragging left gives a positive distanceX and lowers the margin; the compound assignment
		// drops the float's fraction.
		lp.leftMargin-=distanceX;
		if(lp.leftMargin>=0){//滑动越过左边界判定。
			isScrolling = false;
			lp.leftMargin=0;
		}
		else if(lp.leftMargin<=-MAX_WIDTH){//滑动越过右边界判定。
			isScrolling = false;
			lp.leftMargin=-MAX_WIDTH;
		}
		left.setLayoutParams(lp); 
		// Returning false leaves the scroll unconsumed; the margin is already updated.
		return false;
	}
	@Override
	public void onLongPress(MotionEvent e) {
		
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
		return false;
	}
	/**
	 * 使用 asynctask 做动画.
	 */
	class AsynMove extends AsyncTask<Integer, Integer, Void>
	{
		@Override
		protected Void doInBackground(Integer... params) {
			int times;
			// Frames are MAX_WIDTH over the step, rounded up: 300 with step 30 gives 10, 305 gives
			// 11.
			if(MAX_WIDTH%Math.abs(params[0])== 0)
				times=MAX_WIDTH/Math.abs(params[0]); //计算可移动的次数
			else
				times=MAX_WIDTH/Math.abs(params[0])+1;
			for (int i = 0; i < times; i++) {
				// Passes the step to onProgressUpdate, which runs on the UI thread where layout
				// params may be changed.
				publishProgress(params);
				try {
					Thread.sleep(Math.abs(params[0]) );
				} catch (InterruptedException e) {
					e.printStackTrace();
				}	
			}

			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {

			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) left.getLayoutParams(); 
			if(values[0]>0) {
				// The margin is clamped to the range -MAX_WIDTH to 0, so the rounded-up last frame
				// stops at the bound.
				lp.leftMargin=Math.min(lp.leftMargin + values[0], 0);
				Log.v(TAG, "移动右"+lp.rightMargin);
			}
			else
			{
				lp.leftMargin=Math.max(lp.leftMargin + values[0], -MAX_WIDTH);
				Log.v(TAG, "移动左"+lp.rightMargin);
			}
			left.setLayoutParams(lp);


		}

	}

}

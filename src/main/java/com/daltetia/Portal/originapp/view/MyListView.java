/*
 * Adds a hidden header row to a ListView and drives it from touch events through four states. DONE
 * keeps the header hidden with a negative top padding. PULL and RELEASE grow it with the finger,
 * and REFRESHING pins it fully shown until onRefreshComplete(). Releasing in RELEASE calls
 * onRefreshComp(), which calls the listener, so setonRefreshListener() must come first. Every
 * touch is still passed to ListView, so normal scrolling keeps working.
 */
package com.daltetia.Portal.originapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Pull-to-refresh ListView: one header row (layout head), pulled down past its height and released
 * it calls OnRefreshListener.onRefresh().
 */
public class MyListView extends ListView {
	private static final int DONE = 0, PULL = 1, RELEASE = 2, REFRESHING = 3;
	private View head;
	private TextView tips;
	private TextView lastUpdated;
	private ProgressBar progress;
	private int headHeight;
	private int state = DONE;
	private boolean recording;
	private float startY;
	private OnRefreshListener refreshListener;

	public interface OnRefreshListener {
		void onRefresh();
	}

	public MyListView(Context context) {
		super(context);
		init();
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		head = LayoutInflater.from(getContext()).inflate(R.layout.head, this, false);
		tips = (TextView) head.findViewById(R.id.head_tipsTextView);
		lastUpdated = (TextView) head.findViewById(R.id.head_lastUpdatedTextView);
		progress = (ProgressBar) head.findViewById(R.id.head_progressBar);
		// Measured with no limits, before any layout, so the header's natural height is known for
		// the hiding padding.
		head.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headHeight = head.getMeasuredHeight();
		head.setPadding(0, -headHeight, 0, 0);
		// Added as unselectable in the constructor, before any adapter is set.
		addHeaderView(head, null, false);
	}

	public void setonRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	/** Shows the header as refreshing and starts a refresh. */
	public void onRefreshComp() {
		setState(REFRESHING);
		refreshListener.onRefresh();
	}

	/** Called when the data has arrived: hides the header and stamps the update time. */
	public void onRefreshComplete() {
		lastUpdated.setText("最近更新:"
				+ new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		setState(DONE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A pull only counts while the first row is visible; if the list reaches the top
			// during a move, the start Y is reset there.
			recording = getFirstVisiblePosition() == 0;
			startY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!recording && getFirstVisiblePosition() == 0) {
				recording = true;
				startY = ev.getY();
			}
			if (recording && state != REFRESHING) {
				// Halves the drag: 300 px of finger movement gives dy 150, which with a 100 px
				// header means RELEASE and a top padding of 50.
				int dy = (int) (ev.getY() - startY) / 2;
				if (dy > 0) {
					setState(dy >= headHeight ? RELEASE : PULL);
					head.setPadding(0, dy - headHeight, 0, 0);
				} else if (state != DONE) {
					setState(DONE);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Lifting in PULL cancels the pull; in REFRESHING nothing changes until
			// onRefreshComplete().
			if (state == RELEASE) {
				onRefreshComp();
			} else if (state == PULL) {
				setState(DONE);
			}
			recording = false;
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void setState(int newState) {
		state = newState;
		progress.setVisibility(state == REFRESHING ? View.VISIBLE : View.GONE);
		if (state == PULL) {
			tips.setText("下拉刷新");
		} else if (state == RELEASE) {
			tips.setText("松开刷新");
		} else if (state == REFRESHING) {
			tips.setText("正在刷新...");
			head.setPadding(0, 0, 0, 0);
		} else {
			tips.setText("下拉刷新");
			head.setPadding(0, -headHeight, 0, 0);
		}
	}
}

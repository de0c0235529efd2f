// Stands in for the missing com.mdx.mobile framework: pull the wrapped list down at its top to reload it.
package com.mdx.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class PullReloadView extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener listener;
    private float downY;
    private boolean pulling, refreshing;

    public PullReloadView(Context context) {
        super(context);
    }

    public PullReloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener l) {
        listener = l;
    }

    public void refreshComplete() {
        refreshing = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && !refreshing && getChildCount() > 0
                && ev.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                && !getChildAt(0).canScrollVertically(-1)) {
            pulling = true;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pulling)
            return super.onTouchEvent(ev);
        View child = getChildAt(0);
        float dy = Math.max(0, ev.getY() - downY);
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            child.setTranslationY(dy / 2);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            child.setTranslationY(0);
            pulling = false;
            if (ev.getAction() == MotionEvent.ACTION_UP && dy > 60 * getResources().getDisplayMetrics().density
                    && listener != null) {
                refreshing = true;
                listener.onRefresh();
            }
        }
        return true;
    }
}

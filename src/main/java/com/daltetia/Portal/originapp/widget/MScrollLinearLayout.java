/*
 * A linear layout whose touch listener can be switched off and on again through the scroll flag.
 * setOnTouchListener remembers the listener it installs, so setScrollAble(true) can put it back
 * after setScrollAble(false) removed it.
 */
package com.daltetia.Portal.originapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.mdx.mobile.widget.MScrollAble;

public class MScrollLinearLayout extends LinearLayout implements MScrollAble {

	private boolean scrollAble = true;
	private View.OnTouchListener onTouchListener;

	public MScrollLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MScrollLinearLayout(Context context) {
		super(context);
	}

	@Override
	public boolean isScrollAble() {
		return scrollAble;
	}

	@Override
	public void setScrollAble(boolean scroll) {
		if (!scroll) {
			// This calls super directly so that the remembered listener is not overwritten with
			// null.
			super.setOnTouchListener(null);
			scrollAble = false;
		}else {
			super.setOnTouchListener(this.onTouchListener);
			scrollAble = true;
		}
	}
	
	@Override
	public void setOnTouchListener(View.OnTouchListener onTouchListener) {
		super.setOnTouchListener(onTouchListener);
		this.onTouchListener= onTouchListener;
	}

}

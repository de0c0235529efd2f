/*
 * A LinearLayout whose content is the item_footloadingshow layout.
 */
package com.daltetia.Portal.originapp.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

/**
 * Footer row a paged list shows while its next page loads.
 */
public class FootLoadingShow extends LinearLayout {

	public FootLoadingShow(Context context) {
		super(context);
		// Attaches the inflated layout to this view, so its root becomes a child here.
		LayoutInflater.from(context).inflate(R.layout.item_footloadingshow, this);
	}
}

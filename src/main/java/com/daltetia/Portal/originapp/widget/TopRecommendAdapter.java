/*
 * Feeds a Gallery an endless strip of banners from a list of image strings. getCount reports
 * Integer.MAX_VALUE, getItem wraps the position with a modulo, and getView builds a new full-size
 * ImageView from ItemPhoto.getBitmap on every call.
 */
package com.daltetia.Portal.originapp.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Endless banner adapter for a Gallery: position p shows image p % size.
 */
public class TopRecommendAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> imgList;

	public TopRecommendAdapter(Context context, ArrayList<String> imgList) {
		this.context = context;
		this.imgList = imgList;
	}

	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		// With three strings, positions 0, 3 and 6 all give string 0, and position 4 gives string
		// 1.
		return imgList.get(position % imgList.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is never reused, so each call creates a fresh view.
		ImageView image = new ImageView(context);
		image.setImageBitmap(ItemPhoto.getBitmap((String) getItem(position)));
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		image.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT,
				Gallery.LayoutParams.MATCH_PARENT));
		return image;
	}
}

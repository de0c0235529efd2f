/*
 * Turns software entries of type JsonSoftRecomend.News, such as those in its newslist, into
 * SoftListItem rows.
 */
package com.daltetia.Portal.originapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mdx.mobile.adapter.MAdapter;
import com.daltetia.Portal.originapp.Json.JsonSoftRecomend;
import com.daltetia.Portal.originapp.widget.SoftListItem;

import java.util.ArrayList;

/**
 * 软件适配器
 * 
 */
public class SoftListAdapter extends MAdapter<JsonSoftRecomend.News> {

	public SoftListAdapter(Context context, ArrayList<JsonSoftRecomend.News> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call makes a new SoftListItem and ignores convertView, so no view is recycled.
		JsonSoftRecomend.News news = get(position);
		SoftListItem item = new SoftListItem(getContext());
		item.setData(news);
		return item;
	}
}

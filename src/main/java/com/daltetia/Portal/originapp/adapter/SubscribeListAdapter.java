/*
 * Lists JsonYellowList.Yellow entries as SubscribeListItem rows, one newly built item per
 * position.
 */
package com.daltetia.Portal.originapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mdx.mobile.adapter.MAdapter;
import com.daltetia.Portal.originapp.Json.JsonYellowList;
import com.daltetia.Portal.originapp.widget.SubscribeListItem;

import java.util.ArrayList;

/**
 * 二级页面下的入驻厂商列表数据适配器类 
 */
public class SubscribeListAdapter extends
		MAdapter<JsonYellowList.Yellow> {

	public SubscribeListAdapter(Context context,
			ArrayList<JsonYellowList.Yellow> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The Yellow for this position comes from MAdapter's get. convertView is not reused, so a
		// fresh SubscribeListItem is filled through setData every time.
		JsonYellowList.Yellow yellow = get(position);
		SubscribeListItem item = new SubscribeListItem(getContext());
		item.setData(yellow);
		return item;
	}

}

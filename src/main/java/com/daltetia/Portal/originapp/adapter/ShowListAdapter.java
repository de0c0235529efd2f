/*
 * Maps a list of JsonShowist.News onto ShowListItem rows, leaving all drawing to the item's
 * setData.
 */
package com.daltetia.Portal.originapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mdx.mobile.adapter.MAdapter;
import com.daltetia.Portal.originapp.Json.JsonShowist;
import com.daltetia.Portal.originapp.widget.ShowListItem;

import java.util.ArrayList;

/**
 * 展会列表数据适配器类 
 */
public class ShowListAdapter extends MAdapter<JsonShowist.News> {

	/**
	 * Takes an ArrayList and passes it to MAdapter, which getView reads back by position through
	 * get.
	 */
	public ShowListAdapter(Context context, ArrayList<JsonShowist.News> list) {
		super(context, list);
	}

	/**
	 * A new ShowListItem is made per row and given its News through setData.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		JsonShowist.News news = get(position);
		ShowListItem item = new ShowListItem(getContext());
		item.setData(news);
		return item;
	}
}

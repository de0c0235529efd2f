/*
 * Adapts a list of JsonProductchildlist.Yellow records to list rows. MAdapter keeps the list and
 * the position lookup, and getView() wraps each record in a ProductListItem, which handles its own
 * tap.
 */
package com.daltetia.Portal.originapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mdx.mobile.adapter.MAdapter;
import com.daltetia.Portal.originapp.Json.JsonProductchildlist;
import com.daltetia.Portal.originapp.widget.ProductListItem;

import java.util.ArrayList;

/**
 * 二级行业下咨询列表数据适配器类
 */
public class ProductListAdapter extends
		MAdapter<JsonProductchildlist.Yellow> {

	/**
	 * The list is handed to MAdapter, and get(position) later reads from it.
	 */
	public ProductListAdapter(Context context,
			ArrayList<JsonProductchildlist.Yellow> list) {
		super(context, list);
	}

	/**
	 * Every row is a freshly created ProductListItem filled from the Yellow at position.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		JsonProductchildlist.Yellow yellow = get(position);
		ProductListItem item = new ProductListItem(getContext());
		item.setData(yellow);
		return item;
	}
}

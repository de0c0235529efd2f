/*
 * List adapter for JsonZhaoPingList.News entries. Every getView call fetches the entry at the
 * given position, creates a new ZhaopingListItem from the adapter's context, passes the entry to
 * setData and returns that item as the row.
 */
package com.daltetia.Portal.originapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mdx.mobile.adapter.MAdapter;
import com.daltetia.Portal.originapp.Json.JsonZhaoPingList;
import com.daltetia.Portal.originapp.widget.ZhaopingListItem;

import java.util.ArrayList;

public class ZhaopingListAdapter extends MAdapter<JsonZhaoPingList.News> {
    public ZhaopingListAdapter(Context context, ArrayList<JsonZhaoPingList.News> listNews) {
        super(context, listNews);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        JsonZhaoPingList.News news = get(position);
        ZhaopingListItem item = new ZhaopingListItem(getContext());

        item.setData(news);

        return item;
    }
}

/*
 * List adapter for JsonYellowList.Yellow entries. Every getView call fetches the entry at the
 * given position, creates a new YellowListItem from the adapter's context, passes the entry to
 * setData and returns that item as the row.
 */
package com.daltetia.Portal.originapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mdx.mobile.adapter.MAdapter;
import com.daltetia.Portal.originapp.Json.JsonYellowList;
import com.daltetia.Portal.originapp.widget.YellowListItem;

import java.util.ArrayList;

public class YellowListAdapter extends MAdapter<JsonYellowList.Yellow> {
    public YellowListAdapter(Context context, ArrayList<JsonYellowList.Yellow> listYellow) {
        super(context, listYellow);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        JsonYellowList.Yellow yellow = get(position);
        YellowListItem item = new YellowListItem(getContext());

        item.setData(yellow);

        return item;
    }
}

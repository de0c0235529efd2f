/*
 * List adapter that turns each JsonTuJiList.Ticket into a row view. Every getView call takes the
 * Ticket at the given position, builds a new TuJiListItem on the adapter's context, fills it
 * through setData and returns it as the row.
 */
package com.daltetia.Portal.originapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mdx.mobile.adapter.MAdapter;
import com.daltetia.Portal.originapp.Json.JsonTuJiList;
import com.daltetia.Portal.originapp.widget.TuJiListItem;

import java.util.ArrayList;

public class TuJiListAdapter extends MAdapter<JsonTuJiList.Ticket> {
    public TuJiListAdapter(Context context, ArrayList<JsonTuJiList.Ticket> listTicket) {
        super(context, listTicket);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        JsonTuJiList.Ticket ticket = get(position);
        TuJiListItem item = new TuJiListItem(getContext());

        item.setData(ticket);

        return item;
    }
}

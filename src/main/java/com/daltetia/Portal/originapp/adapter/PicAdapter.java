/*
 * Shows JsonPicList.Ticket entries as PicItem views, building and filling a new one for every row.
 */
package com.daltetia.Portal.originapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mdx.mobile.adapter.MAdapter;
import com.daltetia.Portal.originapp.Json.JsonPicList;
import com.daltetia.Portal.originapp.widget.PicItem;

import java.util.List;

  /**
     		图集主列表适配器
                    * 
                    */
  public class PicAdapter extends MAdapter<JsonPicList.Ticket> {
  
      public PicAdapter(Context context, List<JsonPicList.Ticket> list) {
          super(context, list);
      }
  
      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
    	  // The row's Ticket comes from MAdapter's get. convertView is not used, so each call
    	  // allocates a fresh PicItem.
    	  JsonPicList.Ticket ticket = get(position);
          PicItem item = new PicItem(getContext());
          item.setData(ticket);
          return item;
      }
  }

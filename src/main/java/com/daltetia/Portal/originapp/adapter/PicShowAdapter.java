/*
 * Shows the detail entries of a picture set, one JsonPicShowList.Ticket per row, each in a newly
 * built PicShowItem.
 */
package com.daltetia.Portal.originapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mdx.mobile.adapter.MAdapter;
import com.daltetia.Portal.originapp.Json.JsonPicShowList;
import com.daltetia.Portal.originapp.widget.PicShowItem;

import java.util.List;

  /**
     		图集明细适配器
                         * 
                         */
  public class PicShowAdapter extends MAdapter<JsonPicShowList.Ticket> {
  
      public PicShowAdapter(Context context, List<JsonPicShowList.Ticket> list) {
          super(context, list);
      }
  
      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
    	  // The Ticket is fetched by position through MAdapter's get. convertView is left unused,
    	  // so scrolling creates new PicShowItem views rather than reusing old ones.
    	  JsonPicShowList.Ticket ticket = get(position);
          PicShowItem item = new PicShowItem(getContext());
          item.setData(ticket);
          return item;
      }
  }

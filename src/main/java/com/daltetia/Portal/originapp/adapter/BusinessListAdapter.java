/*
 * Shows each JsonBusinessList.News as a BusinessListItem. getView builds a new item for every row
 * and fills it through setData.
 */
package com.daltetia.Portal.originapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mdx.mobile.adapter.MAdapter;
import com.daltetia.Portal.originapp.Json.JsonBusinessList;
import com.daltetia.Portal.originapp.widget.BusinessListItem;

import java.util.List;

  /**
   		企业头条适配器
                        * 
                        */
  public class BusinessListAdapter extends MAdapter<JsonBusinessList.News> {
  
      public BusinessListAdapter(Context context, List<JsonBusinessList.News> list) {
          super(context, list);
      }
  
      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
          // get and getContext come from MAdapter. convertView is ignored, so no row view is ever
          // recycled.
          JsonBusinessList.News news = get(position);
          BusinessListItem item = new BusinessListItem(getContext());
          item.setData(news);
          return item;
      }
  }

/*
 * Feeds a list of JsonNewsList.News into list rows. Each position's News is handed to a new
 * NewListItem, which does the drawing.
 */
package com.daltetia.Portal.originapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mdx.mobile.adapter.MAdapter;
import com.daltetia.Portal.originapp.Json.JsonNewsList;
import com.daltetia.Portal.originapp.widget.NewListItem;

import java.util.ArrayList;

  /**
   		行业动态资讯列表数据适配器类
                        * 
                        */
  public class NewListAdapter extends MAdapter<JsonNewsList.News> {
  
      /**
       * The list goes to MAdapter's constructor, and getView reads rows back through
       * get(position).
       */
      public NewListAdapter(Context context,  ArrayList<JsonNewsList.News>list ) {
          super(context, list);
      }
  
      /**
       * Builds a fresh NewListItem for each row and fills it through setData. convertView is never
       * reused.
       */
      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
          JsonNewsList.News news = get(position);
          NewListItem item = new NewListItem(getContext());
          item.setData(news);
          return item;
      }
  }

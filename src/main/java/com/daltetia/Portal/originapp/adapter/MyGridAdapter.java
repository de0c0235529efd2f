/*
 * Grid adapter over a list of string-keyed maps: getView wraps each row's map in a new
 * GridViewItem through setData.
 */
package com.daltetia.Portal.originapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mdx.mobile.adapter.MAdapter;
import com.daltetia.Portal.originapp.widget.GridViewItem;

import java.util.HashMap;
import java.util.List;

  /**
   		商情行业的的适配器
                     * 
                     */
  public class MyGridAdapter extends MAdapter<HashMap<String,Object>> {
	  /**
	   * Starts as an empty map and is replaced by the current row's map on each getView call, so
	   * it only ever holds the last row drawn.
	   */
	  HashMap<String, Object>  map = new HashMap<String, Object> ();
      public MyGridAdapter(Context context, List<HashMap<String,Object>> list ) {
          super(context, list);
      }
  
      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
           // convertView is not reused; every call builds a fresh GridViewItem.
           map = get(position);
          GridViewItem item = new GridViewItem(getContext());
          item.setData(map);
          return item;
      }
  }

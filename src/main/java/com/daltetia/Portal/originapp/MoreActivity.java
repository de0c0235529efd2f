/*
 * Builds a grid menu of seven entries, each a title with an icon, and hands the list to
 * MyGridAdapter.
 */
package com.daltetia.Portal.originapp;

import android.os.Bundle;
import android.widget.GridView;

import com.mdx.mobile.activity.MActivity;
import com.daltetia.Portal.originapp.adapter.MyGridAdapter;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MoreActivity extends MActivity {

	GridView gridview;
	HashMap<String, Object> map;
	List<HashMap<String, Object>> datas = new ArrayList<HashMap<String, Object>>();
	/**
	 * The loop runs over titles.length and pairs titles[i] with pics[i]; both hold seven entries.
	 */
	String[] titles = { "展会信息", "企业招聘", "搜索", "个人中心", "设置", "关于", "图集" };
	int[] pics = { R.drawable.home_4, R.drawable.home_7, R.drawable.home_8, R.drawable.home_9, R.drawable.home_11, R.drawable.home_12,
			R.drawable.home_5 };

	@Override
	protected void create(Bundle savedInstanceState) {
		this.setContentView(R.layout.moer);
		gridview = (GridView) this.findViewById(R.id.gridview);

		for (int i = 0; i < titles.length; i++) {
			// A new map is needed for each entry, because reusing one would leave every list
			// element the same object, holding only the last title and icon.
			map = new HashMap<String, Object>();
			map.put("title", titles[i]);
			map.put("pic", pics[i]);
			datas.add(map);
		}

		gridview.setAdapter(new MyGridAdapter(MoreActivity.this, datas));
	}

}

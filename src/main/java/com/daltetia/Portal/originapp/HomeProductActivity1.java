/*
 * Shows the first-level product categories from the portal as a tappable list. create() sets up
 * the list and calls dataLoad(), which requests method GetPType1 under the name Productlist1. The
 * reply reaches disposeMessage(), which turns each ticket into a row map and binds the rows to the
 * list. A tap opens SecondClassAct with that row's id and name.
 */
package com.daltetia.Portal.originapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.mdx.mobile.activity.MActivity;
import com.mdx.mobile.json.Updateone2json;
import com.mdx.mobile.server.Son;
import com.daltetia.Portal.originapp.Json.JsonProductClassOne;
import com.daltetia.Portal.originapp.constant.Constant;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Product tab: the first-level product types; a tap opens SecondClassAct for that type.
 */
public class HomeProductActivity1 extends MActivity {

	ListView listview;
	ArrayList<JsonProductClassOne.Ticket> tickets = new ArrayList<JsonProductClassOne.Ticket>();
	/**
	 * Holds one map per ticket, with keys id and name, in ticket order, so a list position indexes
	 * it directly.
	 */
	ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
	HashMap<String, String> map = null;

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.firstclass);
		listview = (ListView) findViewById(R.id.listview);
		dataLoad();
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long rowId) {
				Intent intent = new Intent(HomeProductActivity1.this,
						SecondClassAct.class);
				// The list has no header views, so position is also the index into data.
				intent.putExtra("firstid", data.get(position).get("id"));
				intent.putExtra("firstname", data.get(position).get("name"));
				startActivity(intent);
			}
		});

	}

	@Override
	public void dataLoad(int... params) {
		loadData(new Updateone2json(
				"Productlist1",
				new String[][] { { "UType", "Product" },
						{ "MHID", Constant.MHID }, { "Method", "GetPType1" } }));
	}

	@Override
	public void disposeMessage(Son son) throws Exception {
		if (son.build != null) {
			// Only the reply tagged Productlist1 by dataLoad() is handled; a null build leaves the
			// list empty.
			if (son.mgetmethod.equals("Productlist1")) {
				tickets = ((JsonProductClassOne) son.build).tickets;
				for (int i = 0; i < tickets.size(); i++) {
					map = new HashMap<String, String>();
					map.put("id", tickets.get(i).id);
					map.put("name", tickets.get(i).typename);
					data.add(map);
				}
				// Binds each map's name to tv_item in class1_layout; the id stays in the map for
				// the tap handler.
				SimpleAdapter adapter = new SimpleAdapter(getApplication(),
						data, R.layout.class1_layout,
						new String[] { "name" }, new int[] { R.id.tv_item });
				listview.setAdapter(adapter);
			}
		}
	}
}

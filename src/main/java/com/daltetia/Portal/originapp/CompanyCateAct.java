/*
 * Lists the product categories of one company. create reads the "Sid" and "MemberId" extras, then
 * dataLoad sends a "Productlist1" request whose MemberId parameter carries Sid. disposeMessage
 * keeps the returned tickets and builds one row map per ticket, of which only "name" is shown.
 * Tapping a row opens CompanyProjectAct for that ticket's category.
 */
package com.daltetia.Portal.originapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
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

public class CompanyCateAct extends MActivity {

	ListView listview;
	ImageView img;
	ArrayList<JsonProductClassOne.Ticket> tickets = new ArrayList<JsonProductClassOne.Ticket>();
	ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
	HashMap<String, String> map = null;
	String Sid = "";
	String MemberId = "";

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.companycate);
		listview = (ListView) findViewById(R.id.listview);
		img = (ImageView) findViewById(R.id.img_top_home);
		img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});

		Sid = getIntent().getStringExtra("Sid");
		MemberId = getIntent().getStringExtra("MemberId");
		// The request is sent before the item listener is attached. No row can be tapped until
		// disposeMessage sets the adapter anyway.
		dataLoad();
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long rowId) {
				Intent intent = new Intent(CompanyCateAct.this,
						CompanyProjectAct.class);
				// position indexes tickets directly. This works because data was built from
				// tickets in the same order, one row per ticket.
				intent.putExtra("TypeId2", tickets.get(position).id);
				// The MemberId extra received from the caller is passed on unchanged. It is not
				// the Sid that the request used.
				intent.putExtra("MemberId", MemberId);
				intent.putExtra("name", tickets.get(position).typename);
				startActivity(intent);
			}
		});

	}

	@Override
	public void dataLoad(int... params) {
		loadData(new Updateone2json(
				"Productlist1",
				new String[][] { { "UType", "Yellow" },
						{ "MHID", Constant.MHID }, { "MemberId", Sid },
						{ "Method", "GetPType" } }));
	}

	@Override
	public void disposeMessage(Son son) throws Exception {
		if (son.build != null) {
			if (son.mgetmethod.equals("Productlist1")) {
				// tickets is replaced by each response, while data is only appended to.
				tickets = ((JsonProductClassOne) son.build).tickets;
				for (int i = 0; i < tickets.size(); i++) {
					map = new HashMap<String, String>();
					map.put("id", tickets.get(i).id);
					map.put("name", tickets.get(i).typename);
					data.add(map);
				}
				// Only the "name" key is bound, to tv_item. The "id" stored in each map is not
				// displayed.
				SimpleAdapter adapter = new SimpleAdapter(getApplication(),
						data, R.layout.class1_layout,
						new String[] { "name" }, new int[] { R.id.tv_item });
				listview.setAdapter(adapter);
			}
		}
	}
}

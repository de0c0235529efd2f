/*
 * Shows the second-level product categories under the first-level category named in the starting
 * Intent, and opens ProductDetailAct for the row tapped. create reads the "firstid" and
 * "firstname" extras, sets up the back and item clicks, then calls dataLoad, which requests
 * "Productlist2" with firstid as TypeId1. disposeMessage turns each returned ticket into a map in
 * data. The same data list backs both the adapter and the click handler, so a tapped position maps
 * to the row shown there.
 */
package com.daltetia.Portal.originapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.mdx.mobile.activity.MActivity;
import com.mdx.mobile.json.Updateone2json;
import com.mdx.mobile.server.Son;
import com.daltetia.Portal.originapp.Json.JsonProductClassTwo;
import com.daltetia.Portal.originapp.constant.Constant;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SecondClassAct extends MActivity {
    ListView listview;


    /**
     * Holds the tickets from the latest "Productlist2" reply; disposeMessage replaces the whole
     * list rather than adding to it.
     */
    ArrayList<JsonProductClassTwo.Ticket> tickets = new ArrayList<JsonProductClassTwo.Ticket>();
    /**
     * Rows behind the list adapter, each holding "id2" and "name2"; the click handler reads a row
     * at the same position the adapter shows it.
     */
    ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
    HashMap<String, String> map = null;

    String firstid = "";
    TextView title;
    ImageView back;


    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.secondclass);
        listview = (ListView) findViewById(R.id.listview);
        // Read before dataLoad runs at the end of create, because the request sends it as TypeId1.
        firstid = getIntent().getStringExtra("firstid");

        back = (ImageView) findViewById(R.id.img_top_home);
        title = (TextView) findViewById(R.id.title);


        title.setText(getIntent().getStringExtra("firstname"));


        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();

            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(SecondClassAct.this, ProductDetailAct.class);
                // The row's "id2" goes out under the key "TypeId2" and its "name2" under "title".
                intent.putExtra("TypeId2", data.get(position).get("id2"));
                intent.putExtra("title", data.get(position).get("name2"));

                startActivity(intent);
            }
        });

        dataLoad();


    }

    @Override
    public void dataLoad(int... page) {
        // "Productlist2" is the name that disposeMessage compares with son.mgetmethod to pick out
        // this reply.
        loadData(new Updateone2json("Productlist2", new String[][]{{"UType", "Product"}, {"MHID", Constant.MHID},

                {"Method", "GetPType2"}, {"TypeId1", firstid}}));
    }


    @Override
    public void disposeMessage(Son son) throws Exception {
        // Replies with no parsed body, or from a request with another name, are ignored.
        if (son.build != null && son.mgetmethod.equals("Productlist2")) {
            JsonProductClassTwo data3 = (JsonProductClassTwo) son.build;
            tickets = data3.tickets;


            for (int i = 0; i < tickets.size(); i++) {

                map = new HashMap<String, String>();
                map.put("id2", tickets.get(i).id2);
                map.put("name2", tickets.get(i).typename2);


                data.add(map);
            }


            // Only "name2" is bound, into tv_item of class1_layout; "id2" stays in the map for the
            // click handler.
            listview.setAdapter(new SimpleAdapter(getApplication(), data, R.layout.class1_layout, new String[]{"name2"},
                    new int[]{R.id.tv_item}));




        }

    }


}

/*
 * One row of a business list: it inflates its layout into itself, shows a title, a name and a type
 * icon, and opens the image-text detail screen when the row is tapped. Both constructors call
 * init, which must run before setData because setData writes into the views that init looks up.
 * setData keeps the item id in a field that the click listener reads later and passes, with a
 * fixed type tag, to the detail activity.
 */
package com.daltetia.Portal.originapp.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltetia.Portal.originapp.ImageTextWebAct;
import com.daltetia.Portal.originapp.Json.JsonBusinessList;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

public class BusinessListItem extends LinearLayout {
    TextView title;
    TextView where;
    ImageView img;
    String id;
    LinearLayout layout;

    public BusinessListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BusinessListItem(Context context) {
        super(context);
        init();
    }

    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.list_business_item,
                this);
        title = (TextView) findViewById(R.id.ItemTitle);
        where = (TextView) findViewById(R.id.ItemText);
        img =  (ImageView) findViewById(R.id.imgitem);
        layout = (LinearLayout) findViewById(R.id.linear);
        layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // id is read at tap time, so the tap sends whatever setData stored last.
                Intent intent = new Intent(getContext(), ImageTextWebAct.class);
                intent.putExtra("Sid", id);
                intent.putExtra("UType", "TreadLead");
                getContext().startActivity(intent);
            }
        });

    }

    public void setData(JsonBusinessList.News news) {

        id = news.id;
        Log.v("news.id===", "news.id====" + news.id);
        this.title.setText(news.title);
        this.where.setText(news.CName);
        
        // Only these two type names choose an icon. Any other value leaves the image background
        // unchanged, so a row that is filled again keeps the icon from its earlier data.
        if(news.TypeName.equals("求购")){
        	this.img.setBackgroundResource(R.drawable.business_icon);
        }else if(news.TypeName.equals("供应")){
        	this.img.setBackgroundResource(R.drawable.supply_icon);
        }
        
    }
}

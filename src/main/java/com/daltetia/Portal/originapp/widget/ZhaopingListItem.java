/*
 * Shows one job posting as two text lines, its title and its CName, in a row from
 * list_zhaoping_item with no image. setData keeps the posting id for the click listener that init
 * attaches to the inner container.
 */
package com.daltetia.Portal.originapp.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltetia.Portal.originapp.TextWebAct;
import com.daltetia.Portal.originapp.Json.JsonZhaoPingList;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

/**
 * Row view for one job posting. Tapping it opens TextWebAct with this row's id as "Sid" and
 * the type "Recruit".
 */
public class ZhaopingListItem extends LinearLayout {
    TextView title;
    TextView where;
    /**
     * Read at tap time, so a recycled row opens the posting from its latest setData.
     */
    String id;
    LinearLayout layout;

    public ZhaopingListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ZhaopingListItem(Context context) {
        super(context);
        init();
    }

    public void init() {
        // This layout uses different ids from the other rows: ItemTitle, ItemText and linear.
        LayoutInflater.from(getContext()).inflate(R.layout.list_zhaoping_item, this);
        title = (TextView) findViewById(R.id.ItemTitle);
        where = (TextView) findViewById(R.id.ItemText);
        layout = (LinearLayout) findViewById(R.id.linear);
        layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), TextWebAct.class);
                intent.putExtra("Sid", id);
                intent.putExtra("UType", "Recruit");
                getContext().startActivity(intent);
            }
        });

    }

    /**
     * Call this before the row can be tapped. Until then, id is null and the intent carries a null
     * "Sid".
     */
    public void setData(JsonZhaoPingList.News news) {

        id = news.id;
        this.title.setText(news.title);
        // The company name, CName, fills the second line.
        this.where.setText(news.CName);

    }
}

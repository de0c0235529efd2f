/*
 * A row built from list_show_item that shows an exhibition's title and publish time. setData()
 * stores the row's id and fills the two texts. A tap on the inner linear layout starts
 * ImageTextWebAct with the stored id, so setData() has to run first.
 */
package com.daltetia.Portal.originapp.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltetia.Portal.originapp.ImageTextWebAct;
import com.daltetia.Portal.originapp.Json.JsonShowist;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

/**
 * Row view for one exhibition. Tapping it opens ImageTextWebAct with this row's id as "Sid" and
 * the type "Show".
 */
public class ShowListItem extends LinearLayout {
    TextView title;
    TextView where;
    String id;
    LinearLayout layout;

    public ShowListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShowListItem(Context context) {
        super(context);
        init();
    }

    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.list_show_item, this);
        title = (TextView) findViewById(R.id.ItemTitle);
        where = (TextView) findViewById(R.id.ItemText);
        layout = (LinearLayout) findViewById(R.id.linear);
        // Only the linear view reacts to taps; any part of the row outside it does nothing.
        layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ImageTextWebAct.class);
                // id stays null until setData() runs.
                intent.putExtra("Sid", id);
                intent.putExtra("UType", "Show");
                getContext().startActivity(intent);
            }
        });

    }

    public void setData(JsonShowist.News news) {

        id = news.id;
        this.title.setText(news.title);
        // The second text view shows pubtime as received.
        this.where.setText(news.pubtime);

    }
}

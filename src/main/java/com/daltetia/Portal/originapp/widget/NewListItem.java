/*
 * A news list row that shows an image, a title and an intro rendered from HTML, and opens the
 * image-text detail screen with the news id when tapped. init inflates the layout and wires the
 * click listener. setData, called after init, fills the views and stores the id that the listener
 * sends along with a fixed news type tag.
 */
package com.daltetia.Portal.originapp.widget;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mdx.mobile.widget.MImageView;
import com.daltetia.Portal.originapp.ImageTextWebAct;
import com.daltetia.Portal.originapp.Json.JsonNewsList;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

public class NewListItem extends LinearLayout {
    MImageView img;
    TextView title;
    TextView where;
    String id;
    RelativeLayout layout;

    public NewListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NewListItem(Context context) {
        super(context);
        init();
    }

    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.newlistitem, this);
        img = (MImageView) findViewById(R.id.img);
        title = (TextView) findViewById(R.id.title);
        where = (TextView) findViewById(R.id.where);
        layout = (RelativeLayout) findViewById(R.id.layout);
        layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // id is read at tap time. Before setData runs it is null.
                Intent intent = new Intent(getContext(), ImageTextWebAct.class);
                intent.putExtra("Sid", id);
                intent.putExtra("UType", "News");
                getContext().startActivity(intent);
            }
        });

    }

    public void setData(JsonNewsList.News news) {

        id = news.id;
        this.img.setObj(news.imageurl);
        this.title.setText(news.title);
        // Every space is removed from the intro before HTML parsing, so words separated by spaces
        // run together, e.g. "a b" shows as "ab". A null intro throws here.
        this.where.setText(Html.fromHtml(news.intro.replace(" ", "")));
        
    }
}

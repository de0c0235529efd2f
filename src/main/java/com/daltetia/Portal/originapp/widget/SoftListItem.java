/*
 * Shows one recommended app as a row inflated from softlistitem. setData fills the icon, title and
 * size views and keeps the app's url, and the click listener that init attaches reads that url at
 * tap time to start an ACTION_VIEW intent. A recycled row therefore opens whatever url its latest
 * setData stored.
 */
package com.daltetia.Portal.originapp.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mdx.mobile.widget.MImageView;
import com.daltetia.Portal.originapp.Json.JsonSoftRecomend;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

/**
 * Row view for one recommended app. Tapping it opens the app's url.
 */
public class SoftListItem extends LinearLayout {
    MImageView img;
    TextView title;
    TextView where;
    /**
     * Written only by setData and read only by the click listener, so it must be set before the
     * row can be tapped.
     */
    String url;
    RelativeLayout layout;

    public SoftListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SoftListItem(Context context) {
        super(context);
        init();
    }

    /**
     * Both constructors call this, so the child views exist before setData runs. The listener goes
     * on the inner layout, not on this view.
     */
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.softlistitem, this);
        img = (MImageView) findViewById(R.id.img);
        title = (TextView) findViewById(R.id.title);
        where = (TextView) findViewById(R.id.where);
        layout = (RelativeLayout) findViewById(R.id.layout);
        layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });

    }

    public void setData(JsonSoftRecomend.News news) {

        url = news.url;
        this.img.setObj(news.icon_url);
        this.title.setText(news.title);
        // The size text goes into the view named where.
        this.where.setText(news.softsize);

    }
}

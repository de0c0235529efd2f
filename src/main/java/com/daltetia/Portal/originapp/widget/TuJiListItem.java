/*
 * Shows one album as a row from tujilistitem, with its image and name. setData keeps the album's
 * KeyWord, and the click listener attached in init reads it at tap time to pass to PhotoShowAct.
 */
package com.daltetia.Portal.originapp.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mdx.mobile.widget.MImageView;
import com.daltetia.Portal.originapp.PhotoShowAct;
import com.daltetia.Portal.originapp.Json.JsonTuJiList;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

/**
 * Row view for one album. Tapping it opens PhotoShowAct with the album's key word as "keyword".
 */
public class TuJiListItem extends LinearLayout {
    MImageView img;
    TextView title;
    /**
     * Holds the KeyWord from the latest setData. Before setData runs it is null, so the extra is
     * sent as null.
     */
    String keyword;
    LinearLayout layout;

    public TuJiListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TuJiListItem(Context context) {
        super(context);
        init();
    }

    public void init() {
        // Inflating with this view as root puts the layout's children inside it, so the lookups
        // below search this row.
        LayoutInflater.from(getContext()).inflate(R.layout.tujilistitem, this);
        img = (MImageView) findViewById(R.id.img);
        title = (TextView) findViewById(R.id.title);
        layout = (LinearLayout) findViewById(R.id.layout);
        // The listener sits on the inner LinearLayout with id layout. This is the view AlbumTest
        // clicks on the first album row.
        layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), PhotoShowAct.class);
                intent.putExtra("keyword", keyword);
                getContext().startActivity(intent);
            }
        });

    }

    public void setData(JsonTuJiList.Ticket ticket) {

        keyword = ticket.KeyWord;
        this.img.setObj(ticket.ImageUrl);
        this.title.setText(ticket.Name);

    }
}

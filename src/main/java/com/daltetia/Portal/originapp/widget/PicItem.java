/*
 * A picture tile that shows an image and, when tapped, opens the company content screen with an id
 * passed in a bundle as the serializable "Sid" extra. setData sets the image source and type and
 * stores the ticket's member id, which the click listener reads at tap time.
 */
package com.daltetia.Portal.originapp.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.mdx.mobile.widget.MImageView;
import com.daltetia.Portal.originapp.CompContentAct;
import com.daltetia.Portal.originapp.Json.JsonPicList;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

public class PicItem extends LinearLayout {
    LinearLayout layout;
    /**
     * The field starts as the empty string, so a tap before setData still sends a non-null value.
     */
    String id = "";
    MImageView img;

    public PicItem(Context context) {
        super(context);
        init();
    }

    public PicItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.picitem, this);
        img = (MImageView) findViewById(R.id.img);
        layout = (LinearLayout) findViewById(R.id.layout);
        layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), CompContentAct.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("Sid", id);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
            }
        });
    }

    public void setData(JsonPicList.Ticket ticket) {
        img.setObj(ticket.picurl);
        img.setType(0);
        id = ticket.merberid;
    }
}

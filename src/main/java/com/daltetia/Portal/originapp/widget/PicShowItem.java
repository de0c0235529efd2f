/*
 * A picture row that shows an image and its description text, with no click handling. init
 * inflates the layout and looks up both views, so it must run before setData fills them from a
 * ticket's image URL and description; both constructors call it.
 */
package com.daltetia.Portal.originapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mdx.mobile.widget.MImageView;
import com.daltetia.Portal.originapp.Json.JsonPicShowList;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

public class PicShowItem extends LinearLayout {
    MImageView img;
    TextView shuoming;
    public PicShowItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PicShowItem(Context context) {
        super(context);
        init();
    }

    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.picshowitem, this);
        img = (MImageView) findViewById(R.id.img);
        shuoming = (TextView) findViewById(R.id.shuoming);
    }

    public void setData(JsonPicShowList.Ticket ticket) {
        img.setObj(ticket.ImageUrl);
        img.setType(0);
        shuoming.setText(ticket.Description);
    }
}

/*
 * Shows one subscribed company as a row from subscribelistitem. setData stores the company id and
 * fills the logo, title and address, and both listeners installed by init read that id when
 * tapped. A row tap starts CompContentAct. A delete tap calls SetSubscribe with the id and "0",
 * then sends message 0 to the first handler registered under "MySubscribeAct" in Frame.HANDLES.
 */
package com.daltetia.Portal.originapp.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mdx.mobile.Frame;
import com.mdx.mobile.manage.MHandler;
import com.mdx.mobile.widget.MImageView;
import com.daltetia.Portal.originapp.CompContentAct;
import com.daltetia.Portal.originapp.Json.JsonYellowList;
import com.daltetia.Portal.originapp.common.GetFunctions;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

/**
 * Row view for one subscribed company. Tapping it opens CompContentAct with "Sid"; its delete
 * control cancels the subscription and has MySubscribeAct reload.
 */
public class SubscribeListItem extends LinearLayout {
    MImageView img;
    TextView title;
    TextView where;
    TextView delete;
    /**
     * Shared by both click listeners and read at tap time. It is null until setData runs.
     */
    String id;
    RelativeLayout layout;

    public SubscribeListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SubscribeListItem(Context context) {
        super(context);
        init();
    }

    public void init() {
        // Inflating with this view as root attaches the layout's children inside it, which is why
        // the findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.subscribelistitem, this);
        img = (MImageView) findViewById(R.id.img);
        title = (TextView) findViewById(R.id.title);
        where = (TextView) findViewById(R.id.where);
        delete = (TextView) findViewById(R.id.delete);
        layout = (RelativeLayout) findViewById(R.id.layout);
        layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), CompContentAct.class);
                intent.putExtra("Sid", id);
                getContext().startActivity(intent);
            }
        });
        delete.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The handler message is sent right after this call. The row does not remove
                // itself from its list.
                new GetFunctions().SetSubscribe(id, "0");
                ((MHandler) Frame.HANDLES.get("MySubscribeAct").get(0)).sent(0, null);
            }
        });

    }

    public void setData(JsonYellowList.Yellow yellow) {

        // The same Yellow type and fields feed YellowListItem, so the two row kinds display the
        // same data.
        id = yellow.id;
        this.img.setObj(yellow.logo);
        this.title.setText(yellow.title);
        this.where.setText(yellow.address);

    }
}

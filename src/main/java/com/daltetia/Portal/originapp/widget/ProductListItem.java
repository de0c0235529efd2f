/*
 * A row built from list_item_company that shows a product's image, Title and CName. setData()
 * copies a Yellow record into a HomeProduct and fills the views. The click listener set in init()
 * sends that HomeProduct to CompProDetailAct, so setData() must run before a tap or the extra is
 * null.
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
import com.daltetia.Portal.originapp.CompProDetailAct;
import com.daltetia.Portal.originapp.Json.JsonProductchildlist;
import com.daltetia.Portal.originapp.utils.HomeProduct;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

/**
 * Row view for one product. Tapping it opens CompProDetailAct with the product as "product".
 */
public class ProductListItem extends LinearLayout {
    MImageView img;
    TextView title;
    TextView where;
    HomeProduct product;

    public ProductListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProductListItem(Context context) {
        super(context);
        init();
    }

    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.list_item_company, this);
        img = (MImageView) findViewById(R.id.image);
        title = (TextView) findViewById(R.id.tv_title_news_top_item);
        where = (TextView) findViewById(R.id.tv_date_news_top_item);
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), CompProDetailAct.class);
                intent.putExtra("product", product);
                getContext().startActivity(intent);
            }
        });

    }

    public void setData(JsonProductchildlist.Yellow yellow) {

        // Takes Id, Title, CName, Price, ImageUrl, Intro and Remark in that order; only ImageUrl,
        // Title and CName appear in the row.
        product = new HomeProduct(yellow.Id, yellow.Title, yellow.CName, yellow.Price,
                yellow.ImageUrl, yellow.Intro, yellow.Remark);
        this.img.setObj(yellow.ImageUrl);
        this.title.setText(yellow.Title);
        // The second text view shows CName.
        this.where.setText(yellow.CName);

    }
}

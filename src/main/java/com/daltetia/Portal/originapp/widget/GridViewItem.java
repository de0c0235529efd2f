/*
 * One cell of a home-screen grid: a button icon and a caption, where a tap opens a screen chosen
 * by the caption text. setData must run before any tap, since it stores the title that the click
 * handler compares. The icon comes from the map's "pic" entry as a drawable resource id and the
 * caption from its "title" entry. Each constructor makes a database handler, and it is used only
 * to check login before the user screen opens.
 */
package com.daltetia.Portal.originapp.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltetia.Portal.originapp.HomeExhibition1Activity;
import com.daltetia.Portal.originapp.MoreAboutUsAct;
import com.daltetia.Portal.originapp.HomeRecruit1Activity;
import com.daltetia.Portal.originapp.HomeSearchActivity;
import com.daltetia.Portal.originapp.HomeSettingActivity;
import com.daltetia.Portal.originapp.HomeUserActivity;
import com.daltetia.Portal.originapp.PictrueCollectAct;
import com.daltetia.Portal.originapp.SignInActivity;
import com.daltetia.Portal.originapp.database.DatabaseHandler;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

import java.util.HashMap;

public class GridViewItem extends LinearLayout {
	Button iconbtn;
	TextView text;
	private DatabaseHandler db;
	/**
	 * Plain-string copy of the caption, kept so the click handler can match it with equals; it
	 * stays null until setData runs.
	 */
	String txt;

	public GridViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		db = new DatabaseHandler(context);
		init();
	}

	public GridViewItem(Context context) {
		super(context);
		db = new DatabaseHandler(context);
		init();
	}

	public void init() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View view = inflater.inflate(R.layout.app_item, this);
		iconbtn = (Button) view.findViewById(R.id.ivAppIcon);
		text = (TextView) view.findViewById(R.id.tvAppName);
		iconbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// One intent is built up front and given a target class in each branch; the
				// user-centre branch builds its own intents instead.
				Intent intent = new Intent();
				// Captions are compared one by one, and a caption that matches none of them starts
				// nothing.
				if (txt.equals("展会信息")) {
					intent.setClass(getContext(), HomeExhibition1Activity.class);
					getContext().startActivity(intent);
				} else if (txt.equals("图集")) {
					intent.setClass(getContext(), PictrueCollectAct.class);
					getContext().startActivity(intent);
				} else if (txt.equals("企业招聘")) {
					intent.setClass(getContext(), HomeRecruit1Activity.class);
					getContext().startActivity(intent);
				} else if (txt.equals("搜索")) {
					intent.setClass(getContext(), HomeSearchActivity.class);
					getContext().startActivity(intent);
				} else if (txt.equals("个人中心")) {
					// When no login is recorded, a short toast is shown and the sign-in screen
					// opens in place of the user screen.
					if (db.isLogin()) {
						Intent intent1 = new Intent(getContext(),
								HomeUserActivity.class);
						getContext().startActivity(intent1);
					} else {
						Toast.makeText(getContext(), "你还没登录呢，请先登录！",
								Toast.LENGTH_SHORT).show();
						Intent intent1 = new Intent(getContext(),
								SignInActivity.class);
						getContext().startActivity(intent1);

					}
				} else if (txt.equals("消息")) {
					// messages have no screen to open
				} else if (txt.equals("设置")) {
					intent.setClass(getContext(), HomeSettingActivity.class);
					getContext().startActivity(intent);
				} else if (txt.equals("关于")) {
					intent.setClass(getContext(), MoreAboutUsAct.class);
					getContext().startActivity(intent);
				}
			}
		});

	}

	public void setData(HashMap<String, Object> map) {
		// The cast means "pic" must hold a boxed Integer resource id; a missing entry or a value
		// of another type throws here.
		iconbtn.setBackgroundResource((Integer) map.get("pic"));
		text.setText((CharSequence) map.get("title"));
		txt = map.get("title").toString();
	}
}

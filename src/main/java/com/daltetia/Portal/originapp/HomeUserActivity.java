/*
 * User centre screen with five rows, each opening its own activity through onClick. main_back
 * closes the screen with RESULT_OK and an empty Intent, then applies a zoom transition.
 */
package com.daltetia.Portal.originapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

public class HomeUserActivity extends Activity implements View.OnClickListener {
	private RelativeLayout my_info;
	private RelativeLayout my_information;
	private RelativeLayout my_comment;
	private RelativeLayout my_favor;
	private RelativeLayout my_subscribe;
	Context mContext;
	private TextView mNoData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_home_user);

		initViews();
	}

	private void initViews() {
		// Set before the listeners are attached, because onClick builds every Intent from it.
		mContext = this;
		my_info = (RelativeLayout) findViewById(R.id.my_info);
		my_information = (RelativeLayout) findViewById(R.id.my_information);
		my_comment = (RelativeLayout) findViewById(R.id.my_comment);
		my_favor = (RelativeLayout) findViewById(R.id.my_favor);
		my_subscribe = (RelativeLayout) findViewById(R.id.my_subscribe);
		
		// Each row uses this same listener, and onClick tells them apart by view id.
		my_info.setOnClickListener(this);
		my_information.setOnClickListener(this);
		my_comment.setOnClickListener(this);
		my_favor.setOnClickListener(this);
		my_subscribe.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_info:
			Intent infoIntent = new Intent(mContext,MyInfoAct.class);
			mContext.startActivity(infoIntent);
			break;
		case R.id.my_information:
			Intent informationIntent = new Intent(mContext,MyInformationAct.class);
			mContext.startActivity(informationIntent);
			break;
		case R.id.my_comment:
			Intent commentIntent = new Intent(mContext,MyCommentAct.class);
			mContext.startActivity(commentIntent);
			break;
		case R.id.my_favor:
			Intent collectIntent = new Intent(mContext,MyCollectAct.class);
			mContext.startActivity(collectIntent);
			break;
		case R.id.my_subscribe:
			Intent subscribeIntent = new Intent(mContext,MySubscribeAct.class);
			mContext.startActivity(subscribeIntent);
			break;
		case R.id.no_data:
			mNoData.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/*
	 * 返回
	 */
	public void main_back(View v) {
		// The result is set before finish so the caller receives it. overridePendingTransition
		// runs right after finish so the zoom animation applies to this exit.
		setResult(RESULT_OK, new Intent());
		// 关闭
		this.finish();
		// 动画效果
		overridePendingTransition(R.anim.zoom_right_in, R.anim.zoom_right_out);
	}

}

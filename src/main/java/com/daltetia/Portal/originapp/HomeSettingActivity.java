/*
 * Settings screen whose layout-bound handlers close it, start a self-update check, and clear the
 * response cache together with the database tables.
 */
package com.daltetia.Portal.originapp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mdx.mobile.Frame;
import com.daltetia.Portal.originapp.common.ResponseCacheManager;
import com.daltetia.Portal.originapp.database.DatabaseHandler;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

public class HomeSettingActivity extends Activity implements View.OnClickListener{
	private TextView mNoData;
	private ProgressBar mProgress;
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_home_setting);
		context = this;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.no_data:
				mProgress.setVisibility(View.VISIBLE);
				mNoData.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/*
	 * 返回
	 */
	public void main_back(View v){
		this.finish();
	}
	
	/*
	 * 检测更新
	 */
	public void update(View v){
		Frame.UpdateSelf(this, true);
	}
	
	/*
	 * 清除缓存
	 */
	public void clean_cache(View v){
		// Clears the in-memory response cache first, then shows the toast, then resets the
		// database tables.
		ResponseCacheManager.getInstance().clear();
		showTextToast(context, "清除缓存成功");
		DatabaseHandler db = new DatabaseHandler(context);
		db.resetTables();
	}
	
	/**
	 * A single Toast is reused, so repeated clicks replace its text instead of queueing new
	 * toasts.
	 */
	private Toast toast;
	
	/**
	 * Toast消息(文字内容)
	 * @param context context
	 * @param message 消息内容
	 */
	private void showTextToast(Context context,String message) {
		// The first call creates the toast with the given context. Later calls only change its
		// text.
		if (toast == null) {
			toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
		} else {
			toast.setText(message);
		}
		toast.show();
	}
	
}

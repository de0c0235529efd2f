/*
 * Loads the user's resume on a background thread, shows it in an editable form, and saves it back.
 * Thread t fetches the list and reports to handler, which runs on the main thread: 1 means data,
 * -1 means an empty list, 2 means no reply. The handler fills the fields from the first entry and
 * always closes the loading dialog. Saving calls SetResume directly from the click. On success it
 * marks the resume in the local database and posts 3, which closes the activity with RESULT_OK.
 */
package com.daltetia.Portal.originapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.daltetia.Portal.originapp.common.GetFunctions;
import com.daltetia.Portal.originapp.constant.Constant;
import com.daltetia.Portal.originapp.database.DatabaseHandler;
import com.daltetia.Portal.originapp.utils.UserResume;
import com.daltetia.Portal.originapp.view.LoadingDialog;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

import java.util.List;

public class MyInformationAct extends Activity implements View.OnClickListener {
	Context mContext;
	GetFunctions getFunction;
	private RelativeLayout save;
	private TextView mNoData;

	private EditText user_name_edit, user_age_edit, user_intention_edit,
			user_workexp_edit, user_category_edit, user_mobile_edit,
			user_email_edit, user_selfIntro_edit;
	private Toast toast;
	Dialog progressDialog;

	ViewSwitcher viewSwitcher;
	List<UserResume> list = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_information);
		mContext = this;
		getFunction = new GetFunctions();
		progressDialog = LoadingDialog.createLoadingDialog(this, "数据加载中...");
		progressDialog.show();
		// The thread can start before initViews because the views are touched only in
		// handleMessage. That runs on the main thread, which cannot process messages until
		// onCreate returns.
		t.start();
		initViews();
	}

	// 线程类
	Thread t = new Thread() {
		public void run() {
			super.run();
			// list is shared with the handler. It is assigned before the message is sent, so
			// handleMessage sees the fetched value.
			list = getFunction.GetResume();
			if (list != null) {
				if (list.size() == 0) {
					handler.sendEmptyMessage(-1);
				} else {
					handler.sendEmptyMessage(1);
				}
			} else {
				handler.sendEmptyMessage(2);
			}
		}
	};

	// 线程间操作类
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// Only the first resume in the list is shown.
				user_name_edit.setText(list.get(0).getName());
				user_age_edit.setText(list.get(0).getAge());
				user_intention_edit.setText(list.get(0).getIntention());
				user_workexp_edit.setText(list.get(0).getWorkExp());
				user_category_edit.setText(list.get(0).getCategory());
				user_mobile_edit.setText(list.get(0).getMobile());
				user_email_edit.setText(list.get(0).getEmail());
				user_selfIntro_edit.setText(list.get(0).getSelfIntro());

				progressDialog.dismiss();
			} else if (msg.what == 2 || msg.what == -1) {
				// No reply (2) or an empty one (-1): the form stays empty.
				progressDialog.dismiss();
			} else if (msg.what == 3) {
				progressDialog.dismiss();
				Intent intent = new Intent();
				setResult(RESULT_OK, intent);
				finish();
			}
		};
	};

	private void initViews() {
		save = (RelativeLayout) findViewById(R.id.save);
		save.setOnClickListener(this);

		user_name_edit = (EditText) findViewById(R.id.user_name_edit);
		user_age_edit = (EditText) findViewById(R.id.user_age_edit);
		user_intention_edit = (EditText) findViewById(R.id.user_intention_edit);
		user_workexp_edit = (EditText) findViewById(R.id.user_workexp_edit);
		user_category_edit = (EditText) findViewById(R.id.user_category_edit);
		user_mobile_edit = (EditText) findViewById(R.id.user_mobile_edit);
		user_email_edit = (EditText) findViewById(R.id.user_email_edit);
		user_selfIntro_edit = (EditText) findViewById(R.id.user_selfIntro_edit);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save:
			// SetResume runs on the thread that delivered the click, and the click waits for its
			// boolean.
			if (getFunction.SetResume(user_name_edit.getText().toString(),
					user_age_edit.getText().toString(), user_intention_edit
							.getText().toString(), user_workexp_edit.getText()
							.toString(), user_category_edit.getText()
							.toString(), user_mobile_edit.getText().toString(),
					user_email_edit.getText().toString(), user_selfIntro_edit
							.getText().toString())) {
				showTextToast(mContext, "保存成功");
				// Message 3 runs only after onClick returns, so the database update below
				// completes before the activity finishes.
				handler.sendEmptyMessage(3);

				DatabaseHandler db = new DatabaseHandler(
						this.getApplicationContext());
				db.upDateUserResume(Constant.LoginId);
			} else {
				showTextToast(mContext, "保存失败");
				// Message 2 only dismisses the loading dialog, so the form stays open with the
				// user's input intact.
				handler.sendEmptyMessage(2);
			}
			break;
		case R.id.no_data:
			mNoData.setVisibility(View.GONE);
			// A Thread object cannot be started twice, so t's run is executed again inside a fresh
			// Thread.
			new Thread(t).start();
			break;
		}
	}

	private void showTextToast(Context context, String msg) {
		if (toast == null) {
			toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
		}
		toast.show();
	}

	public void main_back(View v) {
		setResult(RESULT_OK, new Intent());
		this.finish();
		overridePendingTransition(R.anim.zoom_right_in, R.anim.zoom_right_out);
	}

}

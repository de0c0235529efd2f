/*
 * Lets the user type a keyword and pick a category before starting a company search. onCreate
 * shows a loading dialog and starts loadThread, which fetches the category rows into title and
 * reports the outcome to handler as a message code. On success, handler builds typeNames from
 * title; in every case it dismisses the dialog. dialog() offers typeNames and stores the chosen
 * category's Id in SearchType. onClick then sends that Id with the keyword to
 * SearchCompanyResultAct1.
 */
package com.daltetia.Portal.originapp;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.platformtools.Log;
import com.daltetia.Portal.originapp.common.GetFunctions;
import com.daltetia.Portal.originapp.view.LoadingDialog;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchCompanyAct extends ActivityGroup implements View.OnClickListener{
	private LinearLayout layout_top;
	private TextView text;
	private int window_width;
	private EditText search;
	private Button search_btn;
	private TextView dialog_text;//分类
	/**
	 * Raw category rows from GetNewType; each map is read for its "TypeName" and "Id" keys.
	 */
	private ArrayList<HashMap<String, Object>> title = new ArrayList<HashMap<String, Object>>();
	Dialog progressDialog;
	/**
	 * Stays null until handler receives code 1, and then holds one entry more than title.
	 */
	private String[] typeNames =null;//分类文本
	/**
	 * Zero is both the start value and what picking the first dialog entry sets.
	 */
	private int SearchType=0;//分类编号
	GetFunctions getFunction;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_news);
		window_width = getWindowManager().getDefaultDisplay().getWidth();
		getFunction=new GetFunctions();
		progressDialog=LoadingDialog.createLoadingDialog(SearchCompanyAct.this, "数据加载中...");
		progressDialog.show();
		// Starting the thread before initViews works because handler runs on the main looper, so
		// no message is handled until onCreate has returned and the views exist.
		loadThread.start();
		initViews();
	}
	
	private void initViews(){
		text=(TextView) findViewById(R.id.text);
		text.setText(R.string.search_company);
		layout_top=(LinearLayout) findViewById(R.id.layout_top);
		// Forces the top bar to the full display width measured in onCreate.
		layout_top.setLayoutParams(new LinearLayout.LayoutParams(window_width, LinearLayout.LayoutParams.MATCH_PARENT));
		search=(EditText) findViewById(R.id.search);
		search_btn=(Button) findViewById(R.id.search_btn);
		search_btn.setOnClickListener(this);
		dialog_text=(TextView) findViewById(R.id.dialog_text);
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.search_btn://搜索
				Intent intent=new Intent(SearchCompanyAct.this,SearchCompanyResultAct1.class);
				Bundle b=new Bundle();
				intent.putExtra("Method", "Yellow");
				// SearchType travels as a String, and SearchCompanyResultAct1 passes it unchanged
				// into its request.
				intent.putExtra("SearchType", String.valueOf(SearchType));
				intent.putExtra("Keyword", search.getText().toString());
				intent.putExtras(b);
				startActivity(intent);
				break;
		}
		
	}
	
	/**
	 * Codes: 1 for a non-empty list, -1 for an empty one, 2 when GetNewType returns null; only
	 * code 1 fills typeNames.
	 */
	Thread loadThread=new Thread(){
		public void run() {
			super.run();
			title=getFunction.GetNewType("Yellow", "GetYellowType");
			if (title != null) {
				if (title.size() == 0) {
					handler.sendEmptyMessage(-1);
				} else {
					handler.sendEmptyMessage(1);
				}
			} else {
				handler.sendEmptyMessage(2);
			}
		};
	};
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==1){
				// Index 0 holds the fixed first label and title row i goes to slot i+1, so 3
				// categories give 4 entries.
				typeNames=new String[title.size()+1];
				for (int i = 0; i < title.size(); i++) {
					typeNames[0]="全部";
					typeNames[i+1]=(String) title.get(i).get("TypeName");
				}
				progressDialog.dismiss();
			}else if (msg.what==2 || msg.what==-1) {
				progressDialog.dismiss();
			}
		};
	};
	
	/**
	 * 对话框
	 */
	public void dialog(View v){
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setTitle("请选择");
		builder.setItems(typeNames, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Maps the picked label back to its Id by comparing it with every row's name; with
				// duplicate names the last match wins. Entry 0 matches no row unless some TypeName
				// equals that label, so the else branch resets SearchType to 0. For example,
				// which=2 matches title row 1 and takes its Id.
				if(typeNames.length>0){
					for (int i = 0; i < title.size(); i++) {
						if(title.get(i).get("TypeName").toString().equals(typeNames[which])){
							SearchType=Integer.parseInt(title.get(i).get("Id").toString());
							Log.v("SearchType====", "SearchType==="+SearchType);
						}else if (which==0) {
							SearchType=0;
						}
					}
				}
				dialog_text.setText(typeNames[which]);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
		builder.create().show();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps the loading dialog from outliving the activity window.
		progressDialog.dismiss();
	}
	
	/**
	 * Returns RESULT_OK with an empty intent, then plays the exit animation right after finish().
	 */
	public void main_back(View v){
		Intent dataIntent = new Intent();
		this.setResult(RESULT_OK, dataIntent);
		finish();
		overridePendingTransition(R.anim.zoom_right_in, R.anim.zoom_right_out);
	}
}

/*
 * Runs a search-options screen with three labels. Two rows each open a list dialog that writes the
 * chosen entry into their label. A third row flips its label between two string resources. The
 * back handler returns RESULT_OK and closes the screen with a zoom animation.
 */
package com.daltetia.Portal.originapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

public class AroundActivity extends Activity implements View.OnClickListener {
	private TextView dialog_text01;
	private TextView dialog_text02;
	private TextView dialog_text03;

	/**
	 * Both pickers assign this field, and their item listeners read it when an entry is tapped,
	 * not when the dialog is built. Each label therefore takes its text from whichever array the
	 * field holds at tap time.
	 */
	private String[] items = null;
	// Handler,创建自己Handler	
    Handler handler = new Handler(){			
    	
    	@Override			
    	public void handleMessage(Message msg)
    	{			
    		if(msg.what==1){
    			            
    		}else if(msg.what==2){
    		}			
    	}	
    };


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_around);
		initViews();
	}

	/**
	 * Must run after setContentView, because findViewById searches the inflated layout. Before
	 * that, the three fields would be null and dialog() would fail on them.
	 */
	private void initViews() {
		dialog_text01 = (TextView) findViewById(R.id.dialog_text01);
		dialog_text02 = (TextView) findViewById(R.id.dialog_text02);
		dialog_text03 = (TextView) findViewById(R.id.dialog_text03);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}


	/**
	 * 返回上一页面
	 * 
	 * @param v
	 */
	public void home_back(View v) {
		// The caller's onActivityResult receives RESULT_OK with an Intent that carries no extras.
		Intent it = new Intent();
		setResult(RESULT_OK, it);
		finish();
		// Called right after finish(), so the zoom animations replace the default exit transition.
		overridePendingTransition(R.anim.zoom_right_in, R.anim.zoom_right_out);
	}
	/*
	 * select data
	 */
	public void dialog(View v){
		switch (v.getId()) {
		case R.id.layout_select01:
			items = new String[] {"附近50公里","附近100公里","附近200公里","附近300公里"};	
			AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
			builder.setTitle("请选择");
			builder.setItems(items, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {				
				  dialog_text01.setText(items[which]);
				}
			});
			// The cancel button has an empty listener, so tapping it only closes the dialog and
			// leaves the label unchanged.
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
						}
					});
			builder.create().show();
			break;
		case R.id.layout_select02:
			items = new String[] {"全部","中型养殖","大型养殖","小型养殖"};	
			AlertDialog.Builder builder1 = new android.app.AlertDialog.Builder(this);
			builder1.setTitle("请选择");
			builder1.setItems(items, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {				
				  dialog_text02.setText(items[which]);
				}
			});
			builder1.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
						}
					});
			builder1.create().show();
			break;
		case R.id.layout_select03:
			// Flips between the two resource strings. If the label shows anything else, neither
			// branch matches and the text stays as it is.
			if(dialog_text03.getText().equals(getString(R.string.comp_map))){
				dialog_text03.setText(getString(R.string.comp_list));
				
			}else if(dialog_text03.getText().equals(getString(R.string.comp_list))){
				dialog_text03.setText(getString(R.string.comp_map));
			}
			break;
		default:
			break;
		}
	}
}

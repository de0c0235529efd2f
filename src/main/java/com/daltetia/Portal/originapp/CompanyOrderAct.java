/*
 * Order form for the product whose id arrives in the "ProductID" extra. save checks the quantity
 * field, then calls GetFunctions.Buy on a worker thread. The result is posted as message 1 or 2 to
 * a handler on the UI thread. On success the handler hides the keyboard, sets RESULT_OK and
 * finishes; on failure it only shows a toast.
 */
package com.daltetia.Portal.originapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.daltetia.Portal.originapp.common.GetFunctions;
import com.daltetia.Portal.originapp.view.MyListView;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

public class CompanyOrderAct extends Activity implements View.OnClickListener{
	  Context context;
	  GetFunctions getFunction;
	  private Toast toast;
	  private TextView mNoData;
	  MyListView listView;
	  String ProductID;
	  private EditText order_num,order_remark;
	  @Override
	  protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.company_order);
	    context = this;
	    getFunction = new GetFunctions();
	    // ProductID is read once here, and every Buy call made from this screen uses it.
	    ProductID = getIntent().getStringExtra("ProductID");
	    
	    order_num = (EditText) findViewById(R.id.order_num);
	    order_remark = (EditText) findViewById(R.id.order_remark);
	  }
	  
	  @Override
	  public void onClick(View view) {
	    switch (view.getId()) {
	    
	    case R.id.no_data:
	    mNoData.setVisibility(View.GONE);
	      
	    default:
	      break;
	    }
	  }
	  
	  public void save(View clickView){
		  // length counts the characters typed, not the quantity's value. For example, "300" has
		  // length 3 and passes; an empty field has length 0 and shows the toast instead.
		  int length = order_num.length();
			  if(length>0 && length <= 20){
				  // Buys off the UI thread; the handler shows the result (1 bought, 2 failed).
				  new Thread() {
					  public void run() {
						  handler.sendEmptyMessage(getFunction.Buy("Product", "Buy", ProductID, order_num.getText().toString(), order_remark.getText().toString()) ? 1 : 2);
					  }
				  }.start();
			  }else{
				  showTextToast(context, "\u8d2d\u4e70\u6570\u91cf\u8bf7\u63a7\u5236\u57281~20\u4f4d");
			  }
	  }
	  
	public void home_back(View clickView){
		Intent intent = new Intent();
  		setResult(RESULT_OK, intent);
  		finish();
		overridePendingTransition(R.anim.zoom_right_in,R.anim.zoom_right_out);
	}
		
	/**
	 * The handler is created while the activity is constructed, so it handles messages on the UI
	 * thread. That is required for the toasts, the keyboard call and finish, since the worker
	 * thread cannot touch the UI.
	 */
	Handler handler = new Handler() {

	    @Override
	    public void handleMessage(Message msg) {
	      if (msg.what == 1) {
			  showTextToast(context, "\u8d2d\u4e70\u6210\u529f");
			  InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			  // The keyboard is hidden before finishing so it does not stay open over the previous
			  // screen.
			  imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			  Intent intent = new Intent();
	  		  setResult(RESULT_OK, intent);
	  		  finish();
	  		  overridePendingTransition(R.anim.zoom_right_in,R.anim.zoom_right_out);
	      } else if (msg.what == 2) {
			  showTextToast(context, "\u8d2d\u4e70\u5931\u8d25");
	      }
	    }
	};
	
  /**
   * One Toast is reused, so a repeated result replaces the text on screen rather than stacking
   * toasts.
   */
  private void showTextToast(Context context, String str) {
		  if (toast == null) {
			  toast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
		  } else {
			  toast.setText(str);
		  }
		  toast.show();
  }
	
}

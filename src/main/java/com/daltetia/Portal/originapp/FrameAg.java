/*
 * Shows one of five child screens in the content layout according to the checked toolbar radio
 * button, and the checked-change listener only switches which child is shown. At start it restores
 * stored login details into Constant, and it exits only on a second back press within 2000 ms.
 */
package com.daltetia.Portal.originapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.mdx.mobile.activity.MActivityGroup;
import com.mdx.mobile.widget.AMLayout;
import com.daltetia.Portal.originapp.constant.Constant;
import com.daltetia.Portal.originapp.database.DatabaseHandler;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

import java.util.HashMap;

public class FrameAg extends MActivityGroup {
	
private RadioGroup mToolBar;
private AMLayout layout;
/**
 * Times of the previous and current back press; timestart 0 marks that no press came before.
 */
long timestart = 0, timeend = 0;

@Override
protected void create(Bundle savedInstanceState) {
	setContentView(R.layout.frame);
	setId("FrameAg");
	mToolBar = (RadioGroup) findViewById(R.frame.toolbar);
	layout = (AMLayout) findViewById(R.frame.content);
	
	setContentLayout(layout);
	addChild(R.frame.index, "test1", new Intent(this, IndustryNewAct.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
	addChild(R.frame.greatewall, "test2", new Intent(this, HomeCompanyActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
	addChild(R.frame.greatewall1, "test3", new Intent(this, HomeBusiness1Activity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
	addChild(R.frame.smart, "test4", new Intent(this, HomeProductActivity1.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
	addChild(R.frame.hotel, "test0", new Intent(this, MoreActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
	// Selects the child for the radio button checked at startup; later changes go through the
	// listener.
	setCurrent(mToolBar.getCheckedRadioButtonId());
	mToolBar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			setCurrent(checkedId);
		}
	});
	 setMenuType(1);
	 // When a user is logged in, the stored name, password and login id are copied into static
	 // Constant fields.
	 DatabaseHandler db = new DatabaseHandler(this);
     if (db.isLogin()) {
         HashMap<String, String> user = db.getUserDetails();
         Constant.UserName=user.get("name");
         Constant.UserPass=user.get("pass");
         Constant.LoginId=user.get("LoginId");
     }
}

/**
 * A back press finishes only if the previous one came within 2000 ms, for example at 4000 after
 * 3000; otherwise a toast asks for another press. Other keys reach the superclass.
 */
@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean ret = true;
    if (keyCode == KeyEvent.KEYCODE_BACK) {
        timeend = System.currentTimeMillis();
        if (timestart != 0 && timeend - timestart <=2000) {
            finish();
        } else {
            Toast.makeText(getApplication(), "再次点击返回键退出程序", Toast.LENGTH_LONG).show();
        }
        timestart = timeend;
    }else{
        ret = super.onKeyDown(keyCode, event);
    }
    return ret;
}
}

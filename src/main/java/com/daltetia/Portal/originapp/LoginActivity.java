/*
 * Registers a new account and then logs in with it. A click checks the four fields with CheckUser
 * and calls GetFunctions.Register; on result 1 a Logining request goes out with the same name and
 * password. disposeMessage saves the returned LoginId to the local database and Constant, closes
 * the first SignInActivity handle if there is one, and finishes. The userName and password fields
 * carry the values from the click to dataLoad and disposeMessage, so they must be set before
 * dataLoad runs.
 */
package com.daltetia.Portal.originapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.mdx.mobile.Frame;
import com.mdx.mobile.activity.MActivity;
import com.mdx.mobile.json.Updateone2json;
import com.mdx.mobile.manage.Updateone;
import com.mdx.mobile.server.Son;
import com.daltetia.Portal.originapp.Json.JsonLogin;
import com.daltetia.Portal.originapp.common.GetFunctions;
import com.daltetia.Portal.originapp.constant.CheckUser;
import com.daltetia.Portal.originapp.constant.Constant;
import com.daltetia.Portal.originapp.database.DatabaseHandler;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

public class LoginActivity extends MActivity {
    Context context;
    private Button sign_in_btn;
    private EditText login_name, login_phone, login_pwd, login_again_pwd;
    private Toast toast;
    GetFunctions getFunction;
    String userName, password;

    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.layout_login);
        context = this;
        getFunction = new GetFunctions();
        initView(context);
    }

    private void initView(Context context) {
        login_name = (EditText) findViewById(R.id.login_name);
        login_phone = (EditText) findViewById(R.id.login_phone);
        // Input filters cap the phone at 11 characters and each password field at 10 as the user
        // types.
        login_phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        login_pwd = (EditText) findViewById(R.id.login_pwd);
        login_pwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        login_again_pwd = (EditText) findViewById(R.id.login_again_pwd);
        login_again_pwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        sign_in_btn = (Button) findViewById(R.id.sign_in_btn);
        sign_in_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userName = login_name.getText().toString();
                String userPhone = login_phone.getText().toString();
                password = login_pwd.getText().toString();
                String againPass = login_again_pwd.getText().toString();

                if (CheckUser.checkAll(context, userName, userPhone, password,
                        againPass)) {
                    // Register's int result is read at once: 1 means success, 0 means the name
                    // exists, any other value shows the network message.
                    int result = getFunction.Register("Register", userName,
                            userPhone, password);
                    Log.v("result====", "result====" + result);
                    if (result == 1) {
                        showTextToast(context, "注册成功");
                        // The empty array is not read; dataLoad always sends the login request.
                        dataLoad(new int[]{});
                    } else if (result == 0) {
                        Log.v("111111111", "111111111");
                        showTextToast(context, "用户名已存在");
                    } else {
                        showTextToast(context, "请检查网络");
                    }
                }
            }
        });
    }

    @Override
    public void dataLoad(int[] types) {
        // Sends the name and password captured at the last successful click.
        loadData(new Updateone[]{new Updateone2json("Logining",
                new String[][]{{"UType", "Login"}, {"MHID", Constant.MHID},
                        {"UserName", userName}, {"UserPass", password}})});
    }

    @Override
    public void disposeMessage(Son son) throws Exception {
        if (son.build != null && son.mgetmethod.equals("Logining")) {
            JsonLogin build = (JsonLogin) son.build;
            // An empty newslist shows the failure toast; a first entry with no LoginId gets no
            // toast and the screen stays open.
            if (build != null && build.newslist.size() > 0) {
                DatabaseHandler db = new DatabaseHandler(
                        getApplicationContext());
                if (build.newslist.get(0) != null
                        && !TextUtils.isEmpty(build.newslist.get(0).LoginId)) {

                    // The last value "0" is also what Constant.Resume gets below.
                    db.addUser(userName, password,
                            build.newslist.get(0).LoginId, "0");
                    Log.v("name===", "name===" + userName);
                    Log.v("LoginId===", "LoginId===" + build.newslist.get(0).LoginId);
                    Constant.UserName = userName;
                    Constant.UserPass = password;
                    Constant.Resume = "0";
                    Constant.LoginId = build.newslist.get(0).LoginId;
                    // Only the first handle stored under that id is closed, and only when the list
                    // exists and is not empty.
                    if (Frame.HANDLES.get("SignInActivity") != null
                            && Frame.HANDLES.get("SignInActivity").size() > 0) {
                        Frame.HANDLES.get("SignInActivity").get(0).close();
                    }
                    Toast.makeText(getApplication(), "注册成功"+ build.newslist.get(0).LoginId,
                            Toast.LENGTH_LONG).show();
                    finish();
                }
            } else {
                Toast.makeText(getApplication(), "注册失败", Toast.LENGTH_LONG)
                        .show();
            }
        }

    }

    /**
     * One Toast is kept and its text replaced, so quick repeated messages overwrite each other
     * instead of queueing.
     */
    private void showTextToast(Context mContext, String message) {
        if (toast == null) {
            toast = Toast.makeText(mContext, message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }
        toast.show();
    }

    /**
     * Returns RESULT_OK with an empty intent; the transition set after finish gives the zoom-right
     * exit animation.
     */
    public void home_back(View v) {
        setResult(RESULT_OK, new Intent());
        finish();
        overridePendingTransition(R.anim.zoom_right_in, R.anim.zoom_right_out);
    }
}

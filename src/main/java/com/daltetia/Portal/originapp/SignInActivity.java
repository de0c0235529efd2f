/*
 * Signs a user in with a typed name and password, or through Sina Weibo or QQ authorization, then
 * records the account locally and in Constant and closes the screen. The password path calls
 * GetFunctions.Login directly from the click and handles the returned list right there. The social
 * paths store otype, openId and token in fields from the authorization callback, then call
 * dataLoad, which sends them as a "Login3" request. disposeMessage reads the first entry of that
 * reply and saves it the same way. A separate TextView opens LoginActivity.
 */
package com.daltetia.Portal.originapp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.frontia.Frontia;
import com.baidu.frontia.FrontiaUser;
import com.baidu.frontia.api.FrontiaAuthorization;
import com.baidu.frontia.api.FrontiaAuthorizationListener;
import com.mdx.mobile.activity.MActivity;
import com.mdx.mobile.json.Updateone2json;
import com.mdx.mobile.server.Son;
import com.daltetia.Portal.originapp.Json.JsonLogin3;
import com.daltetia.Portal.originapp.common.GetFunctions;
import com.daltetia.Portal.originapp.constant.CheckUser;
import com.daltetia.Portal.originapp.constant.Constant;
import com.daltetia.Portal.originapp.database.DatabaseHandler;
import com.daltetia.Portal.originapp.utils.LoginData;
import com.daltetia.Portal.originapp.view.LoadingDialog;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

import java.util.List;

public class SignInActivity extends MActivity implements View.OnClickListener {

    private Button sign_in_btn;
    private TextView login_btn;
    private TextView sinaWeibo;
    private TextView qqzone;
    private EditText sign_name, sign_pwd;

    private TextView sure_revise, reset_revise;

    /**
     * Set by the Sina or QQ success callbacks and read by dataLoad; OType is "1" for Sina Weibo
     * and "0" for QQ, and all three stay empty until an authorization succeeds.
     */
    String openId = "", token = "", otype = "";

    private View popupWindowView;
    private PopupWindow popupWindow;

    Context context;
    private GetFunctions getFunction;
    /**
     * Created in initView and dismissed on every outcome of the password sign-in, and again in
     * onDestroy.
     */
    Dialog progressDialog;

    /**
     * One Toast reused by showTextToast, so a new message replaces the text on screen instead of
     * queueing another toast.
     */
    private Toast toast;


    private FrontiaAuthorization mAuthorization;

    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.layout_sign_in);
        setId("SignInActivity");

        // Frontia is initialized with the application context first, so the authorization object
        // fetched next comes from an initialized Frontia.
        Frontia.init(this.getApplicationContext(), "YOUR_FRONTIA_API_KEY");
        mAuthorization = Frontia.getAuthorization();

        context = this;
        getFunction = new GetFunctions();

        initView();

    }

    private void initView() {
        progressDialog = LoadingDialog.createLoadingDialog(this, "数据加载中...");

        login_btn = (TextView) findViewById(R.id.login_btn);
        login_btn.setOnClickListener(this);

        sign_name = (EditText) findViewById(R.id.sign_name);
        sign_pwd = (EditText) findViewById(R.id.sign_pwd);
        // Caps the password field at 10 characters, whether typed or pasted.
        sign_pwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

        sign_in_btn = (Button) findViewById(R.id.sign_in_btn);
        sign_in_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String userName = sign_name.getText().toString();
                String password = sign_pwd.getText().toString();
                Log.v("userName====", "userName====" + userName);
                // CheckUser.checkSign decides whether the inputs are sent at all; on false this
                // handler only dismisses the dialog.
                boolean isSuccess = CheckUser.checkSign(context, userName, password);
                if (isSuccess) {

                    // Login runs on the click's thread, and its result picks the branch: a
                    // non-empty list means success, null is reported as a name and password
                    // mismatch, and an empty list is reported as a network problem.
                    List<LoginData> loginDatas = getFunction.Login("Login", userName, password);
                    if (loginDatas != null && loginDatas.size() > 0) {
                        showTextToast(context, "登陆成功");
                        DatabaseHandler db = new DatabaseHandler(getApplicationContext());
                        // The first entry supplies LoginId and Resume, which are written to the
                        // local database and then copied into the static Constant fields below.
                        db.addUser(userName, password, loginDatas.get(0).getLoginId(), loginDatas.get(0).getResume());
                        Log.v("name===", "name===" + userName);
                        Log.v("LoginId===", "LoginId===" + loginDatas.get(0).getLoginId());

                        Constant.UserName = userName;
                        Constant.UserPass = password;
                        Constant.Resume = loginDatas.get(0).getResume();
                        Constant.LoginId = loginDatas.get(0).getLoginId();

                        // The activity is finished before the dialog is dismissed; onDestroy
                        // dismisses it as well.
                        SignInActivity.this.finish();
                        progressDialog.dismiss();
                    } else if (loginDatas == null) {
                        progressDialog.dismiss();
                        showTextToast(context, "用户名和密码不匹配");
                    } else {
                        progressDialog.dismiss();
                        showTextToast(context, "请检查网络");
                    }
                } else {
                    progressDialog.dismiss();
                }
            }
        });

        sinaWeibo = (TextView) findViewById(R.id.sina);
        sinaWeibo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startSinaWeiboLogin();
            }
        });

        qqzone = (TextView) findViewById(R.id.qq);
        qqzone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startQQZone();
            }
        });
    }

    private void startSinaWeiboLogin() {
        // Single sign-on is enabled for Sina Weibo with an app key before the authorization
        // request for that same media type.
        mAuthorization.enableSSO(FrontiaAuthorization.MediaType.SINAWEIBO.toString(), "your app key");
        mAuthorization.authorize(this, FrontiaAuthorization.MediaType.SINAWEIBO.toString(),
                new FrontiaAuthorizationListener.AuthorizationListener() {
                    @Override
                    public void onSuccess(FrontiaUser result) {
                        // On success the social id, access token and expiry time are shown in a
                        // long toast before they are used.
                        String output = "social id: " + result.getId() + "\ntoken: " + result.getAccessToken()
                                + "\nexpired: " + result.getExpiresIn();
                        Toast.makeText(SignInActivity.this.getApplication(), output, Toast.LENGTH_LONG).show();

                        // All three fields are set before dataLoad runs, because dataLoad reads
                        // them to build the "Login3" request.
                        otype = "1";
                        openId = result.getId();
                        token = result.getAccessToken();

                        dataLoad();
                    }

                    @Override
                    public void onFailure(int error, String errMsg) {
                        String output = "errCode:" + error + ", errMsg:" + errMsg;
                        Toast.makeText(SignInActivity.this.getApplication(), output, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onCancel() {
                        Toast.makeText(SignInActivity.this.getApplication(), "cancel", Toast.LENGTH_LONG).show();
                    }
                });
    }

    private void startQQZone() {
        mAuthorization.authorize(this, FrontiaAuthorization.MediaType.QZONE.toString(),
                new FrontiaAuthorizationListener.AuthorizationListener() {
                    @Override
                    public void onSuccess(FrontiaUser result) {
                        Toast.makeText(SignInActivity.this.getApplication(), "qq登录成功", Toast.LENGTH_LONG).show();
                        // Same flow as Sina Weibo, except OType is "0" and no single sign-on is
                        // set up first.
                        otype = "0";
                        openId = result.getId();
                        token = result.getAccessToken();

                        dataLoad();
                    }

                    @Override
                    public void onFailure(int error, String errMsg) {
                        String output = "errCode:" + error + ", errMsg:" + errMsg;
                        Toast.makeText(SignInActivity.this.getApplication(), output, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onCancel() {
                        Toast.makeText(SignInActivity.this.getApplication(), "cancel", Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    public void dataLoad(int... page) {
        // Sends the stored social credentials; "Login3" is the name that disposeMessage matches
        // against son.mgetmethod.
        loadData(new Updateone2json("Login3", new String[][]{{"UType", "Login"},
                {"MHID", Constant.MHID}, {"OType", otype}, {"OpenId", openId}, {"AccessToken", token}}));
    }

    @Override
    public void disposeMessage(Son son) throws Exception {
        if (son.build != null && (son.mgetmethod.equals("Login3"))) {
            JsonLogin3 data3 = (JsonLogin3) son.build;
            String name, pass, loginid, resume;
            // Only the first entry of aboutlist is read; any other entries are ignored.
            name = data3.aboutlist.get(0).UserName;
            pass = data3.aboutlist.get(0).UserPass;
            loginid = data3.aboutlist.get(0).LoginId;
            resume = data3.aboutlist.get(0).Resume;
            showTextToast(context, "登陆成功");
            DatabaseHandler db = new DatabaseHandler(getApplicationContext());
            // Saved the same way as on the password path: database first, then the shared Constant
            // fields, then the screen closes.
            db.addUser(name, pass, loginid, resume);
            Constant.UserName = name;
            Constant.UserPass = pass;
            Constant.Resume = resume;
            Constant.LoginId = loginid;

            SignInActivity.this.finish();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here also covers an activity that closes while the dialog is still open.
        progressDialog.dismiss();
    }

    private void showTextToast(Context context, String msg) {
        // The toast is created with the given context on first use; later calls only change its
        // text, so the context argument matters only on the first call.
        if (toast == null) {

            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    @Override
    public void onClick(View v) {
        // login_btn is the only view registered with this listener, so it is the only case
        // handled; any other id does nothing.
        switch (v.getId()) {
            case R.id.login_btn:
                startActivity(new Intent(SignInActivity.this, LoginActivity.class));
                break;
        }
    }

    /**
     * Returns RESULT_OK with an empty Intent to the caller, then closes; the View parameter
     * matches the signature of a click handler.
     */
    public void main_back(View v) {
        setResult(RESULT_OK, new Intent());
        finish();
    }

}

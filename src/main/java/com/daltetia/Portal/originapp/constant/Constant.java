/*
 * Application subclass that mostly serves as a holder of static settings: preference key names,
 * signed-in user fields with defaults, server addresses read from Frame.INITCONFIG when the class
 * loads, and home tab titles. setClick reports a click for an item id and type.
 */
package com.daltetia.Portal.originapp.constant;

import android.app.Application;

import com.mdx.mobile.Frame;
import com.mdx.mobile.json.Updateone2json;
import com.mdx.mobile.log.MLog;

public class Constant extends Application {
    public static final String KEY_LOGINID = "LoginId";
    public static String UID = null;
    // 应用的ID号
    public static String MHID = Frame.INITCONFIG.getAppid();
    public static final String KEY_NAME = "name";
    public static final String KEY_PASS = "pass";
    //发布包名
    public final static String package_name = "com.daltetia.Portal.originapp";
    // 用户id
    public static String LoginId = "-1";
    // 用户名
    public static String UserName = "";
    // 密码
    public static String UserPass = "";
    public static String Resume = "0";

    public static final String RESUME = "resume";

    // 服务器地址
    public final static String URL = Frame.INITCONFIG.mUri + Frame.INITCONFIG.mUrl;
    // 服务器后台地址
    public final static String view_url = Frame.INITCONFIG.mUri;
    public static String TAG_HOMEINFO = "行业资讯";
    public static String TAG_HOMEBUS = "供求商机";
    public static String TAG_HOMEEXH = "展会信息";
    public static String TAG_HOMEREC = "企业招聘";

    // 上传点击量
    public synchronized static void setClick(final String sid, final String utype) {
        // synchronized covers only creating and starting the thread. The request itself runs on a
        // new thread, one per call, so setClick returns at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The reply from getSon is not read, and any failure is only logged through
                    // MLog.D.
                    new Updateone2json("SetClick", new String[][] { { "UType", utype }, { "Sid", sid },
                            { "Method", "SetClick" } }).getSon();
                } catch (Exception e) {
                    MLog.D(e);
                }
            }
        }).start();
    }
}

/*
 * Application subclass that keeps the login id, user name and password as instance strings with
 * plain getters and setters. Nothing in this class sets them, so each stays null until its setter
 * is called.
 */
package com.daltetia.Portal.originapp.constant;

import android.app.Application;

public class ApplicationUser extends Application {

    private String LoginId;
    private String UserName;
    private String UserPass;

    public String getLoginId() {
        return LoginId;
    }

    public void setLoginId(String loginId) {
        LoginId = loginId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getUserPass() {
        return UserPass;
    }

    public void setUserPass(String userPass) {
        UserPass = userPass;
    }

    private static ApplicationUser user;
}

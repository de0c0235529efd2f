/*
 * Holds static string constants for social-share sign-in: a Sina key, and a QQ app id and key.
 */
package com.daltetia.Portal.originapp.utils;

public class BaiduSocialShareConfig {
	// Sina
	public static final String SINA_SSO_APP_KEY = "";
	
	// QQ
    public static final String QQ_SSO_APP_KEY = "YOUR_QQ_APP_ID";
    public static final String mbApiKey= "YOUR_QQ_APP_KEY";

    /**
     * These package-private instance fields need an object to read, unlike the static constants
     * above, and repeat the QQ values.
     */
    String appid = "YOUR_QQ_APP_ID";
	String qq_sso_key = "YOUR_QQ_APP_KEY";
}

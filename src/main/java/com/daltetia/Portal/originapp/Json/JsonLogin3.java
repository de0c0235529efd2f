/*
 * Parses a user-record response into status, message and About rows that hold password, user name,
 * login id and resume strings. Unlike the other parsers, build logs nothing; it reads "error" and
 * "errormsg" and fills aboutlist from "result" through getJsonArray.
 */
package com.daltetia.Portal.originapp.Json;

import android.text.TextUtils;

import com.mdx.mobile.json.JsonData;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonLogin3 extends JsonData {

	public String error;
	public ArrayList<About> aboutlist = new ArrayList<JsonLogin3.About>();
	public String info;

	@Override
	public void build(JSONObject object) throws Exception {
		// the response carries the user's password, so it is not logged
		error = getJsonString(object, "error");// 状态码
		info = getJsonString(object, "errormsg");// 成功为空失败有消息提示
		getJsonArray(object, "result", About.class, aboutlist);
	}

	/**
	 * Holds account fields, not unit details; all four start as "".
	 */
	public static class About {
		public String UserPass = "";
		public String UserName = "";
		public String LoginId = "";
		public String Resume = "";

		public About(JSONObject object) throws JSONException,
				UnsupportedEncodingException {
			// Each key is copied only when it is non-empty, so a missing "UserPass" gives "" and
			// callers can test with isEmpty instead of checking for null.
			if (!TextUtils.isEmpty(getJsonString(object, "UserPass"))) {
				this.UserPass = getJsonString(object, "UserPass");
			}
			if (!TextUtils.isEmpty(getJsonString(object, "UserName"))) {
				this.UserName = getJsonString(object, "UserName");
			}
			if (!TextUtils.isEmpty(getJsonString(object, "LoginId"))) {
				this.LoginId = getJsonString(object, "LoginId");
			}
			if (!TextUtils.isEmpty(getJsonString(object, "Resume"))) {
				this.Resume = getJsonString(object, "Resume");
			}
		}

	}
}

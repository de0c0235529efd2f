/*
 * Parses a login response into status, message and a list of rows that each hold only a LoginId.
 * build logs the raw JSON, reads "error" and "errormsg", and passes "result" with News.class to
 * getJsonArray to fill newslist.
 */
package com.daltetia.Portal.originapp.Json;

import android.text.TextUtils;

import com.mdx.mobile.json.JsonData;
import com.mdx.mobile.log.MLog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonLogin extends JsonData {

	public String error;
	public ArrayList<News> newslist = new ArrayList<JsonLogin.News>();
	public String info;

	@Override
	public void build(JSONObject object) throws Exception {
		MLog.D(object.toString());
		error = getJsonString(object, "error");// 状态码
		info = getJsonString(object, "errormsg");// 成功为空失败有消息提示
		getJsonArray(object, "result", News.class, newslist);
	}

	public static class News {
		public String LoginId = "";

		public News(JSONObject object) throws JSONException,
				UnsupportedEncodingException {
			// A null or empty "LoginId" leaves the "" default, so LoginId is never null.
			if (!TextUtils.isEmpty(getJsonString(object, "LoginId"))) {
				this.LoginId = getJsonString(object, "LoginId");
			}
		}
	}
}

/*
 * Parses a response whose "result" key is read in two ways: as a string into result and as an
 * array of objects into resultlist. Before that, build logs the raw JSON and reads "error" and
 * "errormsg".
 */
package com.daltetia.Portal.originapp.Json;

import android.text.TextUtils;

import com.mdx.mobile.json.JsonData;
import com.mdx.mobile.log.MLog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonResult extends JsonData {
	public String error;
	public String info;
	public ArrayList<Result> resultlist = new ArrayList<JsonResult.Result>();
	public String result;

	@Override
	public void build(JSONObject object) throws Exception {
		MLog.D(object.toString());
		error = getJsonString(object, "error");// 状态码
		info = getJsonString(object, "errormsg");// 成功为空失败有消息提示
		result = getJsonString(object, "result");
		getJsonArray(object, "result", Result.class, resultlist);
	}

	public static class Result {
		public String result = "";// 返回结果

		public Result(JSONObject object) throws JSONException,
				UnsupportedEncodingException {
			// Each array element's own "result" key is copied when it is non-empty; otherwise ""
			// stays.
			if (!TextUtils.isEmpty(getJsonString(object, "result"))) {
				this.result = getJsonString(object, "result");
			}
		}
	}
}

/*
 * Parses a picture show response into status, message and Ticket rows of image URL, name and
 * description. build logs the raw JSON, reads "error" and "errormsg", and hands "result",
 * Ticket.class and tickets to getJsonArray.
 */
package com.daltetia.Portal.originapp.Json;

import android.text.TextUtils;

import com.mdx.mobile.json.JsonData;
import com.mdx.mobile.log.MLog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonPicShowList extends JsonData {

	public String error;
	public ArrayList<Ticket> tickets = new ArrayList<JsonPicShowList.Ticket>();
	public String info;

	@Override
	public void build(JSONObject object) throws Exception {
		MLog.D(object.toString());
		error = getJsonString(object, "error");// 状态码
		info = getJsonString(object, "errormsg");// 成功为空失败有消息提示
		getJsonArray(object, "result", Ticket.class, tickets);
	}

	public static class Ticket {
		/**
		 * These field names match the JSON keys exactly, case included.
		 */
		public String ImageUrl = "";
		public String Name = "";
		public String Description = "";

		/**
		 * A null or empty value leaves the "" default, so each field stays non-null.
		 */
		public Ticket(JSONObject object) throws JSONException {
			if (!TextUtils.isEmpty(getJsonString(object, "ImageUrl"))) {
				this.ImageUrl = getJsonString(object, "ImageUrl");
			}
			if (!TextUtils.isEmpty(getJsonString(object, "Name"))) {
				this.Name = getJsonString(object, "Name");
			}
			if (!TextUtils.isEmpty(getJsonString(object, "Description"))) {
				this.Description = getJsonString(object, "Description");
			}
		}
	}

}

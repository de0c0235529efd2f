/*
 * Parses a picture list response into status, message and Ticket rows, each with an id, image URL,
 * title, member id and web URL. build logs the raw JSON, reads "error" and "errormsg", and fills
 * tickets from "result" via getJsonArray.
 */
package com.daltetia.Portal.originapp.Json;

import android.text.TextUtils;

import com.mdx.mobile.json.JsonData;
import com.mdx.mobile.log.MLog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonPicList extends JsonData {

	public String error;
	public ArrayList<Ticket> tickets = new ArrayList<JsonPicList.Ticket>();
	public String info;

	@Override
	public void build(JSONObject object) throws Exception {
		MLog.D(object.toString());
		error = getJsonString(object, "error");// 状态码
		info = getJsonString(object, "errormsg");// 成功为空失败有消息提示
		getJsonArray(object, "result", Ticket.class, tickets);
	}

	public static class Ticket {
		public String id = "";
		/**
		 * Filled from the "ImageUrl" key, not from "picurl".
		 */
		public String picurl = "";
		public String title = "";
		/**
		 * Read from the "MemberID" key, whose capital ID must match exactly.
		 */
		public String merberid = "";// memberid
		public String weburl = "";

		/**
		 * This constructor declares only JSONException; a null or empty value keeps the ""
		 * default, so the fields stay non-null.
		 */
		public Ticket(JSONObject object) throws JSONException {
			if (!TextUtils.isEmpty(getJsonString(object, "Id"))) {
				this.id = getJsonString(object, "Id");
			}
			if (!TextUtils.isEmpty(getJsonString(object, "ImageUrl"))) {
				this.picurl = getJsonString(object, "ImageUrl");
			}
			if (!TextUtils.isEmpty(getJsonString(object, "Title"))) {
				this.title = getJsonString(object, "Title");
			}
			if (!TextUtils.isEmpty(getJsonString(object, "MemberID"))) {
				this.merberid = getJsonString(object, "MemberID");
			}
			if (!TextUtils.isEmpty(getJsonString(object, "WebUrl"))) {
				this.weburl = getJsonString(object, "WebUrl");
			}
		}
	}

}

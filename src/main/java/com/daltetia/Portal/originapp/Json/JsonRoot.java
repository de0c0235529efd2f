/*
 * Parses a category list into status, message and Ticket rows of id and type name. build logs the
 * raw JSON, reads "error" and "errormsg", and fills tickets from "result" via getJsonArray.
 */
package com.daltetia.Portal.originapp.Json;

import android.text.TextUtils;

import com.mdx.mobile.json.JsonData;
import com.mdx.mobile.log.MLog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonRoot extends JsonData {
	public String error;
	public ArrayList<Ticket> tickets = new ArrayList<JsonRoot.Ticket>();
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
		public String typename = "";

		public Ticket(JSONObject object) throws JSONException {
			// A null or empty "Id" or "TypeName" keeps the "" default.
			if (!TextUtils.isEmpty(getJsonString(object, "Id"))) {
				this.id = getJsonString(object, "Id");
			}
			if (!TextUtils.isEmpty(getJsonString(object, "TypeName"))) {
				this.typename = getJsonString(object, "TypeName");
			}
		}
	}
}

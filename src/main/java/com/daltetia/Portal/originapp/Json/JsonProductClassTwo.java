/*
 * Parses a category response whose rows use the "Id2" and "TypeName2" keys into status, message
 * and Ticket rows. build logs the raw JSON, reads "error" and "errormsg", and fills tickets from
 * "result" via getJsonArray.
 */
package com.daltetia.Portal.originapp.Json;

import android.text.TextUtils;

import com.mdx.mobile.json.JsonData;
import com.mdx.mobile.log.MLog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonProductClassTwo extends JsonData {

	public String error;
	public ArrayList<Ticket> tickets = new ArrayList<JsonProductClassTwo.Ticket>();
	public String info;

	@Override
	public void build(JSONObject object) throws Exception {
		MLog.D(object.toString());
		error = getJsonString(object, "error");// 状态码
		info = getJsonString(object, "errormsg");// 成功为空失败有消息提示
		getJsonArray(object, "result", Ticket.class, tickets);
	}

	public static class Ticket {
		public String id1 = "";
		public String typename1 = "";
		public String id2 = "";
		public String typename2 = "";

		public Ticket(JSONObject object) throws JSONException {
			// The "Id2" and "TypeName2" keys fill id2 and typename2; a null or empty value keeps
			// the "" default.
			if (!TextUtils.isEmpty(getJsonString(object, "Id2"))) {
				this.id2 = getJsonString(object, "Id2");
			}
			if (!TextUtils.isEmpty(getJsonString(object, "TypeName2"))) {
				this.typename2 = getJsonString(object, "TypeName2");
			}
		}
	}
}

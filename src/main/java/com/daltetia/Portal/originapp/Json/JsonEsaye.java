/*
 * Logs the raw JSON, then keeps the value under the "result" key as the string code.
 */
package com.daltetia.Portal.originapp.Json;

import com.mdx.mobile.json.JsonData;
import com.mdx.mobile.log.MLog;

import org.json.JSONObject;

public class JsonEsaye extends JsonData {

	public String code;

	@Override
	public void build(JSONObject object) throws Exception {
		MLog.D(object.toString());
		code = getJsonString(object, "result");

	}
}

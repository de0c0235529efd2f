/*
 * Parses a product list response into status, message and Yellow rows, all held as strings: id,
 * title, company name, member id, image URL, price, intro, remark and row number. build logs the
 * raw JSON, reads "error" and "errormsg", and then passes "result", Yellow.class and yellowlist to
 * getJsonArray.
 */
package com.daltetia.Portal.originapp.Json;

import android.text.TextUtils;

import com.mdx.mobile.json.JsonData;
import com.mdx.mobile.log.MLog;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonProductchildlist extends JsonData {
	public String error;
	public ArrayList<Yellow> yellowlist = new ArrayList<JsonProductchildlist.Yellow>();
	public String info;

	@Override
	public void build(JSONObject object) throws Exception {
		MLog.D(object.toString());
		error = getJsonString(object, "error");// 状态码
		info = getJsonString(object, "errormsg");// 成功为空失败有消息提示
		getJsonArray(object, "result", Yellow.class, yellowlist);
	}

	/**
	 * Serializable, so a row can go wherever Java serialization is needed; every field is a
	 * String, so the whole row serializes.
	 */
	public static class Yellow implements Serializable {
		public String Id = "";
		public String Title = "";
		public String CName = "";
		public String MemberId = "";
		public String ImageUrl = "";
		/**
		 * Kept as the string the server sent; with no numeric parsing, formatting such as decimals
		 * stays as it was.
		 */
		public String Price = "";
		public String Intro = "";
		public String Remark = "";
		public String RowNumber = "";

		public Yellow(JSONObject object) throws JSONException,
				UnsupportedEncodingException {
			// A null or empty value leaves the "" default, so each field stays non-null; keys
			// match the field names exactly.
			if (!TextUtils.isEmpty(getJsonString(object, "Id"))) {
				this.Id = getJsonString(object, "Id");
			}
			if (!TextUtils.isEmpty(getJsonString(object, "Title"))) {
				this.Title = getJsonString(object, "Title");
			}
			if (!TextUtils.isEmpty(getJsonString(object, "CName"))) {
				this.CName = getJsonString(object, "CName");
			}
			if (!TextUtils.isEmpty(getJsonString(object, "MemberId"))) {
				this.MemberId = getJsonString(object, "MemberId");
			}
			if (!TextUtils.isEmpty(getJsonString(object, "ImageUrl"))) {
				this.ImageUrl = getJsonString(object, "ImageUrl");
			}
			if (!TextUtils.isEmpty(getJsonString(object, "Price"))) {
				this.Price = getJsonString(object, "Price");
			}
			if (!TextUtils.isEmpty(getJsonString(object, "Intro"))) {
				this.Intro = getJsonString(object, "Intro");
			}
			if (!TextUtils.isEmpty(getJsonString(object, "Remark"))) {
				this.Remark = getJsonString(object, "Remark");
			}
			if (!TextUtils.isEmpty(getJsonString(object, "RowNumber"))) {
				this.RowNumber = getJsonString(object, "RowNumber");
			}
		}

	}
}

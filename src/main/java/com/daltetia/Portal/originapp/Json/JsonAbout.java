package com.daltetia.Portal.originapp.Json;

import android.text.TextUtils;

import com.mdx.mobile.json.JsonData;
import com.mdx.mobile.log.MLog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonAbout extends JsonData {

	public String error;
	/**
	 * Starts as an empty list, so readers need no null check even if build never reaches
	 * getJsonArray.
	 */
	public ArrayList<About> aboutlist = new ArrayList<JsonAbout.About>();
	public String info;

	@Override
	public void build(JSONObject object) throws Exception {
		MLog.D(object.toString());
		error = getJsonString(object, "error");// 状态码
		// The message is taken from the "errormsg" key; the field name info does not match it.
		info = getJsonString(object, "errormsg");// 成功为空失败有消息提示
		getJsonArray(object, "result", About.class, aboutlist);
	}

	public static class About {
		public String Id = "";
		public String CName = "";// 单位名称
		public String LinkMan = "";// 联系人
		public String Mobile = "";// 电话
		public String Address = "";// 地址
		public String ImageUrl = "";
		public String CopyrightInfo = "";
		public String CopyrightImg = "";// 版权图片

		/**
		 * Each key is read once for the emptiness test and again for the assignment; a null or
		 * empty value leaves the "" default, so no field ends up null. For
		 * {"CName":"","Mobile":"123"}, CName stays "" and Mobile becomes "123".
		 */
		public About(JSONObject object) throws JSONException,
				UnsupportedEncodingException {
			if (!TextUtils.isEmpty(getJsonString(object, "CopyrightInfo"))) {
				this.CopyrightInfo = getJsonString(object, "CopyrightInfo");
			}
			if (!TextUtils.isEmpty(getJsonString(object, "CopyrightImg"))) {
				this.CopyrightImg = getJsonString(object, "CopyrightImg");
			}
			if (!TextUtils.isEmpty(getJsonString(object, "Id"))) {
				this.Id = getJsonString(object, "Id");
			}
			if (!TextUtils.isEmpty(getJsonString(object, "CName"))) {
				this.CName = getJsonString(object, "CName");
			}
			if (!TextUtils.isEmpty(getJsonString(object, "LinkMan"))) {
				this.LinkMan = getJsonString(object, "LinkMan");
			}
			if (!TextUtils.isEmpty(getJsonString(object, "Mobile"))) {
				this.Mobile = getJsonString(object, "Mobile");
			}
			if (!TextUtils.isEmpty(getJsonString(object, "Address"))) {
				this.Address = getJsonString(object, "Address");
			}
			if (!TextUtils.isEmpty(getJsonString(object, "ImageUrl"))) {
				this.ImageUrl = getJsonString(object, "ImageUrl");
			}
		}

	}
}

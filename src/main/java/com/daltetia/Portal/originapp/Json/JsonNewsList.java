/*
 * Parses a news list response into status, message and News rows that carry an id, title, image
 * URL, publish time, intro, collect flag and origin. build logs the raw JSON, reads "error" and
 * "errormsg", and then passes "result", News.class and newslist to getJsonArray.
 */
package com.daltetia.Portal.originapp.Json;

import android.text.TextUtils;

import com.mdx.mobile.json.JsonData;
import com.mdx.mobile.log.MLog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonNewsList extends JsonData {

	public String error;
	public ArrayList<News> newslist = new ArrayList<JsonNewsList.News>();
	public String info;

	@Override
	public void build(JSONObject object) throws Exception {
		MLog.D(object.toString());
		error = getJsonString(object, "error");// 状态码
		info = getJsonString(object, "errormsg");// 成功为空失败有消息提示
		getJsonArray(object, "result", News.class, newslist);
	}

	/**
	 * Lower-case fields are filled from capitalised keys, so pubtime comes from "PubTime"; keys
	 * must match exactly.
	 */
	public static class News {
		public String id = "";
		public String title = "";// 标题
		public String imageurl = "";// 图片地址
		public String pubtime = "";// 时间
		public String intro = "";// 说明
		/**
		 * Kept as the raw string; it is not turned into a boolean here.
		 */
		public String iscollect = "";
		public String origin = "";

		public News(JSONObject object) throws JSONException,
				UnsupportedEncodingException {
			// A null or empty value keeps the "" default, so each field stays non-null. For
			// {"Title":"A","Intro":""}, title becomes "A" and intro stays "".
			if (!TextUtils.isEmpty(getJsonString(object, "Id"))) {
				this.id = getJsonString(object, "Id");
			}
			if (!TextUtils.isEmpty(getJsonString(object, "Title"))) {
				this.title = getJsonString(object, "Title");
			}
			if (!TextUtils.isEmpty(getJsonString(object, "ImageUrl"))) {
				this.imageurl = getJsonString(object, "ImageUrl");
			}
			if (!TextUtils.isEmpty(getJsonString(object, "PubTime"))) {
				this.pubtime = getJsonString(object, "PubTime");
			}
			if (!TextUtils.isEmpty(getJsonString(object, "Intro"))) {
				this.intro = getJsonString(object, "Intro");
			}
			if (!TextUtils.isEmpty(getJsonString(object, "IsCollect"))) {
				this.iscollect = getJsonString(object, "IsCollect");
			}
			if (!TextUtils.isEmpty(getJsonString(object, "Origin"))) {
				this.origin = getJsonString(object, "Origin");
			}
		}

	}
}

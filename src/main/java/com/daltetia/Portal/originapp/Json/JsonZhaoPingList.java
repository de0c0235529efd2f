/*
 * Parses a recruitment-list reply into News items. build logs the JSON, stores "error" and
 * "errormsg" unchecked, then sends the "result" array with News.class and newslist to
 * getJsonArray. Each News constructor copies ten keys, keeping "" for any key whose value is null
 * or empty.
 */
package com.daltetia.Portal.originapp.Json;

import android.text.TextUtils;

import com.mdx.mobile.json.JsonData;
import com.mdx.mobile.log.MLog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

  public class JsonZhaoPingList extends JsonData {
  
  
      /**
       * Shares its name and element class name with JsonSoftRecomend, but this News is a different
       * nested type with different fields.
       */
      public ArrayList<News> newslist = new ArrayList<News>();
      public String error;
      public String info;
	      /**
	       * Field names here do not always follow the key names: iscollect is filled from
	       * "IsCollect" and imageurl from "ImageUrl".
	       */
	      public static class  News{
		        public  String id="";
		        public  String title="";
		        public  String imageurl="";
		        public  String pubtime="";
		        public  String intro="";
		        public  String iscollect="";
		        public  String origin="";
		        /**
		         * RowNumber, TypeName and CName keep the exact case of their keys, unlike the
		         * lower-case fields above.
		         */
		        public String RowNumber="";
		        public String TypeName="";
		       public String CName="";
       
         /**
          * Keys are read in a different order than the fields are declared. Each test is
          * independent, so the order has no effect on the result.
          */
         public News(JSONObject json)throws JSONException, UnsupportedEncodingException {
             if (!TextUtils.isEmpty(getJsonString(json, "Id"))) {
            	  id = getJsonString(json, "Id");
              }	  		   
             if (!TextUtils.isEmpty(getJsonString(json, "TypeName"))) {
           	  TypeName = getJsonString(json, "TypeName");
             }
             if (!TextUtils.isEmpty(getJsonString(json, "CName"))) {
           	  CName = getJsonString(json, "CName");
             }
             if (!TextUtils.isEmpty(getJsonString(json, "RowNumber"))) {
           	  RowNumber = getJsonString(json, "RowNumber");
             }
              if (!TextUtils.isEmpty(getJsonString(json, "Title"))) {
            	  title = getJsonString(json, "Title");
              }
              if (!TextUtils.isEmpty(getJsonString(json, "ImageUrl"))) {
            	  imageurl = getJsonString(json, "ImageUrl");
              }
              if (!TextUtils.isEmpty(getJsonString(json, "PubTime"))) {
            	  pubtime = getJsonString(json, "PubTime");
              }
              if (!TextUtils.isEmpty(getJsonString(json, "Intro"))) {
            	  intro = getJsonString(json, "Intro");
              }
              if (!TextUtils.isEmpty(getJsonString(json, "IsCollect"))) {
            	  iscollect = getJsonString(json, "IsCollect");
              }
              if (!TextUtils.isEmpty(getJsonString(json, "Origin"))) {
            	  origin = getJsonString(json, "Origin");
              }
              
        }
      }
           //总信息的实体			  
	   public  JsonZhaoPingList(){
	   }
      @Override
      public void build(JSONObject json) throws Exception {
    	  MLog.D(json.toString());
    	  error = getJsonString(json, "error");
    	  info = getJsonString(json, "errormsg");
          // The key is "result", as in the other list replies here, not "datalist".
          getJsonArray(json, "result", News.class, newslist);
      }
     
  }

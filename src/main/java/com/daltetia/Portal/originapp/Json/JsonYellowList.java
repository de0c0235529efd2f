/*
 * Parses a yellow-pages list reply into Yellow entries. build logs the JSON, records "error" and
 * "errormsg", then passes the "result" array, Yellow.class and yellowlist to getJsonArray. The
 * Yellow constructor copies nine capitalised keys into mostly lower-case fields.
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

  /**
   		黄页列表
                        * 
                        */
  public class JsonYellowList extends JsonData {
  
  
      public ArrayList<Yellow> yellowlist = new ArrayList<Yellow>();
      public String error;
      public String info;
	      /**
	       * Serializable, so a Yellow can go through Java serialization, for example as an Intent
	       * extra. Every field is a String, so nothing else needs to be serializable.
	       */
	      public static class  Yellow implements Serializable{
	        public  String id="";
	        public  String title="";
	        public  String logo="";
	        public  String phone="";
	        public  String address="";
	        public  String typename="";
	        public  String intro="";
	        /**
	         * Copied from "IsCollect" as text; no boolean conversion is done here.
	         */
	        public  String iscollect="";
	        /**
	         * Keeps the capital C of its "Coordinate" key, unlike the other fields, and holds the
	         * raw text unparsed.
	         */
	        public  String Coordinate="";
        
          /**
           * A key is copied only when its value is non-empty by TextUtils.isEmpty; otherwise the
           * field stays "". So a reply without "Logo" gives logo == "" rather than null.
           */
          public Yellow(JSONObject json)throws JSONException, UnsupportedEncodingException {
              if (!TextUtils.isEmpty(getJsonString(json, "Id"))) {
            	  id = getJsonString(json, "Id");
              }	  		   
              if (!TextUtils.isEmpty(getJsonString(json, "Title"))) {
            	  title = getJsonString(json, "Title");
              }
              if (!TextUtils.isEmpty(getJsonString(json, "Logo"))) {
            	  logo = getJsonString(json, "Logo");
              }
              if (!TextUtils.isEmpty(getJsonString(json, "Phone"))) {
            	  phone = getJsonString(json, "Phone");
              }  
              if (!TextUtils.isEmpty(getJsonString(json, "Address"))) {
            	  address = getJsonString(json, "Address");
              }
              if (!TextUtils.isEmpty(getJsonString(json, "TypeName"))) {
            	  typename = getJsonString(json, "TypeName");
              }
              if (!TextUtils.isEmpty(getJsonString(json, "Intro"))) {
            	  intro = getJsonString(json, "Intro");
              }
              if (!TextUtils.isEmpty(getJsonString(json, "IsCollect"))) {
            	  iscollect = getJsonString(json, "IsCollect");
              } 
              if (!TextUtils.isEmpty(getJsonString(json, "Coordinate"))) {
            	  Coordinate = getJsonString(json, "Coordinate");
              }
        }
      }
           //总信息的实体			  
	   public  JsonYellowList(){
	   }
      @Override
      public void build(JSONObject json) throws Exception {
    	  MLog.D(json.toString());
    	  error = getJsonString(json, "error");
    	  info = getJsonString(json, "errormsg");
          // Runs last, after error and info are stored, so the status fields are set before any
          // element parsing can fail.
          getJsonArray(json, "result", Yellow.class, yellowlist);
      }
     
  }

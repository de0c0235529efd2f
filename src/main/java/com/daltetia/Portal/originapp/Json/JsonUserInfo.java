/*
 * Reads a user-information reply into a list of UserInfo records. build logs the JSON, keeps
 * "error" and "errormsg", then gives the "result" array to getJsonArray with UserInfo.class and
 * userlist. Each record maps capitalised keys such as "NickName" onto lower-camel fields.
 */
package com.daltetia.Portal.originapp.Json;

import android.text.TextUtils;

import com.mdx.mobile.json.JsonData;
import com.mdx.mobile.log.MLog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

 /**
  		 * 获取用户信息	
                       * 
                       */
  public class JsonUserInfo extends JsonData {
  
  
      /**
       * Holds the result as a list even though one user is the usual reading; callers pick the
       * entry they need.
       */
      public ArrayList<UserInfo> userlist = new ArrayList<UserInfo>();
      public String error;
      public String info;
	      public static class UserInfo{
	            public  String nickName="";
	            public  String brandType="";
	            public  String sex="";
	            public  String phone="";
	            public  String imageUrl="";
	            public  String email="";
	        
        
            /**
             * Every field starts as "" and is overwritten only by a value that is neither null nor
             * empty. For example, a missing "Sex" key leaves sex as "".
             */
            public UserInfo(JSONObject json)throws JSONException, UnsupportedEncodingException {
              if (!TextUtils.isEmpty(getJsonString(json, "NickName"))) {
            	  nickName = getJsonString(json, "NickName");
              }
              if (!TextUtils.isEmpty(getJsonString(json, "BrandType"))) {
            	  brandType = getJsonString(json, "BrandType");
              }
              if (!TextUtils.isEmpty(getJsonString(json, "Sex"))) {
            	  sex = getJsonString(json, "Sex");
              }
              // The empty then-branch keeps the default, so Phone follows the same rule as the
              // other keys, just written the other way round.
              if (TextUtils.isEmpty(getJsonString(json, "Phone"))) {
                  
              } else {                  
            	  phone = getJsonString(json, "Phone");
              }
              if (!TextUtils.isEmpty(getJsonString(json, "ImageUrl"))) {
            	  imageUrl = getJsonString(json, "ImageUrl");
              }
              // Same inverted test as Phone: only a non-empty "Email" replaces the "" default.
              if (TextUtils.isEmpty(getJsonString(json, "Email"))) {
                  
              } else {                  
            	  email = getJsonString(json, "Email");
              }
              
          }
      }
           //总信息的实体			  
	   public  JsonUserInfo(){
	   }
      @Override
      public void build(JSONObject json) throws Exception {
    	  MLog.D(json.toString());
    	  error = getJsonString(json, "error");
    	  info = getJsonString(json, "errormsg");
          // userlist is the list that getJsonArray receives; build does not clear it beforehand.
          getJsonArray(json, "result", UserInfo.class, userlist);
      }
      
     
  }

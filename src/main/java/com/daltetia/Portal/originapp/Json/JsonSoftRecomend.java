/*
 * Turns a server JSON reply into a list of software entries plus two status strings. build logs
 * the reply, copies the "error" and "errormsg" values, then hands the "datalist" array to the
 * inherited getJsonArray together with News.class and newslist. Each News is filled from one
 * element by its own constructor.
 */
package com.daltetia.Portal.originapp.Json;

import android.text.TextUtils;

import com.mdx.mobile.json.JsonData;
import com.mdx.mobile.log.MLog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

  public class JsonSoftRecomend extends JsonData {
  
  
      /**
       * Created once with the object, not in build; it is the list that build passes to
       * getJsonArray.
       */
      public ArrayList<News> newslist = new ArrayList<News>();
      public String error;
      public String info;
	      public static class  News{  
		        public  String id="";
		        public  String url="";
		        public  String icon_url="";
		        public  String title="";
		        public  String star="";
		        public  String softsize="";
		        
	          /**
	           * Each key is read twice, once for the test and once for the copy. A null or empty
	           * value, as TextUtils.isEmpty judges it, leaves the field at "", so no field is null
	           * after construction. Because News is a static nested class, getJsonString must be a
	           * static member that JsonData provides.
	           */
	          public News(JSONObject json)throws JSONException, UnsupportedEncodingException {
	              if (!TextUtils.isEmpty(getJsonString(json, "id"))) {
	            	  id = getJsonString(json, "id");
	              }	  		   
	              if (!TextUtils.isEmpty(getJsonString(json, "url"))) {
	            	  url = getJsonString(json, "url");
	              }
	              if (!TextUtils.isEmpty(getJsonString(json, "icon_url"))) {
	            	  icon_url = getJsonString(json, "icon_url");
	              }
	              if (!TextUtils.isEmpty(getJsonString(json, "title"))) {
	            	  title = getJsonString(json, "title");
	              }  
	              if (!TextUtils.isEmpty(getJsonString(json, "star"))) {
	            	  star = getJsonString(json, "star");
	              }
	              if (!TextUtils.isEmpty(getJsonString(json, "softsize"))) {
	            	  softsize = getJsonString(json, "softsize");
	              }
	        }
	      }
	           //总信息的实体			  
		   public  JsonSoftRecomend(){
		   }
	      @Override
	      public void build(JSONObject json) throws Exception {
	    	  MLog.D(json.toString());
	    	  // error and info skip the empty check that the item fields get, so they hold
	    	  // whatever getJsonString returns.
	    	  error = getJsonString(json, "error");
	    	  info = getJsonString(json, "errormsg");
              getJsonArray(json, "datalist", News.class, newslist);
	      }

     
  }

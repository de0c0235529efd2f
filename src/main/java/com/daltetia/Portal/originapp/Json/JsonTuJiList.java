/*
 * Parses a picture-set list reply. build logs the JSON, stores "error" and "errormsg", and passes
 * the "result" array, Ticket.class and tickets to getJsonArray. Each Ticket constructor then
 * copies six keys from one element.
 */
package com.daltetia.Portal.originapp.Json;

import android.text.TextUtils;

import com.mdx.mobile.json.JsonData;
import com.mdx.mobile.log.MLog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

  /**
   		圖集列表的json数据类
                        * 
                        */
 public class JsonTuJiList extends JsonData {
 
 
        /**
         * Filled from "result" rather than the "datalist" key that JsonSoftRecomend reads.
         */
        public ArrayList<Ticket> tickets = new ArrayList<Ticket>();
        public String error;
        public String info;
	      public static class Ticket{
              public  String	Id="";
              public  String	Name="";
              public  String	ImageUrl="";
              public  String	KeyWord="";
              public  String	UpdateTime="";
              public  String	RowNumber="";
         
	            
	          /**
	           * Keys are case-sensitive and match the field names exactly ("Id", "Name", ...). A
	           * key whose value is null or empty keeps the "" default, so the fields are never
	           * null. RowNumber and UpdateTime stay strings; no number or date parsing happens
	           * here.
	           */
	          public Ticket(JSONObject json)throws  JSONException {
	              if (!TextUtils.isEmpty(getJsonString(json, "Id"))) {
	            	  Id = getJsonString(json, "Id");
	              }
	              if (!TextUtils.isEmpty(getJsonString(json, "Name"))) {
	            	  Name = getJsonString(json, "Name");
	              }
	              if (!TextUtils.isEmpty(getJsonString(json, "ImageUrl"))) {
	            	  ImageUrl = getJsonString(json, "ImageUrl");
	              }
	              if (!TextUtils.isEmpty(getJsonString(json, "KeyWord"))) {
	            	  KeyWord = getJsonString(json, "KeyWord");
	              }	
	              if (!TextUtils.isEmpty(getJsonString(json, "UpdateTime"))) {
	            	  UpdateTime = getJsonString(json, "UpdateTime");
	              }	
	              if (!TextUtils.isEmpty(getJsonString(json, "RowNumber"))) {
	            	  RowNumber = getJsonString(json, "RowNumber");
	              }	
	              
	              
	        }
	      }
	           //总信息的实体			  
		   public  JsonTuJiList(){
		   }
	      @Override
	      public void build(JSONObject json) throws Exception {
	    	  MLog.D(json.toString());
	    	  error = getJsonString(json, "error");
	    	  info = getJsonString(json, "errormsg");
              // Runs after error and info are set, so those two are already stored even if reading
              // the array throws.
              getJsonArray(json, "result", Ticket.class, tickets);
	      }
     
  }

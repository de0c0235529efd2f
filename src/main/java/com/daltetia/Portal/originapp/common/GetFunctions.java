/*
 * Wraps one remote JSON service for the portal app. Each instance method fills a list of
 * name/value pairs that includes MHID, hands it with the endpoint URL to a shared JSONParser, and
 * turns the reply's "result" member into model objects, string maps, a flag, a numeric code or raw
 * text. Ids and credentials are copied from Constant once, in the constructor, and reused by later
 * calls on the same instance. The list readers share one contract: null when the parser returns
 * null, when "result" is null or reads as "null", or when an expected key is missing, and an empty
 * list for an empty array. Two static helpers download raw bytes from a URL apart from the JSON
 * path.
 */
package com.daltetia.Portal.originapp.common;

import android.util.Log;

import com.daltetia.Portal.originapp.constant.Constant;
import com.daltetia.Portal.originapp.utils.Collect;
import com.daltetia.Portal.originapp.utils.Comment;
import com.daltetia.Portal.originapp.utils.GetType;
import com.daltetia.Portal.originapp.utils.GetType1Object;
import com.daltetia.Portal.originapp.utils.GetType2Object;
import com.daltetia.Portal.originapp.utils.HomeBusiness;
import com.daltetia.Portal.originapp.utils.HomeCompany;
import com.daltetia.Portal.originapp.utils.HomeExhibition;
import com.daltetia.Portal.originapp.utils.HomeInfo;
import com.daltetia.Portal.originapp.utils.HomeProduct;
import com.daltetia.Portal.originapp.utils.HomeRecruit;
import com.daltetia.Portal.originapp.utils.LoginData;
import com.daltetia.Portal.originapp.utils.UserInfo;
import com.daltetia.Portal.originapp.utils.UserResume;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetFunctions {
	/**
	 * Endpoint address passed to the parser on every request. It is copied from Constant.URL when
	 * the instance is built, so a later change to Constant.URL is not seen by this instance.
	 */
	private String URL = null;
	/**
	 * Portal id sent as the MHID parameter by every instance method, whether it reads lists or
	 * writes data.
	 */
	private String MHID = null;
	/**
	 * Filled from Constant.MHID, the same value as MHID. GetYellow, GetYellowByType and
	 * GetSTreadLead send it as MemberId. The other member-scoped calls take the member id as an
	 * argument instead.
	 */
	private String MemberId = null;
	/**
	 * Login id sent with the account calls, such as collect, comment, buy, subscribe, detail,
	 * profile and resume. A value set in Constant after construction is only sent by an instance
	 * built afterwards.
	 */
	private String LoginId = null;
	/**
	 * UserName and UserPass go out as ordinary request parameters next to LoginId. Register and
	 * Login declare parameters with the same names, which shadow these fields inside those two
	 * methods.
	 */
	private String UserName = null;
	private String UserPass = null;
	/**
	 * Single parser shared by all calls on this instance. Each method treats a null return from
	 * getJSONFromUrl as a failed request and checks for it before reading "result".
	 */
	private JSONParser jsonParser;

	/**
	 * Copies the current Constant values into fields. Build a new GetFunctions after Constant
	 * changes so that later requests carry the new ids and credentials.
	 */
	public GetFunctions() {
		this.URL = Constant.URL;
		this.MHID = Constant.MHID;
		this.MemberId = Constant.MHID;
		this.LoginId = Constant.LoginId;
		this.UserName = Constant.UserName;
		this.UserPass = Constant.UserPass;
		jsonParser = new JSONParser();
	}

	/**
	 * Fetches type rows for UType and Method and returns each row as a map whose keys "Id" and
	 * "TypeName" hold strings. The result is null when there is no reply, when "result" reads as
	 * "null", or when any row lacks either key. An empty array gives an empty list.
	 */
	public ArrayList<HashMap<String, Object>> GetNewType(String UType,
			String Method) {
		ArrayList<HashMap<String, Object>> list = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("UType", UType));
		params.add(new BasicNameValuePair("MHID", MHID));
		params.add(new BasicNameValuePair("Method", Method));
		ArrayList<HashMap<String, Object>> list_value = new ArrayList<HashMap<String, Object>>();
		JSONObject jObj = jsonParser.getJSONFromUrl(URL, params);
		if (jObj != null) {
			try {
				// On a JSON null, org.json getString returns the text "null", so this one string
				// test catches both a JSON null and a literal "null" string.
				if (!jObj.getString("result").equals("null")) {
					// The cast expects any other value to be a JSONArray. An object or a plain
					// string here raises ClassCastException, and the JSONException handler below
					// does not catch it.
					JSONArray tu = (JSONArray) jObj.get("result");
					for (int n = 0; n < tu.length(); n++) {
						HashMap<String, Object> map = new HashMap<String, Object>();
						JSONObject gardDetail = (JSONObject) tu.get(n);
						map.put("Id", gardDetail.getString("Id"));
						map.put("TypeName", gardDetail.getString("TypeName"));
						list_value.add(map);
					}
					// The list is published only after every row has parsed. A JSONException
					// halfway through therefore makes the method return null rather than a partial
					// list.
					list = list_value;
				}
			} catch (JSONException e) {
				list = null;
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * Same reply handling as GetNewType, but builds HomeInfo objects from seven string fields.
	 * Here the list starts non-null and each failure path overwrites it with null. The outcomes
	 * are the same: null for no reply, a "null" result or a missing key, and empty for an empty
	 * array.
	 */
	public List<HomeInfo> GetNews(String UType, String Method) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("UType", UType));
		params.add(new BasicNameValuePair("MHID", MHID));
		params.add(new BasicNameValuePair("Method", Method));
		// Recommend is fixed at "1", so this method never sends any other value for that
		// parameter.
		params.add(new BasicNameValuePair("Recommend", "1"));
		List<HomeInfo> list = new ArrayList<HomeInfo>();
		JSONObject jObj = jsonParser.getJSONFromUrl(URL, params);
		if (jObj == null) {
			list = null;
		} else {
			try {
				if (jObj.getString("result").equals("null")) {
					list = null;
				} else {
					JSONArray tu = (JSONArray) jObj.get("result");
					for (int n = 0; n < tu.length(); n++) {
						JSONObject gardDetail = (JSONObject) tu.get(n);
						String Id = gardDetail.getString("Id");
						String Title = gardDetail.getString("Title");
						String ImageUrl = gardDetail.getString("ImageUrl");
						String Intro = gardDetail.getString("Intro");
						String PubTime = gardDetail.getString("PubTime");
						String IsCollect = gardDetail.getString("IsCollect");
						String Origin = gardDetail.getString("Origin");
						list.add(new HomeInfo(Id, Title, ImageUrl, Intro,
								PubTime, IsCollect, Origin));
					}
				}
			} catch (JSONException e) {
				// Setting null here also discards rows already added, so the caller never receives
				// a partial list.
				list = null;
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * Sends the GetNews request plus a TypeId filter and parses the reply into the same HomeInfo
	 * shape. The list stays null until the loop completes.
	 */
	public List<HomeInfo> GetNewsByType(String UType, String Method,
			String typeid) {
		List<HomeInfo> list = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("UType", UType));
		params.add(new BasicNameValuePair("MHID", MHID));
		params.add(new BasicNameValuePair("Method", Method));
		params.add(new BasicNameValuePair("TypeId", typeid));
		params.add(new BasicNameValuePair("Recommend", "1"));
		List<HomeInfo> list_value = new ArrayList<HomeInfo>();
		JSONObject jObj = jsonParser.getJSONFromUrl(URL, params);
		if (jObj != null) {
			try {
				if (!jObj.getString("result").equals("null")) {
					JSONArray tu = (JSONArray) jObj.get("result");
					for (int n = 0; n < tu.length(); n++) {
						JSONObject gardDetail = (JSONObject) tu.get(n);
						String id = gardDetail.getString("Id");
						String title = gardDetail.getString("Title");
						String imageurl = gardDetail.getString("ImageUrl");
						String pubtime = gardDetail.getString("PubTime");
						String intro = gardDetail.getString("Intro");
						String iscollect = gardDetail.getString("IsCollect");
						String origin = gardDetail.getString("Origin");
						// The locals are read with pubtime before intro, but the constructor call
						// passes intro before pubtime. This keeps the argument order used in
						// GetNews.
						list_value.add(new HomeInfo(id, title, imageurl, intro,
								pubtime, iscollect, origin));
					}
					list = list_value;
				}
			} catch (JSONException e) {
				list = null;
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * Always requests Method "NewAd", so only UType varies between calls. Each row becomes a map
	 * with five string keys: Id, Column1, Title, MemberID and WebUrl. Callers must read the map
	 * with exactly that key spelling, "MemberID", which is not the "MemberId" request parameter
	 * used elsewhere.
	 */
	public ArrayList<HashMap<String, Object>> GetNewAd(String UType) {
		ArrayList<HashMap<String, Object>> list = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("UType", UType));
		params.add(new BasicNameValuePair("MHID", MHID));
		params.add(new BasicNameValuePair("Method", "NewAd"));
		ArrayList<HashMap<String, Object>> list_value = new ArrayList<HashMap<String, Object>>();
		JSONObject jObj = jsonParser.getJSONFromUrl(URL, params);
		if (jObj != null) {
			try {
				if (!jObj.getString("result").equals("null")) {
					JSONArray tu = (JSONArray) jObj.get("result");
					for (int n = 0; n < tu.length(); n++) {
						HashMap<String, Object> map = new HashMap<String, Object>();
						JSONObject gardDetail = (JSONObject) tu.get(n);
						map.put("Id", gardDetail.getString("Id"));
						map.put("Column1", gardDetail.getString("Column1"));
						map.put("Title", gardDetail.getString("Title"));
						map.put("MemberID", gardDetail.getString("MemberID"));
						map.put("WebUrl", gardDetail.getString("WebUrl"));
						list_value.add(map);
					}
					list = list_value;
				}
			} catch (JSONException e) {
				list = null;
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * Returns HomeCompany rows filtered by the MemberId field. The constructor's logo slot is
	 * filled from the reply key "Column1", whereas SearchCompany reads "Logo" for the same slot. A
	 * row missing any of the eight keys makes the call return null.
	 */
	public List<HomeCompany> GetYellow(String UType, String Method) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("UType", UType));
		params.add(new BasicNameValuePair("Method", Method));
		params.add(new BasicNameValuePair("MHID", MHID));
		params.add(new BasicNameValuePair("MemberId", MemberId));
		List<HomeCompany> list = new ArrayList<HomeCompany>();
		JSONObject jObj = jsonParser.getJSONFromUrl(URL, params);
		if (jObj == null) {
			list = null;
		} else {
			try {
				if (jObj.getString("result").equals("null")) {
					list = null;
				} else {
					JSONArray tu = (JSONArray) jObj.get("result");
					for (int n = 0; n < tu.length(); n++) {
						JSONObject gardDetail = (JSONObject) tu.get(n);
						String id = gardDetail.getString("Id");
						String title = gardDetail.getString("Title");
						String logo = gardDetail.getString("Column1");
						String phone = gardDetail.getString("Phone");
						String address = gardDetail.getString("Address");
						String typeName = gardDetail.getString("TypeName");
						String intro = gardDetail.getString("Intro");
						String isCollect = gardDetail.getString("IsCollect");
						list.add(new HomeCompany(id, title, logo, phone,
								address, typeName, intro, isCollect));
					}
				}
			} catch (JSONException e) {
				list = null;
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * GetYellow with an added TypeId filter. It uses the same eight keys, the same Column1 logo
	 * mapping and the same null and empty rules.
	 */
	public List<HomeCompany> GetYellowByType(String UType, String Method,
			String typeid) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("UType", UType));
		params.add(new BasicNameValuePair("Method", Method));
		params.add(new BasicNameValuePair("MHID", MHID));
		params.add(new BasicNameValuePair("MemberId", MemberId));
		params.add(new BasicNameValuePair("TypeId", typeid));
		List<HomeCompany> list = new ArrayList<HomeCompany>();
		JSONObject jObj = jsonParser.getJSONFromUrl(URL, params);
		if (jObj == null) {
			list = null;
		} else {
			try {
				if (jObj.getString("result").equals("null")) {
					list = null;
				} else {
					JSONArray tu = (JSONArray) jObj.get("result");
					for (int n = 0; n < tu.length(); n++) {
						JSONObject gardDetail = (JSONObject) tu.get(n);
						String id = gardDetail.getString("Id");
						String title = gardDetail.getString("Title");
						String logo = gardDetail.getString("Column1");
						String phone = gardDetail.getString("Phone");
						String address = gardDetail.getString("Address");
						String typeName = gardDetail.getString("TypeName");
						String intro = gardDetail.getString("Intro");
						String isCollect = gardDetail.getString("IsCollect");
						list.add(new HomeCompany(id, title, logo, phone,
								address, typeName, intro, isCollect));
					}
				}
			} catch (JSONException e) {
				list = null;
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * Returns Id/TypeName pairs as GetType objects. Unlike GetYellow, MemberId comes from the
	 * memberid argument rather than the field, so the caller chooses which member's types are
	 * listed.
	 */
	public List<GetType> GetPType(
			String UType, String Method, String memberid) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("UType", UType));
		params.add(new BasicNameValuePair("Method", Method));
		params.add(new BasicNameValuePair("MHID", MHID));
		params.add(new BasicNameValuePair("MemberId", memberid));
		List<GetType> list = new ArrayList<GetType>();
		JSONObject jObj = jsonParser.getJSONFromUrl(URL, params);
		if (jObj == null) {
			list = null;
		} else {
			try {
				if (jObj.getString("result").equals("null")) {
					list = null;
				} else {
					JSONArray tu = (JSONArray) jObj.get("result");
					for (int n = 0; n < tu.length(); n++) {
						JSONObject gardDetail = (JSONObject) tu.get(n);
						String Id = gardDetail.getString("Id");
						String TypeName = gardDetail.getString("TypeName");
						list.add(new GetType(
								Id, TypeName));
					}
				}
			} catch (JSONException e) {
				list = null;
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * Lists HomeBusiness rows for the MemberId field using the six-argument constructor. No CName,
	 * PubTime or Origin is read from the reply, so rows without those keys still parse here.
	 */
	public List<HomeBusiness> GetSTreadLead(String UType, String Method) {
		List<HomeBusiness> list = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("UType", UType));
		params.add(new BasicNameValuePair("Method", Method));
		params.add(new BasicNameValuePair("MHID", MHID));
		params.add(new BasicNameValuePair("MemberId", MemberId));
		List<HomeBusiness> list_value = new ArrayList<HomeBusiness>();
		JSONObject jObj = jsonParser.getJSONFromUrl(URL, params);
		if (jObj != null) {
			try {
				if (!jObj.getString("result").equals("null")) {
					JSONArray tu = (JSONArray) jObj.get("result");
					for (int n = 0; n < tu.length(); n++) {
						JSONObject gardDetail = (JSONObject) tu.get(n);
						String id = gardDetail.getString("Id");
						String title = gardDetail.getString("Title");
						String typeName = gardDetail.getString("TypeName");
						String intro = gardDetail.getString("Intro");
						String imageUrl = gardDetail.getString("ImageUrl");
						String isCollect = gardDetail.getString("IsCollect");
						// typeName is read third but passed last, after intro, imageUrl and
						// isCollect. Keep this order in step with the six-argument HomeBusiness
						// constructor.
						list_value.add(new HomeBusiness(id, title, intro,
								imageUrl, isCollect, typeName));
					}
					list = list_value;
				}
			} catch (JSONException e) {
				list = null;
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * Lists HomeBusiness rows through the nine-argument constructor, so each row must carry all
	 * nine keys. memberid must be non-null because equals is called on it. The sentinel "-1" drops
	 * the MemberId filter, and any other value is sent as the filter.
	 */
	public List<HomeBusiness> GetTreadLead(String UType, String Method,
			String memberid) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("UType", UType));
		params.add(new BasicNameValuePair("MHID", MHID));
		params.add(new BasicNameValuePair("Method", Method));
		// Example: memberid "-1" sends only UType, MHID and Method, while memberid "42" sends
		// those three plus MemberId=42.
		if (!memberid.equals("-1")) {
			params.add(new BasicNameValuePair("MemberId", memberid));
		}
		List<HomeBusiness> list = new ArrayList<HomeBusiness>();
		JSONObject jObj = jsonParser.getJSONFromUrl(URL, params);
		if (jObj == null) {
			list = null;
		} else {
			try {
				if (jObj.getString("result").equals("null")) {
					list = null;
				} else {
					JSONArray tu = (JSONArray) jObj.get("result");
					for (int n = 0; n < tu.length(); n++) {
						JSONObject gardDetail = (JSONObject) tu.get(n);
						String id = gardDetail.getString("Id");
						String title = gardDetail.getString("Title");
						String cName = gardDetail.getString("CName");
						String pubTime = gardDetail.getString("PubTime");
						String intro = gardDetail.getString("Intro");
						String imageUrl = gardDetail.getString("ImageUrl");
						String isCollect = gardDetail.getString("IsCollect");
						String origin = gardDetail.getString("Origin");
						String typeName = gardDetail.getString("TypeName");
						list.add(new HomeBusiness(id, title, cName, pubTime,
								intro, imageUrl, isCollect, origin, typeName));
					}
				}
			} catch (JSONException e) {
				list = null;
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * Filters by TypeName text rather than by an id, and returns rows in the same nine-field shape
	 * as GetTreadLead. Because of the throws clause, callers must catch or declare
	 * UnsupportedEncodingException.
	 */
	public List<HomeBusiness> GetTreadLeadByType(String UType, String Method,
			String typeName) throws UnsupportedEncodingException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("UType", UType));
		params.add(new BasicNameValuePair("MHID", MHID));
		params.add(new BasicNameValuePair("Method", Method));
		params.add(new BasicNameValuePair("TypeName", typeName));
		List<HomeBusiness> list = new ArrayList<HomeBusiness>();
		JSONObject jObj = jsonParser.getJSONFromUrl(URL, params);
		if (jObj == null) {
			list = null;
		} else {
			try {
				if (jObj.getString("result").equals("null")) {
					list = null;
				} else {
					JSONArray tu = (JSONArray) jObj.get("result");
					for (int n = 0; n < tu.length(); n++) {
						JSONObject gardDetail = (JSONObject) tu.get(n);
						String id = gardDetail.getString("Id");
						String title = gardDetail.getString("Title");
						String cName = gardDetail.getString("CName");
						String pubTime = gardDetail.getString("PubTime");
						String intro = gardDetail.getString("Intro");
						String imageUrl = gardDetail.getString("ImageUrl");
						String isCollect = gardDetail.getString("IsCollect");
						String origin = gardDetail.getString("Origin");
						// Named rowTypeName so it does not shadow the typeName parameter. Its
						// value comes from each reply row, not from the filter that was sent.
						String rowTypeName = gardDetail.getString("TypeName");
						list.add(new HomeBusiness(id, title, cName, pubTime,
								intro, imageUrl, isCollect, origin, rowTypeName));
					}
				}
			} catch (JSONException e) {
				list = null;
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * Sends a subscribe toggle for the company whose id is passed as MemberId, under UType
	 * "Yellow", with the stored LoginId. Returns the "result" text unchanged. It returns null when
	 * there is no reply, when the result reads as "null", or when the key is missing.
	 */
	public String SetSubscribe(String id, String isSubscribe) {
		String result = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("UType", "Yellow"));
		params.add(new BasicNameValuePair("MemberId", id));
		params.add(new BasicNameValuePair("MHID", MHID));
		params.add(new BasicNameValuePair("LoginId", LoginId));
		params.add(new BasicNameValuePair("Method", "SetSubscribe"));
		params.add(new BasicNameValuePair("IsSubscribe", isSubscribe));
		JSONObject jObj = jsonParser.getJSONFromUrl(URL, params);
		if (jObj != null) {
			try {
				if (!jObj.getString("result").equals("null")) {
					result = jObj.getString("result");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Lists HomeExhibition rows for UType and Method. Constructor arguments follow the read order,
	 * with pubtime before intro and imageurl after both.
	 */
	public List<HomeExhibition> GetShow(String UType, String Method) {
		List<HomeExhibition> list = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("UType", UType));
		params.add(new BasicNameValuePair("MHID", MHID));
		params.add(new BasicNameValuePair("Method", Method));
		List<HomeExhibition> list_value = new ArrayList<HomeExhibition>();
		JSONObject jObj = jsonParser.getJSONFromUrl(URL, params);
		if (jObj != null) {
			try {
				if (!jObj.getString("result").equals("null")) {
					JSONArray tu = (JSONArray) jObj.get("result");
					for (int n = 0; n < tu.length(); n++) {
						JSONObject gardDetail = (JSONObject) tu.get(n);
						String id = gardDetail.getString("Id");
						String title = gardDetail.getString("Title");
						String pubtime = gardDetail.getString("PubTime");
						String intro = gardDetail.getString("Intro");
						String imageurl = gardDetail.getString("ImageUrl");
						String isCollect = gardDetail.getString("IsCollect");
						String origin = gardDetail.getString("Origin");
						list_value.add(new HomeExhibition(id, title, pubtime,
								intro, imageurl, isCollect, origin));
					}
					list = list_value;
				}
			} catch (JSONException e) {
				list = null;
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * GetShow with an added TypeId filter. It reads the same seven fields and has the same null
	 * and empty outcomes.
	 */
	public List<HomeExhibition> GetShowByType(String UType, String Method,
			String typeid) {
		List<HomeExhibition> list = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("UType", UType));
		params.add(new BasicNameValuePair("MHID", MHID));
		params.add(new BasicNameValuePair("Method", Method));
		params.add(new BasicNameValuePair("TypeId", typeid));
		List<HomeExhibition> list_value = new ArrayList<HomeExhibition>();
		JSONObject jObj = jsonParser.getJSONFromUrl(URL, params);
		if (jObj != null) {
			try {
				if (!jObj.getString("result").equals("null")) {
					JSONArray tu = (JSONArray) jObj.get("result");
					for (int n = 0; n < tu.length(); n++) {
						JSONObject gardDetail = (JSONObject) tu.get(n);
						String id = gardDetail.getString("Id");
						String title = gardDetail.getString("Title");
						String pubtime = gardDetail.getString("PubTime");
						String intro = gardDetail.getString("Intro");
						String imageurl = gardDetail.getString("ImageUrl");
						String iscollect = gardDetail.getString("IsCollect");
						String origin = gardDetail.getString("Origin");
						list_value.add(new HomeExhibition(id, title, pubtime,
								intro, imageurl, iscollect, origin));
					}
					list = list_value;
				}
			} catch (JSONException e) {
				list = null;
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * Same GetType parsing as GetPType but without MemberId, so the request is scoped by MHID,
	 * UType and Method only. The list stays null until every row has parsed.
	 */
	public List<GetType> GetPType1(
			String UType, String Method) {
		List<GetType> list = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("UType", UType));
		params.add(new BasicNameValuePair("MHID", MHID));
		params.add(new BasicNameValuePair("Method", Method));
		List<GetType> list_value = new ArrayList<GetType>();
		JSONObject jObj = jsonParser.getJSONFromUrl(URL, params);
		if (jObj != null) {
			try {
				if (!jObj.getString("result").equals("null")) {
					JSONArray tu = (JSONArray) jObj.get("result");
					for (int n = 0; n < tu.length(); n++) {
						JSONObject gardDetail = (JSONObject) tu.get(n);
						String id = gardDetail.getString("Id");
						String typeName = gardDetail.getString("TypeName");
						list_value
								.add(new GetType(
										id, typeName));
					}
					list = list_value;
				}
			} catch (JSONException e) {
				list = null;
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * Builds one GetType1Object per reply row, keyed by that row's Id1, with a child list built
	 * from the same row's Id2 and TypeName2. Id1 goes through Integer.parseInt, so a non-numeric
	 * value throws NumberFormatException, which escapes the method. TypeName1 must be present, or
	 * the JSONException path returns null.
	 */
	public List<GetType1Object> GetPType2(String UType, String Method) {
		List<GetType1Object> list = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("UType", UType));
		params.add(new BasicNameValuePair("MHID", MHID));
		params.add(new BasicNameValuePair("Method", Method));
		List<GetType1Object> list_value = new ArrayList<GetType1Object>();
		JSONObject jObj = jsonParser.getJSONFromUrl(URL, params);
		if (jObj != null) {
			try {
				if (!jObj.getString("result").equals("null")) {
					JSONArray tu = (JSONArray) jObj.get("result");
					for (int n = 0; n < tu.length(); n++) {
						JSONObject gardDetail = (JSONObject) tu.get(n);
						int id1 = Integer.parseInt(gardDetail.getString("Id1"));
						String typeName1 = gardDetail.getString("TypeName1");
						String id2 = gardDetail.getString("Id2");
						String typeName2 = gardDetail.getString("TypeName2");
						List<GetType2Object> type2List = new ArrayList<GetType2Object>();
						// The inner loop adds the row's own Id2 pair once, at the index i where i
						// + 1 equals id1. So the child list holds one entry when id1 is between 1
						// and the row count, and none otherwise. Example: with three rows, Id1 "2"
						// matches at i = 1 and gets one child, while Id1 "5" gets an empty list.
						// Rows sharing an Id1 become separate objects.
						for (int i = 0; i < tu.length(); i++) {
							if (id1 == i + 1) {
								type2List.add(new GetType2Object(id2, typeName2));
								Log.v("getType2=======", "getType2======" + id2);
							}
						}
						// id1 goes back through String.valueOf, so a reply value such as "07"
						// comes out as "7".
						list_value.add(new GetType1Object(String.valueOf(id1),
								type2List));
					}
					Log.v("list=====", "list====" + list_value.size());
					list = list_value;
				}
			} catch (JSONException e) {
				list = null;
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * Lists HomeProduct rows for the TypeId2 filter. Price stays the reply's string and is not
	 * parsed as a number here.
	 */
	public List<HomeProduct> GetProduct(String UType, String Method,
			String typeId2) {
		List<HomeProduct> list = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("UType", UType));
		params.add(new BasicNameValuePair("MHID", MHID));
		params.add(new BasicNameValuePair("Method", Method));
		params.add(new BasicNameValuePair("TypeId2", typeId2));
		List<HomeProduct> list_value = new ArrayList<HomeProduct>();
		JSONObject jObj = jsonParser.getJSONFromUrl(URL, params);
		if (jObj != null) {
			try {
				if (!jObj.getString("result").equals("null")) {
					JSONArray tu = (JSONArray) jObj.get("result");
					for (int n = 0; n < tu.length(); n++) {
						JSONObject gardDetail = (JSONObject) tu.get(n);
						String id = gardDetail.getString("Id");
						String title = gardDetail.getString("Title");
						String cName = gardDetail.getString("CName");
						String price = gardDetail.getString("Price");
						String imageurl = gardDetail.getString("ImageUrl");
						String intro = gardDetail.getString("Intro");
						String remark = gardDetail.getString("Remark");
						list_value.add(new HomeProduct(id, title, cName, price,
								imageurl, intro, remark));
					}
					list = list_value;
				}
			} catch (JSONException e) {
				list = null;
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * GetProduct plus a MemberId filter taken from the argument. It reads the same seven fields,
	 * and the list is nulled on failure rather than assigned on success, with identical outcomes.
	 */
	public List<HomeProduct> GetProduct1(String UType, String Method,
			String typeid2, String memberid) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("UType", UType));
		params.add(new BasicNameValuePair("MHID", MHID));
		params.add(new BasicNameValuePair("Method", Method));
		params.add(new BasicNameValuePair("TypeId2", typeid2));
		params.add(new BasicNameValuePair("MemberId", memberid));
		List<HomeProduct> list = new ArrayList<HomeProduct>();
		JSONObject jObj = jsonParser.getJSONFromUrl(URL, params);
		if (jObj == null) {
			list = null;
		} else {
			try {
				if (jObj.getString("result").equals("null")) {
					list = null;
				} else {
					JSONArray tu = (JSONArray) jObj.get("result");
					for (int n = 0; n < tu.length(); n++) {
						JSONObject gardDetail = (JSONObject) tu.get(n);
						String id = gardDetail.getString("Id");
						String title = gardDetail.getString("Title");
						String cname = gardDetail.getString("CName");
						String price = gardDetail.getString("Price");
						String imageurl = gardDetail.getString("ImageUrl");
						String intro = gardDetail.getString("Intro");
						String remark = gardDetail.getString("Remark");
						list.add(new HomeProduct(id, title, cname, price,
								imageurl, intro, remark));
					}
				}
			} catch (JSONException e) {
				list = null;
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * Places an order for ProductID with BuyCount and BuyRemark, identified by the stored LoginId,
	 * UserName and UserPass. Returns true only when "result" parses to 1. Any other number is
	 * logged and gives false, as do no reply and a missing key.
	 */
	public boolean Buy(String UType, String Method, String ProductID,
			String BuyCount, String BuyRemark) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("UType", UType));
		params.add(new BasicNameValuePair("Method", Method));
		params.add(new BasicNameValuePair("MHID", MHID));
		params.add(new BasicNameValuePair("LoginId", LoginId));
		params.add(new BasicNameValuePair("UserName", UserName));
		params.add(new BasicNameValuePair("UserPass", UserPass));
		params.add(new BasicNameValuePair("ProductID", ProductID));
		params.add(new BasicNameValuePair("BuyCount", BuyCount));
		params.add(new BasicNameValuePair("BuyRemark", BuyRemark));
		JSONObject jObj = jsonParser.getJSONFromUrl(URL, params);
		if (jObj != null) {
			try {
				String result = jObj.getString("result");
				// Integer.parseInt throws NumberFormatException for text such as "null" or "ok".
				// Only JSONException is caught, so such a reply reaches the caller as an exception
				// instead of false.
				int re = Integer.parseInt(result);
				if (re == 1) {
					return true;
				} else {
					Log.v("result=======", "result======" + re);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Lists HomeRecruit rows. memberId uses the same "-1" sentinel as GetTreadLead to leave out
	 * the MemberId filter, and must be non-null.
	 */
	public List<HomeRecruit> GetRecruit(String UType, String Method,
			String memberId) {
		List<HomeRecruit> list = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("UType", UType));
		params.add(new BasicNameValuePair("MHID", MHID));
		params.add(new BasicNameValuePair("Method", Method));
		if (!memberId.equals("-1")) {
			params.add(new BasicNameValuePair("MemberId", memberId));
		}
		List<HomeRecruit> list_value = new ArrayList<HomeRecruit>();
		JSONObject jObj = jsonParser.getJSONFromUrl(URL, params);
		if (jObj != null) {
			try {
				if (!jObj.getString("result").equals("null")) {
					JSONArray tu = (JSONArray) jObj.get("result");
					for (int n = 0; n < tu.length(); n++) {
						JSONObject gardDetail = (JSONObject) tu.get(n);
						String id = gardDetail.getString("Id");
						String title = gardDetail.getString("Title");
						String cName = gardDetail.getString("CName");
						String pubtime = gardDetail.getString("PubTime");
						String intro = gardDetail.getString("Intro");
						String iscollect = gardDetail.getString("IsCollect");
						String origin = gardDetail.getString("Origin");
						list_value.add(new HomeRecruit(id, title, cName,
								pubtime, intro, iscollect, origin));
					}
					list = list_value;
				}
			} catch (JSONException e) {
				list = null;
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * GetRecruit filtered by TypeId, with no MemberId sent. It uses the same seven keys and the
	 * same null rules.
	 */
	public List<HomeRecruit> GetRecruitByType(String UType, String Method,
			String typeId) {
		List<HomeRecruit> list = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("UType", UType));
		params.add(new BasicNameValuePair("MHID", MHID));
		params.add(new BasicNameValuePair("Method", Method));
		params.add(new BasicNameValuePair("TypeId", typeId));
		List<HomeRecruit> list_value = new ArrayList<HomeRecruit>();
		JSONObject jObj = jsonParser.getJSONFromUrl(URL, params);
		if (jObj != null) {
			try {
				if (!jObj.getString("result").equals("null")) {
					JSONArray tu = (JSONArray) jObj.get("result");
					for (int n = 0; n < tu.length(); n++) {
						JSONObject gardDetail = (JSONObject) tu.get(n);
						String id = gardDetail.getString("Id");
						String title = gardDetail.getString("Title");
						String cName = gardDetail.getString("CName");
						String pubtime = gardDetail.getString("PubTime");
						String intro = gardDetail.getString("Intro");
						String iscollect = gardDetail.getString("IsCollect");
						String origin = gardDetail.getString("Origin");
						list_value.add(new HomeRecruit(id, title, cName,
								pubtime, intro, iscollect, origin));
					}
					list = list_value;
				}
			} catch (JSONException e) {
				list = null;
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * Registers with the given UserName, Mobile and UserPass; no Method parameter is sent. Returns
	 * the parsed result code, or -1 when there is no reply or no "result" key. A server reply of
	 * -1 therefore cannot be told apart from those failures.
	 */
	public int Register(String UType, String UserName, String Mobile,
			String UserPass) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("UType", UType));
		params.add(new BasicNameValuePair("UserName", UserName));
		params.add(new BasicNameValuePair("Mobile", Mobile));
		params.add(new BasicNameValuePair("UserPass", UserPass));
		params.add(new BasicNameValuePair("MHID", MHID));
		int result = -1;
		JSONObject jObj = jsonParser.getJSONFromUrl(URL, params);
		if (jObj != null) {
			try {
				// A non-numeric result throws NumberFormatException, which is not caught and
				// leaves this method.
				result = Integer.parseInt(jObj.getString("result"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Sends the given credentials and returns LoginData rows of Resume and LoginId strings. This
	 * class does not store the returned LoginId; this instance keeps the LoginId it copied at
	 * construction.
	 */
	public List<LoginData> Login(String UType, String UserName, String UserPass) {
		List<LoginData> list = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("UType", UType));
		params.add(new BasicNameValuePair("UserName", UserName));
		params.add(new BasicNameValuePair("UserPass", UserPass));
		params.add(new BasicNameValuePair("MHID", MHID));
		List<LoginData> list_value = new ArrayList<LoginData>();
		JSONObject jObj = jsonParser.getJSONFromUrl(URL, params);
		if (jObj != null) {
			try {
				if (!jObj.getString("result").equals("null")) {
					JSONArray tu = (JSONArray) jObj.get("result");
					for (int n = 0; n < tu.length(); n++) {
						JSONObject gardDetail = (JSONObject) tu.get(n);
						String resume = gardDetail.getString("Resume");
						String loginId = gardDetail.getString("LoginId");
						list_value.add(new LoginData(resume, loginId));
					}
					list = list_value;
				}
			} catch (JSONException e) {
				list = null;
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * Changes the password to NPassword, identified by the stored UserName, UserPass and LoginId.
	 * Unlike SetSubscribe, it does not map "null" to null, so a JSON null result arrives as the
	 * string "null". The UserPass field is not updated, so later calls on this instance still send
	 * the value copied at construction.
	 */
	public String SetPassword(String NPassword) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("UType", "Center"));
		params.add(new BasicNameValuePair("MHID", MHID));
		params.add(new BasicNameValuePair("UserName", UserName));
		params.add(new BasicNameValuePair("UserPass", UserPass));
		params.add(new BasicNameValuePair("LoginId", LoginId));
		params.add(new BasicNameValuePair("Method", "SetPassword"));
		params.add(new BasicNameValuePair("NPassword", NPassword));
		String result = null;
		JSONObject jObj = jsonParser.getJSONFromUrl(URL, params);
		if (jObj != null) {
			try {
				result = jObj.getString("result");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Marks or unmarks the item SourceId of TypeName as collected, with Collect sent as given.
	 * Returns the parsed result code, or -1 for no reply or a missing key. Non-numeric text throws
	 * NumberFormatException out of the method.
	 */
	public int SetCollect(String UType, String Method, String SourceId,
			String TypeName, String Collect) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("UType", UType));
		params.add(new BasicNameValuePair("Method", Method));
		params.add(new BasicNameValuePair("MHID", MHID));
		params.add(new BasicNameValuePair("SourceId", SourceId));
		params.add(new BasicNameValuePair("TypeName", TypeName));
		params.add(new BasicNameValuePair("Collect", Collect));
		params.add(new BasicNameValuePair("LoginId", LoginId));
		params.add(new BasicNameValuePair("UserName", UserName));
		params.add(new BasicNameValuePair("UserPass", UserPass));
		int result = -1;
		JSONObject jObj = jsonParser.getJSONFromUrl(URL, params);
		if (jObj != null) {
			try {
				result = Integer.parseInt(jObj.getString("result"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Posts a comment with Title and Content on SourceId of TypeName, using the stored
	 * credentials. Same success rule as Buy: only a result of 1 gives true, other numbers are
	 * logged, and non-numeric text raises NumberFormatException.
	 */
	public boolean SetComment(String UType, String Method, String SourceId,
			String TypeName, String Title, String Content) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("UType", UType));
		params.add(new BasicNameValuePair("Method", Method));
		params.add(new BasicNameValuePair("SourceId", SourceId));
		params.add(new BasicNameValuePair("TypeName", TypeName));
		params.add(new BasicNameValuePair("Title", Title));
		params.add(new BasicNameValuePair("Content", Content));
		params.add(new BasicNameValuePair("LoginId", LoginId));
		params.add(new BasicNameValuePair("MHID", MHID));
		params.add(new BasicNameValuePair("UserName", UserName));
		params.add(new BasicNameValuePair("UserPass", UserPass));
		JSONObject jObj = jsonParser.getJSONFromUrl(URL, params);
		if (jObj != null) {
			try {
				String result = jObj.getString("result");
				int re = Integer.parseInt(result);
				if (re == 1) {
					return true;
				} else {
					Log.v("result=======", "result======" + re);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Lists comments on one item through the four-argument Comment constructor (id, content,
	 * userName, pubTime). No credentials are sent.
	 */
	public List<Comment> GetComment(String UType, String Method,
			String SourceId, String TypeName) {
		List<Comment> list = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("UType", UType));
		params.add(new BasicNameValuePair("MHID", MHID));
		params.add(new BasicNameValuePair("Method", Method));
		params.add(new BasicNameValuePair("SourceId", SourceId));
		params.add(new BasicNameValuePair("TypeName", TypeName));
		List<Comment> list_value = new ArrayList<Comment>();
		JSONObject jObj = jsonParser.getJSONFromUrl(URL, params);
		if (jObj != null) {
			try {
				if (!jObj.getString("result").equals("null")) {
					JSONArray tu = (JSONArray) jObj.get("result");
					for (int n = 0; n < tu.length(); n++) {
						JSONObject gardDetail = (JSONObject) tu.get(n);
						String id = gardDetail.getString("Id");
						String content = gardDetail.getString("Content");
						String userName = gardDetail.getString("UserName");
						String pubTime = gardDetail.getString("PubTime");
						list_value.add(new Comment(id, content, userName,
								pubTime));
					}
					list = list_value;
				}
			} catch (JSONException e) {
				list = null;
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * Search calls fix UType to "Search" and pass SearchType and Keyword through unchanged. This
	 * one maps matches to HomeInfo exactly as GetNews does.
	 */
	public List<HomeInfo> SearchNews(String Method, String SearchType,
			String Keyword) {
		List<HomeInfo> list = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("UType", "Search"));
		params.add(new BasicNameValuePair("Method", Method));
		params.add(new BasicNameValuePair("SearchType", SearchType));
		params.add(new BasicNameValuePair("Keyword", Keyword));
		params.add(new BasicNameValuePair("MHID", MHID));
		List<HomeInfo> list_value = new ArrayList<HomeInfo>();
		JSONObject jObj = jsonParser.getJSONFromUrl(URL, params);
		if (jObj != null) {
			try {
				if (!jObj.getString("result").equals("null")) {
					JSONArray tu = (JSONArray) jObj.get("result");
					for (int n = 0; n < tu.length(); n++) {
						JSONObject gardDetail = (JSONObject) tu.get(n);
						String id = gardDetail.getString("Id");
						String title = gardDetail.getString("Title");
						String imageurl = gardDetail.getString("ImageUrl");
						String intro = gardDetail.getString("Intro");
						String pubtime = gardDetail.getString("PubTime");
						String iscollect = gardDetail.getString("IsCollect");
						String origin = gardDetail.getString("Origin");
						list_value.add(new HomeInfo(id, title, imageurl, intro,
								pubtime, iscollect, origin));
					}
					list = list_value;
				}
			} catch (JSONException e) {
				list = null;
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * Maps search matches through the nine-argument HomeBusiness constructor. Every match must
	 * carry CName, PubTime, Origin and TypeName, or the whole call returns null.
	 */
	public List<HomeBusiness> SearchBusiness(String Method, String SearchType,
			String Keyword) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("UType", "Search"));
		params.add(new BasicNameValuePair("Method", Method));
		params.add(new BasicNameValuePair("SearchType", SearchType));
		params.add(new BasicNameValuePair("Keyword", Keyword));
		params.add(new BasicNameValuePair("MHID", MHID));
		List<HomeBusiness> list = new ArrayList<HomeBusiness>();
		JSONObject jObj = jsonParser.getJSONFromUrl(URL, params);
		if (jObj == null) {
			list = null;
		} else {
			try {
				if (jObj.getString("result").equals("null")) {
					list = null;
				} else {
					JSONArray tu = (JSONArray) jObj.get("result");
					for (int n = 0; n < tu.length(); n++) {
						JSONObject gardDetail = (JSONObject) tu.get(n);
						String id = gardDetail.getString("Id");
						String title = gardDetail.getString("Title");
						String cName = gardDetail.getString("CName");
						String pubTime = gardDetail.getString("PubTime");
						String intro = gardDetail.getString("Intro");
						String imageUrl = gardDetail.getString("ImageUrl");
						String isCollect = gardDetail.getString("IsCollect");
						String origin = gardDetail.getString("Origin");
						String typeName = gardDetail.getString("TypeName");
						list.add(new HomeBusiness(id, title, cName, pubTime,
								intro, imageUrl, isCollect, origin, typeName));
					}
				}
			} catch (JSONException e) {
				list = null;
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * Company search results use the eight-argument HomeCompany constructor, with the logo taken
	 * from the "Logo" key. A match missing any of the eight keys makes the call return null.
	 */
	public List<HomeCompany> SearchCompany(String Method, String SearchType,
			String Keyword) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("UType", "Search"));
		params.add(new BasicNameValuePair("Method", Method));
		params.add(new BasicNameValuePair("SearchType", SearchType));
		params.add(new BasicNameValuePair("Keyword", Keyword));
		params.add(new BasicNameValuePair("MHID", MHID));
		List<HomeCompany> list = new ArrayList<HomeCompany>();
		JSONObject jObj = jsonParser.getJSONFromUrl(URL, params);
		if (jObj == null) {
			list = null;
		} else {
			try {
				if (jObj.getString("result").equals("null")) {
					list = null;
				} else {
					JSONArray tu = (JSONArray) jObj.get("result");
					for (int n = 0; n < tu.length(); n++) {
						JSONObject gardDetail = (JSONObject) tu.get(n);
						String id = gardDetail.getString("Id");
						String title = gardDetail.getString("Title");
						String logo = gardDetail.getString("Logo");
						String phone = gardDetail.getString("Phone");
						String address = gardDetail.getString("Address");
						String typeName = gardDetail.getString("TypeName");
						String intro = gardDetail.getString("Intro");
						String isCollect = gardDetail.getString("IsCollect");
						list.add(new HomeCompany(id, title, logo, phone,
								address, typeName, intro, isCollect));
					}
				}
			} catch (JSONException e) {
				list = null;
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * Returns rows as maps with keys "Id2" and "TypeName2", mirroring GetNewType's map shape but
	 * with the second-level key names.
	 */
	public ArrayList<HashMap<String, Object>> GetProductType(String UType,
			String Method) {
		ArrayList<HashMap<String, Object>> list = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("UType", UType));
		params.add(new BasicNameValuePair("MHID", MHID));
		params.add(new BasicNameValuePair("Method", Method));
		ArrayList<HashMap<String, Object>> list_value = new ArrayList<HashMap<String, Object>>();
		JSONObject jObj = jsonParser.getJSONFromUrl(URL, params);
		if (jObj != null) {
			try {
				if (!jObj.getString("result").equals("null")) {
					JSONArray tu = (JSONArray) jObj.get("result");
					for (int n = 0; n < tu.length(); n++) {
						HashMap<String, Object> map = new HashMap<String, Object>();
						JSONObject gardDetail = (JSONObject) tu.get(n);
						map.put("Id2", gardDetail.getString("Id2"));
						map.put("TypeName2", gardDetail.getString("TypeName2"));
						list_value.add(map);
					}
					list = list_value;
				}
			} catch (JSONException e) {
				list = null;
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * Adds StartDate and EndDate to the search request as the given strings, with no format check
	 * here. Matches become HomeExhibition rows built in the same way as in GetShow.
	 */
	public List<HomeExhibition> SearchExhibition(String Method,
			String SearchType, String Keyword, String StartDate, String EndDate) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("UType", "Search"));
		params.add(new BasicNameValuePair("Method", Method));
		params.add(new BasicNameValuePair("SearchType", SearchType));
		params.add(new BasicNameValuePair("Keyword", Keyword));
		params.add(new BasicNameValuePair("StartDate", StartDate));
		params.add(new BasicNameValuePair("EndDate", EndDate));
		params.add(new BasicNameValuePair("MHID", MHID));
		List<HomeExhibition> list = new ArrayList<HomeExhibition>();
		JSONObject jObj = jsonParser.getJSONFromUrl(URL, params);
		if (jObj == null) {
			list = null;
		} else {
			try {
				if (jObj.getString("result").equals("null")) {
					list = null;
				} else {
					JSONArray tu = (JSONArray) jObj.get("result");
					for (int n = 0; n < tu.length(); n++) {
						JSONObject gardDetail = (JSONObject) tu.get(n);
						String id = gardDetail.getString("Id");
						String title = gardDetail.getString("Title");
						String pubTime = gardDetail.getString("PubTime");
						String intro = gardDetail.getString("Intro");
						String imageUrl = gardDetail.getString("ImageUrl");
						String isCollect = gardDetail.getString("IsCollect");
						String origin = gardDetail.getString("Origin");
						list.add(new HomeExhibition(id, title, pubTime, intro,
								imageUrl, isCollect, origin));
					}
				}
			} catch (JSONException e) {
				list = null;
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * Maps product search matches exactly as GetProduct does. The list is published only after the
	 * whole array has parsed.
	 */
	public List<HomeProduct> SearchProduct(String Method, String SearchType,
			String Keyword) {
		List<HomeProduct> list = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("UType", "Search"));
		params.add(new BasicNameValuePair("Method", Method));
		params.add(new BasicNameValuePair("SearchType", SearchType));
		params.add(new BasicNameValuePair("Keyword", Keyword));
		params.add(new BasicNameValuePair("MHID", MHID));
		List<HomeProduct> list_value = new ArrayList<HomeProduct>();
		JSONObject jObj = jsonParser.getJSONFromUrl(URL, params);
		if (jObj != null) {
			try {
				if (!jObj.getString("result").equals("null")) {
					JSONArray tu = (JSONArray) jObj.get("result");
					for (int n = 0; n < tu.length(); n++) {
						JSONObject gardDetail = (JSONObject) tu.get(n);
						String id = gardDetail.getString("Id");
						String title = gardDetail.getString("Title");
						String cname = gardDetail.getString("CName");
						String price = gardDetail.getString("Price");
						String imageurl = gardDetail.getString("ImageUrl");
						String intro = gardDetail.getString("Intro");
						String remark = gardDetail.getString("Remark");
						list_value.add(new HomeProduct(id, title, cname, price,
								imageurl, intro, remark));
					}
					list = list_value;
				}
			} catch (JSONException e) {
				list = null;
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * The only search call that sends no SearchType, so only Keyword narrows the request.
	 */
	public List<HomeRecruit> SearchRecruit(String Method, String Keyword) {
		List<HomeRecruit> list = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("UType", "Search"));
		params.add(new BasicNameValuePair("Method", Method));
		params.add(new BasicNameValuePair("Keyword", Keyword));
		params.add(new BasicNameValuePair("MHID", MHID));
		List<HomeRecruit> list_value = new ArrayList<HomeRecruit>();
		JSONObject jObj = jsonParser.getJSONFromUrl(URL, params);
		if (jObj != null) {
			try {
				if (!jObj.getString("result").equals("null")) {
					JSONArray tu = (JSONArray) jObj.get("result");
					for (int n = 0; n < tu.length(); n++) {
						JSONObject gardDetail = (JSONObject) tu.get(n);
						String id = gardDetail.getString("Id");
						String title = gardDetail.getString("Title");
						String cName = gardDetail.getString("CName");
						String pubTime = gardDetail.getString("PubTime");
						String intro = gardDetail.getString("Intro");
						String isCollect = gardDetail.getString("IsCollect");
						String origin = gardDetail.getString("Origin");
						list_value.add(new HomeRecruit(id, title, cName,
								pubTime, intro, isCollect, origin));
					}
					list = list_value;
				}
			} catch (JSONException e) {
				list = null;
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * Returns the profile rows for the stored credentials. Null is returned when there is no
	 * response, the result is null or a field is missing.
	 */
	public List<UserInfo> GetUserInfo() {
		List<UserInfo> list = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The profile is chosen only by the stored LoginId, UserName and UserPass; the method
		// takes no arguments.
		params.add(new BasicNameValuePair("UType", "Center"));
		params.add(new BasicNameValuePair("Method", "GetInfo"));
		params.add(new BasicNameValuePair("MHID", MHID));
		params.add(new BasicNameValuePair("LoginId", LoginId));
		params.add(new BasicNameValuePair("UserName", UserName));
		params.add(new BasicNameValuePair("UserPass", UserPass));
		List<UserInfo> list_value = new ArrayList<UserInfo>();
		JSONObject jObj = jsonParser.getJSONFromUrl(URL, params);
		if (jObj != null) {
			try {
				// Like the other readers, a JSON null "result" gives null.
				if (jObj.isNull("result"))
					return null;
				// isNull is true for a missing key as well as a JSON null, so neither case reaches
				// the cast. A literal string "null" passes isNull and then meets the JSONArray
				// cast, which raises ClassCastException instead of returning null.
				JSONArray tu = (JSONArray) jObj.get("result");
				for (int n = 0; n < tu.length(); n++) {
					JSONObject gardDetail = (JSONObject) tu.get(n);
					String nickName = gardDetail.getString("NickName");
					String brandType = gardDetail.getString("BrandType");
					String sex = gardDetail.getString("Sex");
					String phone = gardDetail.getString("Phone");
					String imageUrl = gardDetail.getString("ImageUrl");
					String email = gardDetail.getString("Email");
					list_value.add(new UserInfo(nickName, brandType, sex,
							phone, imageUrl, email));
				}
				list = list_value;
			} catch (JSONException e) {
				list = null;
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * Saves six profile fields for the stored account. Returns true only for a result of 1, and
	 * unlike Buy it does not log other codes. Non-numeric result text throws
	 * NumberFormatException.
	 */
	public boolean SetInfo(String NickName, String BrandType, String Sex,
			String Phone, String ImageUrl, String Email) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("UType", "Center"));
		params.add(new BasicNameValuePair("Method", "SetInfo"));
		params.add(new BasicNameValuePair("MHID", MHID));
		params.add(new BasicNameValuePair("LoginId", LoginId));
		params.add(new BasicNameValuePair("UserName", UserName));
		params.add(new BasicNameValuePair("UserPass", UserPass));
		params.add(new BasicNameValuePair("NickName", NickName));
		params.add(new BasicNameValuePair("BrandType", BrandType));
		params.add(new BasicNameValuePair("Sex", Sex));
		params.add(new BasicNameValuePair("Phone", Phone));
		params.add(new BasicNameValuePair("ImageUrl", ImageUrl));
		params.add(new BasicNameValuePair("Email", Email));
		JSONObject jObj = jsonParser.getJSONFromUrl(URL, params);
		if (jObj != null) {
			try {
				String result = jObj.getString("result");
				int re = Integer.parseInt(result);
				if (re == 1) {
					return true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Reads the stored account's resume as UserResume rows of eight string fields, Age included.
	 * It follows the usual null rules.
	 */
	public List<UserResume> GetResume() {
		List<UserResume> list = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("UType", "Center"));
		params.add(new BasicNameValuePair("Method", "GetResume"));
		params.add(new BasicNameValuePair("MHID", MHID));
		params.add(new BasicNameValuePair("LoginId", LoginId));
		params.add(new BasicNameValuePair("UserName", UserName));
		params.add(new BasicNameValuePair("UserPass", UserPass));
		Log.v("UserName====", "UserName====" + UserName);
		List<UserResume> list_value = new ArrayList<UserResume>();
		JSONObject jObj = jsonParser.getJSONFromUrl(URL, params);
		if (jObj != null) {
			try {
				if (!jObj.getString("result").equals("null")) {
					JSONArray tu = (JSONArray) jObj.get("result");
					for (int n = 0; n < tu.length(); n++) {
						JSONObject gardDetail = (JSONObject) tu.get(n);
						String name = gardDetail.getString("Name");
						String age = gardDetail.getString("Age");
						String intention = gardDetail.getString("Intention");
						String workExp = gardDetail.getString("WorkExp");
						String category = gardDetail.getString("Category");
						String mobile = gardDetail.getString("Mobile");
						String email = gardDetail.getString("Email");
						String selfIntro = gardDetail.getString("SelfIntro");
						list_value.add(new UserResume(name, age, intention,
								workExp, category, mobile, email, selfIntro));
					}
					list = list_value;
				}
			} catch (JSONException e) {
				list = null;
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * Writes the eight resume fields for the stored account. Its success rule and
	 * NumberFormatException behaviour match SetInfo.
	 */
	public boolean SetResume(String Name, String Age, String Intention,
			String WorkExp, String Category, String Mobile, String Email,
			String SelfIntro) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("UType", "Center"));
		params.add(new BasicNameValuePair("Method", "SetResume"));
		params.add(new BasicNameValuePair("MHID", MHID));
		params.add(new BasicNameValuePair("LoginId", LoginId));
		params.add(new BasicNameValuePair("UserName", UserName));
		params.add(new BasicNameValuePair("UserPass", UserPass));
		params.add(new BasicNameValuePair("Name", Name));
		params.add(new BasicNameValuePair("Age", Age));
		params.add(new BasicNameValuePair("Intention", Intention));
		params.add(new BasicNameValuePair("WorkExp", WorkExp));
		params.add(new BasicNameValuePair("Category", Category));
		params.add(new BasicNameValuePair("Mobile", Mobile));
		params.add(new BasicNameValuePair("Email", Email));
		params.add(new BasicNameValuePair("SelfIntro", SelfIntro));
		JSONObject jObj = jsonParser.getJSONFromUrl(URL, params);
		if (jObj != null) {
			try {
				String result = jObj.getString("result");
				int re = Integer.parseInt(result);
				if (re == 1) {
					return true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Lists the stored account's own comments through the six-argument Comment constructor (id,
	 * content, pubTime, title, typeName, sourceId).
	 */
	public List<Comment> GetMyComment() {
		List<Comment> list = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("UType", "Center"));
		params.add(new BasicNameValuePair("MHID", MHID));
		params.add(new BasicNameValuePair("Method", "GetComment"));
		params.add(new BasicNameValuePair("LoginId", LoginId));
		params.add(new BasicNameValuePair("UserName", UserName));
		params.add(new BasicNameValuePair("UserPass", UserPass));
		List<Comment> list_value = new ArrayList<Comment>();
		JSONObject jObj = jsonParser.getJSONFromUrl(URL, params);
		if (jObj != null) {
			try {
				if (!jObj.getString("result").equals("null")) {
					JSONArray tu = (JSONArray) jObj.get("result");
					for (int n = 0; n < tu.length(); n++) {
						JSONObject gardDetail = (JSONObject) tu.get(n);
						String id = gardDetail.getString("Id");
						String content = gardDetail.getString("Content");
						String pubTime = gardDetail.getString("PubTime");
						String title = gardDetail.getString("Title");
						String typeName = gardDetail.getString("TypeName");
						String sourceId = gardDetail.getString("SourceId");
						// The argument order is not GetComment's: pubTime is third here, and
						// userName is not passed at all.
						list_value.add(new Comment(id, content, pubTime, title,
								typeName, sourceId));
					}
					list = list_value;
				}
			} catch (JSONException e) {
				list = null;
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * Fetches one item by Sid and flattens it into a string map tagged with a Constant activity
	 * name chosen from UType. Every row writes the same keys, so with several rows the last one
	 * wins. An empty array gives an empty, non-null map without activity_name.
	 */
	public HashMap<String, String> GetDetail(String UType, String Method,
			String Sid) {
		HashMap<String, String> hmap = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("UType", UType));
		params.add(new BasicNameValuePair("MHID", MHID));
		params.add(new BasicNameValuePair("LoginId", LoginId));
		params.add(new BasicNameValuePair("UserName", UserName));
		params.add(new BasicNameValuePair("UserPass", UserPass));
		params.add(new BasicNameValuePair("Method", Method));
		params.add(new BasicNameValuePair("Sid", Sid));
		HashMap<String, String> hmap_value = new HashMap<String, String>();
		JSONObject jObj = jsonParser.getJSONFromUrl(URL, params);
		if (jObj != null) {
			try {
				if (!jObj.getString("result").equals("null")) {
					JSONArray tu = (JSONArray) jObj.get("result");
					for (int n = 0; n < tu.length(); n++) {
						JSONObject gardDetail = (JSONObject) tu.get(n);
						String activity_name = "";
						// UType must be non-null. "News", "TreadLead" and "Show" map to
						// TAG_HOMEINFO, TAG_HOMEBUS and TAG_HOMEEXH; any other UType stores an
						// empty string.
						if (UType.equals("News")) {
							activity_name = Constant.TAG_HOMEINFO;
						} else if (UType.equals("TreadLead")) {
							activity_name = Constant.TAG_HOMEBUS;
						} else if (UType.equals("Show")) {
							activity_name = Constant.TAG_HOMEEXH;
						}
						hmap_value.put("activity_name", activity_name);
						String id = gardDetail.getString("Id");
						hmap_value.put("id", id);
						String title = gardDetail.getString("Title");
						hmap_value.put("title", title);
						String imageUrl = gardDetail.getString("ImageUrl");
						hmap_value.put("imageUrl", imageUrl);
						String pubTime = gardDetail.getString("PubTime");
						hmap_value.put("pubTime", pubTime);
						String intro = gardDetail.getString("Intro");
						hmap_value.put("intro", intro);
						String isCollect = gardDetail.getString("IsCollect");
						hmap_value.put("isCollect", isCollect);
						String origin = gardDetail.getString("Origin");
						hmap_value.put("origin", origin);
						// The contact keys are added only when all three are present. Because the
						// map is never cleared, a later row lacking them keeps an earlier row's
						// linkman, address and mobile.
						if (gardDetail.has("LinkMan")
								&& gardDetail.has("Address")
								&& gardDetail.has("Mobile")) {
							String linkman = gardDetail.getString("LinkMan");
							hmap_value.put("linkman", linkman);
							String address = gardDetail.getString("Address");
							hmap_value.put("address", address);
							String mobile = gardDetail.getString("Mobile");
							hmap_value.put("mobile", mobile);
						}
					}
					// Assigned after the loop, so an exception on any row returns null instead of
					// a half-filled map.
					hmap = hmap_value;
				}
			} catch (JSONException e) {
				hmap = null;
				e.printStackTrace();
			}
		}
		return hmap;
	}

	/**
	 * Variant of GetDetail that always tags rows with TAG_HOMEREC. It stores "cname" in place of
	 * imageUrl and has no contact fields. The last-row-wins and null rules are the same.
	 */
	public HashMap<String, String> GetDetailRec(String UType, String Method,
			String Sid) {
		HashMap<String, String> hmap = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("UType", UType));
		params.add(new BasicNameValuePair("MHID", MHID));
		params.add(new BasicNameValuePair("LoginId", LoginId));
		params.add(new BasicNameValuePair("UserName", UserName));
		params.add(new BasicNameValuePair("UserPass", UserPass));
		params.add(new BasicNameValuePair("Method", Method));
		params.add(new BasicNameValuePair("Sid", Sid));
		HashMap<String, String> hmap_value = new HashMap<String, String>();
		JSONObject jObj = jsonParser.getJSONFromUrl(URL, params);
		if (jObj != null) {
			try {
				if (!jObj.getString("result").equals("null")) {
					JSONArray tu = (JSONArray) jObj.get("result");
					for (int n = 0; n < tu.length(); n++) {
						JSONObject gardDetail = (JSONObject) tu.get(n);
						hmap_value.put("activity_name", Constant.TAG_HOMEREC);
						String id = gardDetail.getString("Id");
						hmap_value.put("id", id);
						String title = gardDetail.getString("Title");
						hmap_value.put("title", title);
						String cName = gardDetail.getString("CName");
						hmap_value.put("cname", cName);
						String pubTime = gardDetail.getString("PubTime");
						hmap_value.put("pubTime", pubTime);
						String intro = gardDetail.getString("Intro");
						hmap_value.put("intro", intro);
						String isCollect = gardDetail.getString("IsCollect");
						hmap_value.put("isCollect", isCollect);
						String origin = gardDetail.getString("Origin");
						hmap_value.put("origin", origin);
					}
					hmap = hmap_value;
				}
			} catch (JSONException e) {
				hmap = null;
				e.printStackTrace();
			}
		}
		return hmap;
	}

	/**
	 * Lists the stored account's collected items of one TypeName as Collect rows of Id, Title,
	 * TypeName and Sid.
	 */
	public List<Collect> GetCollectByType(String UType, String Method,
			String TypeName) {
		List<Collect> list = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("UType", UType));
		params.add(new BasicNameValuePair("MHID", MHID));
		params.add(new BasicNameValuePair("Method", Method));
		params.add(new BasicNameValuePair("TypeName", TypeName));
		params.add(new BasicNameValuePair("LoginId", LoginId));
		params.add(new BasicNameValuePair("UserName", UserName));
		params.add(new BasicNameValuePair("UserPass", UserPass));
		List<Collect> list_value = new ArrayList<Collect>();
		JSONObject jObj = jsonParser.getJSONFromUrl(URL, params);
		if (jObj != null) {
			try {
				if (!jObj.getString("result").equals("null")) {
					JSONArray tu = (JSONArray) jObj.get("result");
					for (int n = 0; n < tu.length(); n++) {
						JSONObject gardDetail = (JSONObject) tu.get(n);
						String id = gardDetail.getString("Id");
						String title = gardDetail.getString("Title");
						String typeName = gardDetail.getString("TypeName");
						String sid = gardDetail.getString("Sid");
						list_value.add(new Collect(id, title, typeName, sid));
					}
					list = list_value;
				}
			} catch (JSONException e) {
				list = null;
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * Copies the stream into a byte array in chunks of up to 1024 bytes until read returns -1. The
	 * input stream is left open. Closing a ByteArrayOutputStream has no effect, so toByteArray
	 * still returns the data afterwards. An empty stream gives a zero-length array, and any read
	 * exception propagates to the caller.
	 */
	public static byte[] readInputStream(InputStream inStream) throws Exception {
		byte[] buffer = new byte[1024];
		int len = 0;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// read can return fewer bytes than the buffer holds, so only len bytes are written each
		// time.
		while ((len = inStream.read(buffer)) != -1) {
			bos.write(buffer, 0, len);
		}
		bos.close();
		return bos.toByteArray();
	}

	/**
	 * Downloads the body at path with a GET and returns its bytes. It returns null on any
	 * exception, such as a malformed URL, a connect timeout, an error status that makes
	 * getInputStream throw, or NetworkOnMainThreadException on Android's main thread.
	 */
	public static byte[] getImage(String path) {
		byte[] data = null;
		URL url;
		try {
			url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			// The timeout is in milliseconds and bounds only establishing the connection. No read
			// timeout is set, so reading the body can wait as long as the platform default allows.
			conn.setConnectTimeout(5 * 1000);
			InputStream inStream = conn.getInputStream();
			data = readInputStream(inStream);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}
}

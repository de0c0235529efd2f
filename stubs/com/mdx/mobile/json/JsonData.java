// Stands in for the missing com.mdx.mobile framework: base of the app's reply parsers.
package com.mdx.mobile.json;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.util.List;

public class JsonData {

    public void build(JSONObject json) throws Exception {
    }

    /** The key's value as text; "" when the key is missing or null. */
    public static String getJsonString(JSONObject json, String key) {
        return json.isNull(key) ? "" : json.opt(key).toString();
    }

    /** Adds one row per element of the key's array, built by the row class's (JSONObject) constructor. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void getJsonArray(JSONObject json, String key, Class cls, List list) throws Exception {
        JSONArray array = json.optJSONArray(key);
        if (array == null)
            return;
        Constructor c = cls.getDeclaredConstructor(JSONObject.class);
        c.setAccessible(true);
        for (int i = 0; i < array.length(); i++)
            list.add(c.newInstance(array.getJSONObject(i)));
    }
}

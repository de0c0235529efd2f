/*
 * Sends name-value pairs as a URL-encoded UTF-8 POST body, reads the whole reply into memory and
 * parses it as one JSON object. Any exception ends in the catch, whether it comes from the
 * connection, from an error status (getInputStream throws for those) or from JSON that does not
 * parse.
 */
package com.daltetia.Portal.originapp.common;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * Posts a form (UTF-8) to the portal and returns the reply's JSON object, or null on any failure.
 */
public class JSONParser {

	public JSONObject getJSONFromUrl(String url, List<NameValuePair> params) {
		try {
			StringBuilder body = new StringBuilder();
			for (NameValuePair p : params) {
				// Puts & only between pairs, so [a=1, b=2] becomes a=1&b=2.
				if (body.length() > 0)
					body.append('&');
				body.append(URLEncoder.encode(p.getName(), "UTF-8"));
				// A null value sends the bare name, so b with a null value adds just b.
				if (p.getValue() != null)
					body.append('=').append(URLEncoder.encode(p.getValue(), "UTF-8"));
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1)
				bytes.write(buf, 0, n);
			in.close();
			conn.disconnect();
			// Decodes the reply as UTF-8, whatever charset the server declares.
			return new JSONObject(bytes.toString("UTF-8"));
		} catch (Exception e) {
			return null;
		}
	}
}

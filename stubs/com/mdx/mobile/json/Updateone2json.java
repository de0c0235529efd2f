// Stands in for the missing com.mdx.mobile framework: a form POST to the portal parsed into a Json class.
package com.mdx.mobile.json;

import com.mdx.mobile.Frame;
import com.mdx.mobile.log.MLog;
import com.mdx.mobile.manage.Updateone;
import com.mdx.mobile.server.Son;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class Updateone2json extends Updateone {
    private final String name;
    private final String[][] pairs;

    public Updateone2json(String name, String[][] pairs) {
        this.name = name;
        this.pairs = pairs;
    }

    @Override
    public Son getSon() {
        Son son = new Son();
        son.mgetmethod = name;
        try {
            StringBuilder body = new StringBuilder();
            for (String[] p : pairs) {
                if (body.length() > 0)
                    body.append('&');
                body.append(URLEncoder.encode(p[0], "UTF-8"));
                if (p[1] != null)
                    body.append('=').append(URLEncoder.encode(p[1], "UTF-8"));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(Frame.INITCONFIG.mUri + Frame.INITCONFIG.mUrl).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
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
            JSONObject json = new JSONObject(bytes.toString("UTF-8"));
            String cls = Frame.INITCONFIG.getJsonClass(name);
            if (cls != null) {
                JsonData data = (JsonData) Class.forName(cls).getConstructor().newInstance();
                data.build(json);
                son.build = data;
            }
        } catch (Exception e) {
            MLog.D(e);
        }
        return son;
    }
}

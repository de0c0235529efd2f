// Stands in for the missing com.mdx.mobile framework: settings, handler registry, update check, map.
package com.mdx.mobile;

import android.content.Context;
import android.widget.Toast;

import com.mdx.mobile.manage.MHandler;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class Frame {
    public static InitConfig INITCONFIG;
    public static Map<String, List<MHandler>> HANDLES = new HashMap<String, List<MHandler>>();
    public static com.mdx.mobile.manage.MMapManager MAP = new com.mdx.mobile.manage.MMapManager();

    static {
        try {
            InputStream in = Frame.class.getResourceAsStream("/initconfig.properties");
            Properties p = new Properties();
            p.load(in);
            in.close();
            INITCONFIG = new InitConfig(p);
        } catch (Exception e) {
            throw new RuntimeException("initconfig.properties", e);
        }
    }

    /** The maker's update service is not rebuilt: the installed version is reported as current. */
    public static void UpdateSelf(Context context, boolean show) {
        if (show) {
            Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
        }
    }

    public static class InitConfig {
        public String mUri;
        public String mUrl;
        private final Properties props;

        InitConfig(Properties props) {
            this.props = props;
            mUri = props.getProperty("uri");
            mUrl = props.getProperty("url");
        }

        public String getAppid() {
            return props.getProperty("appid");
        }

        /** The Json class that parses the reply to the named request, or null. */
        public String getJsonClass(String name) {
            return props.getProperty("json." + name);
        }
    }
}

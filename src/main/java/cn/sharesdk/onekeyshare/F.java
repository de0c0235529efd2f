// The app's own shared state (not ShareSDK's): tab titles and the last map point.
package cn.sharesdk.onekeyshare;

import com.baidu.mapapi.GeoPoint;

public class F {

    public static String title1, title2, title3;

    public static GeoPoint mpt;
}

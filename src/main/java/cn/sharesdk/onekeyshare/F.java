// The app's own shared state (not ShareSDK's): tab titles and the last map point.
package cn.sharesdk.onekeyshare;

import com.baidu.mapapi.GeoPoint;

public class F {

    /**
     * Three public, non-final fields in one declaration; any code may reassign these tab titles.
     */
    public static String title1 = "行业资讯", title2 = "企业黄页", title3 = "供求商机";

    public static GeoPoint mpt;
}

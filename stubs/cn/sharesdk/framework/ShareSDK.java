// Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK: nothing to set up locally.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    /**
     * Does nothing here. ShareSDK's initSDK prepares the SDK.
     */
    public static void initSDK(Context context) {
    }
}

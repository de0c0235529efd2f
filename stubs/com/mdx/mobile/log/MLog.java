// Stands in for the missing com.mdx.mobile framework: debug log.
package com.mdx.mobile.log;

import android.util.Log;

public class MLog {
    private static final String TAG = "MLog";

    public static void D(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void D(Exception e) {
        Log.d(TAG, String.valueOf(e), e);
    }
}

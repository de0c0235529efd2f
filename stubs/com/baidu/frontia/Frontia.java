// Stand-in for Baidu Frontia's com.baidu.frontia.Frontia: hands out the local sign-in service.
package com.baidu.frontia;

import android.content.Context;

import com.baidu.frontia.api.FrontiaAuthorization;

public class Frontia {

    private static final FrontiaAuthorization AUTHORIZATION = new FrontiaAuthorization();

    /**
     * Always succeeds and ignores the key, unlike Frontia's init.
     */
    public static boolean init(Context context, String apiKey) {
        return true;
    }

    public static FrontiaAuthorization getAuthorization() {
        return AUTHORIZATION;
    }
}

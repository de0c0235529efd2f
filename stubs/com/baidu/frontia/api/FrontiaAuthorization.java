// Stand-in for Baidu Frontia's com.baidu.frontia.api.FrontiaAuthorization: signs in one local account per platform.
package com.baidu.frontia.api;

import android.app.Activity;

import com.baidu.frontia.FrontiaUser;

import java.util.Locale;

public class FrontiaAuthorization {

    public enum MediaType {
        SINAWEIBO, QZONE
    }

    public void enableSSO(String mediaType, String appKey) {
    }

    public void authorize(Activity activity, String mediaType,
            FrontiaAuthorizationListener.AuthorizationListener listener) {
        // Succeeds at once with a fixed local account. Frontia shows the platform's sign-in first.
        String id = mediaType.toLowerCase(Locale.ROOT) + "-local";
        listener.onSuccess(new FrontiaUser(id, id + "-token", 86400));
    }
}

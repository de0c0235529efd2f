/*
 * Share callback whose onShare has an empty body, so every platform's parameters stay as they are.
 */
package com.daltetia.Portal.originapp;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

public class ShareContentCustomizeDemo implements ShareContentCustomizeCallback {

    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
    }

}

// Stand-in for ShareSDK's cn.sharesdk.framework.Platform (a share target) and its ShareParams.
package cn.sharesdk.framework;

public abstract class Platform {

    public static class ShareParams {
    }
}

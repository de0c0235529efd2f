// Stand-in for the mdx framework's com.mdx.mobile.manage.MMapManager: holds the Baidu map manager (Frame.MAP).
package com.mdx.mobile.manage;

import com.baidu.mapapi.BMapManager;

public class MMapManager {

    private final BMapManager mBMapMan = new BMapManager();

    public BMapManager getmBMapMan() {
        return mBMapMan;
    }

    public void start() {
    }

    public void stop() {
    }
}

/*
 * Wraps ShareSDK's one-click share for an activity. The constructor builds a SlidingMenu on the
 * activity, sets its title height to 44 dp and its shadow and divider drawables, then initializes
 * ShareSDK. showShare fills an OnekeyShare with app strings, the server address from
 * Constant.view_url and the screenshot path ShotScreen.TEST_IMAGE, then opens the share UI on the
 * menu's context.
 */
package com.daltetia.Portal.originapp.constant;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.R;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.daltetia.Portal.originapp.ShareContentCustomizeDemo;

import m.framework.ui.widget.slidingmenu.SlidingMenu;

public class ShareImage implements Handler.Callback {

    Activity activity;

    public ShareImage(Activity activity) {
        this.activity = activity;
        // menu must stay non-null, since showShare reads every string and its display context
        // through menu.getContext().
        menu = new SlidingMenu(this.activity);
        menu.setTtleHeight(R.dipToPx(this.activity, 44));
        menu.setShadowRes(com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R.drawable.sliding_menu_right_shadow);
        menu.setMenuDivider(com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R.drawable.sliding_menu_sep);
        ShareSDK.initSDK(this.activity);
    }

    public SlidingMenu menu;

    public void showShare(boolean silent, String platform) {
        OnekeyShare oks = new OnekeyShare();
        // 分享时Notification的图标和文字
        oks.setNotification(com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R.drawable.icon,
                menu.getContext().getString(com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R.string.app_name));
        // address是接收人地址
        oks.setAddress("");
        // title标题
        oks.setTitle(menu.getContext().getString(
                com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R.string.share));
        // titleUrl是标题的网络链接
        oks.setTitleUrl(Constant.view_url);
        // text是分享文本
        oks.setText(Constant.view_url);
        // imagePath是图片的本地路径
        oks.setImagePath(ShotScreen.TEST_IMAGE);
        // The server address is reused as link, text and site URL, and the screenshot path also
        // serves as the app path.
        oks.setUrl(Constant.view_url);
        oks.setAppPath(ShotScreen.TEST_IMAGE);
        // comment是我对这条分享的评论
        oks.setComment(menu.getContext().getString(
                com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R.string.share));
        // site是分享此内容的网站名称
        oks.setSite(menu.getContext().getString(
                com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(Constant.view_url);
        // 位置
        oks.setLatitude(31.818108f);
        // The location is a fixed pair of coordinates, not the device's own position.
        oks.setLongitude(119.99964f);

        oks.setSilent(silent);
        // A null platform leaves the platform unset on OnekeyShare.
        if (platform != null) {
            oks.setPlatform(platform);
        }
        // 去自定义不同平台的字段内容
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());
        // 启动分享GUI
        oks.show(menu.getContext());
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false tells the Handler the message was not handled here, so its own
        // handleMessage still runs.
        return false;
    }

}

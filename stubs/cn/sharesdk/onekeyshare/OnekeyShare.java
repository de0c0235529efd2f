// Stand-in for ShareSDK's cn.sharesdk.onekeyshare.OnekeyShare: show() hands the share to Android's chooser.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class OnekeyShare {

    private String title, text, url, imagePath;

    public void setNotification(int icon, String title) {
    }

    public void setAddress(String address) {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAppPath(String appPath) {
    }

    public void setComment(String comment) {
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void setLatitude(float latitude) {
    }

    public void setLongitude(float longitude) {
    }

    public void setSilent(boolean silent) {
    }

    public void setPlatform(String platform) {
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
    }

    /**
     * Sends the title, the text plus the url, and an existing image to Android's chooser, where
     * OnekeyShare shows its own platform list. Values given to the empty setters are dropped.
     */
    public void show(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        String body = text;
        if (url != null && !url.equals(text)) {
            body = body == null ? url : body + "\n" + url;
        }
        send.putExtra(Intent.EXTRA_TEXT, body);
        File image = imagePath == null ? null : new File(imagePath);
        if (image != null && image.exists()) {
            send.setType("image/*");
            send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image));
        } else {
            send.setType("text/plain");
        }
        context.startActivity(Intent.createChooser(send, title));
    }
}

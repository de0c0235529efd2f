// Stands in for the missing com.mdx.mobile framework: an ImageView that loads its picture from the server.
package com.mdx.mobile.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.mdx.mobile.Frame;
import com.mdx.mobile.log.MLog;

import java.io.InputStream;
import java.net.URL;

public class MImageView extends ImageView {
    private String obj;

    public MImageView(Context context) {
        super(context);
    }

    public MImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads the image (a relative url is taken on the server) off the UI thread and shows it. */
    public void setObj(final String url) {
        obj = url;
        new Thread() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(new URL(Frame.INITCONFIG.mUri + "/"), url).openStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (bitmap != null && url.equals(obj))
                                setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                    MLog.D(e);
                }
            }
        }.start();
    }

    public void setType(int type) {
    }
}

/*
 * A Dialog in the loading_dialog style that also implements the framework's Loading interface,
 * showing a spinning image above a tip text. The constructor inflates the layout, finds the views
 * and starts the animation. onStart restarts the animation on each show, and setText or setMessage
 * change the tip.
 */
package com.daltetia.Portal.originapp.view;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mdx.mobile.dialogs.Loading;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

/**
 * Loading dialog whose image spins while it is shown.
 */
public class LoadingDialog extends Dialog implements Loading {
    /**
     * Loaded once in the constructor and reused for every start.
     */
    Animation loadingAnimation;

    ImageView loadingImage;
    private TextView tipTextView;

    public LoadingDialog(Context context) {
        super(context, R.style.loading_dialog);
        setContentView(R.layout.loading_dialog);
        // The views must be looked up after the first setContentView inflates loading_dialog, or
        // they are null.
        LinearLayout layout = (LinearLayout) findViewById(R.id.dialog_view);
        // These references stay valid after the second setContentView, because the same layout
        // object is set again.
        loadingImage = (ImageView) findViewById(R.id.img);
        tipTextView = (TextView) findViewById(R.id.tipTextView);
        // 加载动画
        // load the animation
        loadingAnimation = AnimationUtils.loadAnimation(context,
                R.anim.loading_animation);
        // usingAnimation
        loadingImage.startAnimation(loadingAnimation);
        // Puts the dialog_view layout back as the content with fill-parent params, so it fills the
        // dialog window.
        setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every show, so this restarts the animation each time.
        loadingImage.startAnimation(loadingAnimation);

    }

    /**
     * Builds a new dialog with msg as its tip; the caller still has to show it.
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        return new LoadingDialog(context).setMessage(msg);
    }

    public void setText(String text) {
        // Sets the same TextView as setMessage, but returns nothing and takes only a String.
        tipTextView.setText(text);
    }

    /**
     * Returns the dialog so calls can be chained, and accepts any CharSequence.
     */
    public LoadingDialog setMessage(CharSequence message) {
        tipTextView.setText(message);
        return this;
    }
}

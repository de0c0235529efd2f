// Stand-in for ShareSDK's sample m.framework.ui.widget.slidingmenu.SlidingMenu: keeps what is set on it.
package m.framework.ui.widget.slidingmenu;

import android.app.Activity;
import android.widget.RelativeLayout;

/**
 * Only stores the settings; the sample widget also lays out and slides a menu.
 */
public class SlidingMenu extends RelativeLayout {

    int titleHeight, shadowRes, menuDivider;

    public SlidingMenu(Activity activity) {
        super(activity);
    }

    public void setTtleHeight(int height) {
        titleHeight = height;
    }

    public void setShadowRes(int resId) {
        shadowRes = resId;
    }

    public void setMenuDivider(int resId) {
        menuDivider = resId;
    }
}

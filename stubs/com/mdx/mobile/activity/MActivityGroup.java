// Stands in for the missing com.mdx.mobile framework: the app's base ActivityGroup (tab host).
package com.mdx.mobile.activity;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.mdx.mobile.manage.MHandler;
import com.mdx.mobile.manage.Updateone;
import com.mdx.mobile.server.Son;
import com.mdx.mobile.widget.AMLayout;

import java.util.HashMap;
import java.util.Map;

public class MActivityGroup extends ActivityGroup implements MHandler.Target {
    private final MHandler handler = new MHandler(this);
    private final Map<Integer, String> tags = new HashMap<Integer, String>();
    private final Map<Integer, Intent> intents = new HashMap<Integer, Intent>();
    private AMLayout content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        create(savedInstanceState);
    }

    protected void create(Bundle savedInstanceState) {
    }

    public void dataLoad() {
        dataLoad(new int[]{0});
    }

    public void dataLoad(int... types) {
    }

    public void loadData(Updateone... ones) {
        handler.load(ones);
    }

    public void disposeMessage(Son son) throws Exception {
    }

    public void disposeMsg(int what, Object obj) {
    }

    public void setId(String id) {
        handler.setId(id);
    }

    public void setContentLayout(AMLayout layout) {
        content = layout;
    }

    public void addChild(int id, String tag, Intent intent) {
        tags.put(id, tag);
        intents.put(id, intent);
    }

    /** Starts (or brings back) the child added for that id and shows it in the content layout. */
    public void setCurrent(int id) {
        String tag = tags.get(id);
        if (tag == null)
            return;
        View view = getLocalActivityManager().startActivity(tag, intents.get(id)).getDecorView();
        content.removeAllViews();
        if (view.getParent() != null)
            ((ViewGroup) view.getParent()).removeView(view);
        content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMenuType(int type) {
    }

    @Override
    protected void onDestroy() {
        handler.remove();
        super.onDestroy();
    }
}

// Stands in for the missing com.mdx.mobile framework: the app's base Activity.
package com.mdx.mobile.activity;

import android.app.Activity;
import android.os.Bundle;

import com.mdx.mobile.manage.MHandler;
import com.mdx.mobile.manage.Updateone;
import com.mdx.mobile.server.Son;

public class MActivity extends Activity implements MHandler.Target {
    private final MHandler handler = new MHandler(this);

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

    /** Runs the requests off the UI thread; each result comes back to disposeMessage on the UI thread. */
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

    @Override
    protected void onDestroy() {
        handler.remove();
        super.onDestroy();
    }
}

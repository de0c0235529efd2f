// Stand-in for the mdx framework's com.mdx.mobile.activity.MMapActivity: a map screen's lifecycle hooks.
package com.mdx.mobile.activity;

import android.app.Activity;
import android.os.Bundle;

public abstract class MMapActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initcreate(savedInstanceState);
        create(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resume();
    }

    @Override
    protected void onPause() {
        pause();
        super.onPause();
    }

    protected abstract void initcreate(Bundle savedInstanceState);

    protected abstract void create(Bundle savedInstanceState);

    protected abstract void resume();

    protected abstract void pause();

    protected abstract boolean isRouteDisplayed();
}

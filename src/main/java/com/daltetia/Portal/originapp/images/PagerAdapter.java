package com.daltetia.Portal.originapp.images;

/**
 * Adapter of the photo pager (support-v4's PagerAdapter, used through its View-container methods).
 */
public abstract class PagerAdapter extends android.support.v4.view.PagerAdapter {
}

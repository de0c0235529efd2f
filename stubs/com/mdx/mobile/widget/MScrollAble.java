// Stands in for the missing com.mdx.mobile framework: a view whose scrolling can be switched off.
package com.mdx.mobile.widget;

public interface MScrollAble {
    boolean isScrollAble();

    void setScrollAble(boolean scroll);
}

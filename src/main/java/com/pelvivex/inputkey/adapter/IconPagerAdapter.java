/*
 * Contract for a pager that supplies a page count and an icon value for each page index.
 */
package com.pelvivex.inputkey.adapter;

public interface IconPagerAdapter {
    int getCount();

    Object getIconResId(int i);
}

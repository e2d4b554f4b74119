// Stand-in for FlycoTabLayout's OnTabSelectListener (com.flyco.tablayout.listener): told when the
// user taps a tab: a new one (onTabSelect) or the one already selected (onTabReselect).
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}

// Stand-in for youth Banner's Indicator (com.youth.banner.indicator): a view the Banner lays over
// its pages and keeps told of the page count and the current page.
package com.youth.banner.indicator;

import android.view.View;

public interface Indicator {
    View getIndicatorView();

    void onPageChanged(int count, int currentPosition);

    void onPageSelected(int position);
}

// Stand-in for FlycoTabLayout's SegmentTabLayout (com.flyco.tablayout): a segmented control of
// titled tabs; a tap selects the tab and tells the OnTabSelectListener.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.Arrays;

public class SegmentTabLayout extends FrameLayout {

    private final TabStrip strip;
    private OnTabSelectListener listener;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strip = new TabStrip(context, true, true, this::onTabClick);
        addView(strip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * An empty array gives no tabs, and null fails with NullPointerException in Arrays.asList;
     * Flyco's SegmentTabLayout throws IllegalStateException for either.
     */
    public void setTabData(String[] titles) {
        strip.setTabs(Arrays.asList(titles), null);
    }

    public int getCurrentTab() {
        return strip.getCurrent();
    }

    public void setCurrentTab(int currentTab) {
        strip.setCurrent(currentTab);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    private void onTabClick(int position) {
        if (getCurrentTab() != position) {
            setCurrentTab(position);
            if (listener != null) {
                listener.onTabSelect(position);
            }
        } else if (listener != null) {
            listener.onTabReselect(position);
        }
    }
}

/*
 * Maps each RefreshMode ordinal to a small case number: NoPullToRefresh to 1, LoadMore to 2, and
 * every other mode to the array default 0.
 */
package com.galbevo.helper.pos.widget;

import com.galbevo.commonbase.base.RefreshMode;

/**
 * Case numbers for switch statements over {@link RefreshMode}.
 */
public final class RefreshModeSwitchMap {
    public static final int[] REFRESH_MODE_SWITCH_MAP = new int[RefreshMode.values().length];
    public static final int[] OTHER_REFRESH_MODE_SWITCH_MAP;

    static {
        RefreshMode noPullToRefresh = RefreshMode.NoPullToRefresh;
        REFRESH_MODE_SWITCH_MAP[noPullToRefresh.ordinal()] = 1;
        RefreshMode loadMore = RefreshMode.LoadMore;
        REFRESH_MODE_SWITCH_MAP[loadMore.ordinal()] = 2;
        // Gets the same two assignments as the first array, so both arrays give equal numbers for
        // every mode.
        OTHER_REFRESH_MODE_SWITCH_MAP = new int[RefreshMode.values().length];
        OTHER_REFRESH_MODE_SWITCH_MAP[noPullToRefresh.ordinal()] = 1;
        OTHER_REFRESH_MODE_SWITCH_MAP[loadMore.ordinal()] = 2;
    }
}

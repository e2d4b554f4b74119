/*
 * Builds two lookup tables that turn a RefreshMode into a small case number through its ordinal,
 * so a switch can branch on that number. Both tables map the same three modes, with the first two
 * numbers swapped. Any mode not set here reads 0.
 */
package com.galbevo.swtmpos.ui.detail;

import com.galbevo.commonbase.base.RefreshMode;

/**
 * Switch tables over {@link RefreshMode} ordinals.
 */
public final class RefreshModeSwitchMap {
    public static final int[] MODE_INDEX = new int[RefreshMode.values().length];
    public static final int[] PULL_FIRST_MODE_INDEX;

    static {
        RefreshMode noPullToRefresh = RefreshMode.NoPullToRefresh;
        MODE_INDEX[noPullToRefresh.ordinal()] = 1;
        RefreshMode pullToRefresh = RefreshMode.PulltoRefresh;
        MODE_INDEX[pullToRefresh.ordinal()] = 2;
        RefreshMode loadMore = RefreshMode.LoadMore;
        MODE_INDEX[loadMore.ordinal()] = 3;
        PULL_FIRST_MODE_INDEX = new int[RefreshMode.values().length];
        PULL_FIRST_MODE_INDEX[pullToRefresh.ordinal()] = 1;
        PULL_FIRST_MODE_INDEX[noPullToRefresh.ordinal()] = 2;
        PULL_FIRST_MODE_INDEX[loadMore.ordinal()] = 3;
    }
}

/*
 * Two lookup tables from a RefreshMode ordinal to a 1-based case number: NO_PULL_FIRST_INDEX
 * numbers NoPullToRefresh 1 and PulltoRefresh 2, PULL_FIRST_INDEX swaps them, and LoadMore is 3 in
 * both.
 */
package com.galbevo.mpos.ui.detail;

import com.galbevo.commonbase.base.RefreshMode;

/**
 * 刷新方式对应的 switch 序号
 */
public final class RefreshModeSwitchMap
{
    public static final int[] NO_PULL_FIRST_INDEX = new int[RefreshMode.values().length];
    public static final int[] PULL_FIRST_INDEX;

    static
    {
        RefreshMode noPull = RefreshMode.NoPullToRefresh;
        NO_PULL_FIRST_INDEX[noPull.ordinal()] = 1;
        RefreshMode pull = RefreshMode.PulltoRefresh;
        NO_PULL_FIRST_INDEX[pull.ordinal()] = 2;
        RefreshMode loadMore = RefreshMode.LoadMore;
        NO_PULL_FIRST_INDEX[loadMore.ordinal()] = 3;
        // Both arrays are sized by RefreshMode.values(), and any constant not set here stays 0.
        PULL_FIRST_INDEX = new int[RefreshMode.values().length];
        PULL_FIRST_INDEX[pull.ordinal()] = 1;
        PULL_FIRST_INDEX[noPull.ordinal()] = 2;
        PULL_FIRST_INDEX[loadMore.ordinal()] = 3;
    }
}

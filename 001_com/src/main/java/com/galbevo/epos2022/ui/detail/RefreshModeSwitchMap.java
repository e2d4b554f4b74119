/*
 * Fills two static int tables once, in the static initializer, so that a mode's ordinal can be
 * turned into a small number; any mode not given a slot below keeps the array default of 0.
 */
package com.galbevo.epos2022.ui.detail;

import com.galbevo.commonbase.base.RefreshMode;

/**
 * Lookup tables that map each {@link RefreshMode} ordinal to a case index.
 */
public final class RefreshModeSwitchMap {
    public static final int[] MODE_INDEX = new int[RefreshMode.values().length];
    public static final int[] PULL_FIRST_MODE_INDEX;

    static {
        RefreshMode noPull = RefreshMode.NoPullToRefresh;
        MODE_INDEX[noPull.ordinal()] = 1;
        RefreshMode pull = RefreshMode.PulltoRefresh;
        MODE_INDEX[pull.ordinal()] = 2;
        RefreshMode loadMore = RefreshMode.LoadMore;
        MODE_INDEX[loadMore.ordinal()] = 3;
        PULL_FIRST_MODE_INDEX = new int[RefreshMode.values().length];
        // This table gives PulltoRefresh 1 and NoPullToRefresh 2, the reverse of MODE_INDEX, while
        // LoadMore is 3 in both.
        PULL_FIRST_MODE_INDEX[pull.ordinal()] = 1;
        PULL_FIRST_MODE_INDEX[noPull.ordinal()] = 2;
        PULL_FIRST_MODE_INDEX[loadMore.ordinal()] = 3;
    }
}

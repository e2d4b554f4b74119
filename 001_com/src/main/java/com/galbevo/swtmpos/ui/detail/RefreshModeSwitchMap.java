package com.galbevo.swtmpos.ui.detail;

import com.galbevo.commonbase.base.RefreshMode;

/**
 * Switch tables over {@link RefreshMode} ordinals.
 */
public final class RefreshModeSwitchMap {
    /**
     * Each table maps an enum ordinal to a case number from 1 to 3; any ordinal not listed stays
     * 0, which matches no case.
     */
    public static final int[] $SwitchMap$com$galbevo$commonbase$base$RefreshMode = new int[RefreshMode.values().length];
    public static final int[] $SwitchMap$com$galbevo$commonbase$base$RefreshMode$;

    static {
        RefreshMode noPullToRefresh = RefreshMode.NoPullToRefresh;
        $SwitchMap$com$galbevo$commonbase$base$RefreshMode[noPullToRefresh.ordinal()] = 1;
        RefreshMode pullToRefresh = RefreshMode.PulltoRefresh;
        $SwitchMap$com$galbevo$commonbase$base$RefreshMode[pullToRefresh.ordinal()] = 2;
        RefreshMode loadMore = RefreshMode.LoadMore;
        $SwitchMap$com$galbevo$commonbase$base$RefreshMode[loadMore.ordinal()] = 3;
        // This second table numbers the same three constants in a different order, so a switch
        // that reads it must use these case numbers, not the first table's.
        $SwitchMap$com$galbevo$commonbase$base$RefreshMode$ = new int[RefreshMode.values().length];
        $SwitchMap$com$galbevo$commonbase$base$RefreshMode$[pullToRefresh.ordinal()] = 1;
        $SwitchMap$com$galbevo$commonbase$base$RefreshMode$[noPullToRefresh.ordinal()] = 2;
        $SwitchMap$com$galbevo$commonbase$base$RefreshMode$[loadMore.ordinal()] = 3;
    }
}

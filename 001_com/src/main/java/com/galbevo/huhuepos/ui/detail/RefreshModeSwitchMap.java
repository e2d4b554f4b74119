/*
 * Holds two lookup tables, built once when the class loads, that turn a RefreshMode ordinal into a
 * case number from 1 to 3. The tables differ only in swapping the numbers of PulltoRefresh and
 * NoPullToRefresh, and any other constant reads 0.
 */
package com.galbevo.huhuepos.ui.detail;

import com.galbevo.commonbase.base.RefreshMode;

public final class RefreshModeSwitchMap {
    public static final int[] refreshModeOrdinals = new int[RefreshMode.values().length];
    public static final int[] refreshModeOrdinalsAlt;

    static {
        refreshModeOrdinals[RefreshMode.NoPullToRefresh.ordinal()] = 1;
        refreshModeOrdinals[RefreshMode.PulltoRefresh.ordinal()] = 2;
        refreshModeOrdinals[RefreshMode.LoadMore.ordinal()] = 3;

        refreshModeOrdinalsAlt = new int[RefreshMode.values().length];
        refreshModeOrdinalsAlt[RefreshMode.PulltoRefresh.ordinal()] = 1;
        refreshModeOrdinalsAlt[RefreshMode.NoPullToRefresh.ordinal()] = 2;
        refreshModeOrdinalsAlt[RefreshMode.LoadMore.ordinal()] = 3;
    }
}

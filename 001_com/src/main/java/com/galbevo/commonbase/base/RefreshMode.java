/*
 * Which refresh a load came from; handleRefreshMode chooses how to finish from it.
 */
package com.galbevo.commonbase.base;

public enum RefreshMode {
    PulltoRefresh,NoPullToRefresh,LoadMore
}

// Stand-in for SmartRefreshLayout 1.x's RefreshState: what a refresh layout is doing now.
package com.scwang.smartrefresh.layout.constant;

/**
 * The library's enum also has pulling, releasing and finishing states.
 */
public enum RefreshState {
    None,
    Refreshing,
    Loading
}

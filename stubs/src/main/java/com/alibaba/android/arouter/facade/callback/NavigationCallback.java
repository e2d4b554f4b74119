// Stand-in for ARouter's (arouter-api) NavigationCallback.
package com.alibaba.android.arouter.facade.callback;

import com.alibaba.android.arouter.facade.Postcard;

public interface NavigationCallback {

    /** The path has a target. */
    void onFound(Postcard postcard);

    /** No class serves the path. */
    void onLost(Postcard postcard);

    /** The target activity was started. */
    void onArrival(Postcard postcard);

    /** An interceptor stopped the navigation. */
    void onInterrupt(Postcard postcard);
}

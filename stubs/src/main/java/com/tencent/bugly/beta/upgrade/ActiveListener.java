/* Stand-in for Bugly's active-message listener (see com.tencent.bugly.Bugly). */
package com.tencent.bugly.beta.upgrade;

public interface ActiveListener {

    void onActive(String msg);
}

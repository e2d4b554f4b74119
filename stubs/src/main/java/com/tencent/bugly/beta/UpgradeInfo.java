/* Stand-in for Bugly's UpgradeInfo (see com.tencent.bugly.Bugly): the app only passes it on. */
package com.tencent.bugly.beta;

public class UpgradeInfo {
}

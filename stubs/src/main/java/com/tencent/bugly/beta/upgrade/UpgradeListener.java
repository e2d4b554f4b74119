/* Stand-in for Bugly's upgrade-check listener (see com.tencent.bugly.Bugly). */
package com.tencent.bugly.beta.upgrade;

import com.tencent.bugly.beta.UpgradeInfo;

public interface UpgradeListener {

    void onUpgrade(int code, UpgradeInfo info, boolean isManual, boolean isSilent);
}

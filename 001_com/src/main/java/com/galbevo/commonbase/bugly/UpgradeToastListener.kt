/*
 * Turns each Bugly upgrade check into a short toast, choosing the text only by whether upgrade
 * info is null.
 */
package com.galbevo.commonbase.bugly

import com.galbevo.commonbase.util.ToastUtil
import com.tencent.bugly.beta.UpgradeInfo
import com.tencent.bugly.beta.upgrade.UpgradeListener

object UpgradeToastListener : UpgradeListener {
    override fun onUpgrade(code: Int, info: UpgradeInfo?, isManual: Boolean, isSilent: Boolean) {
        if (info != null) ToastUtil.showShort("有更新") else ToastUtil.showShort("没有更新")
    }
}

/*
 * Shows each Bugly active-listener message, possibly null, as a short toast.
 */
package com.galbevo.commonbase.bugly

import com.galbevo.commonbase.util.ToastUtil
import com.tencent.bugly.beta.upgrade.ActiveListener

object ActiveMessageListener : ActiveListener {
    override fun onActive(msg: String?) {
        ToastUtil.showShort(msg)
    }
}

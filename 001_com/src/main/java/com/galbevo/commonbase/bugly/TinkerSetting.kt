/*
 * Configures Bugly hotfix. initTinker first sets the StrictMode policies, then turns on hotfix
 * with automatic patch download, automatic patching and restart prompts, and installs a patch
 * listener whose callbacks do nothing.
 */
package com.galbevo.commonbase.bugly

import android.annotation.TargetApi
import android.os.StrictMode

import com.tencent.bugly.beta.Beta
import com.tencent.bugly.beta.interfaces.BetaPatchListener

object TinkerSetting {
    //热更新配置
    @JvmStatic
    fun initTinker() {
        setStrictMode()
        // 开启热更新
        Beta.enableHotfix = true
        // 设置是否自动下载补丁
        Beta.canAutoDownloadPatch = true
        // 设置是否提示用户重启
        Beta.canNotifyUserRestart = true
        // 设置是否自动合成补丁
        Beta.canAutoPatch = true
        Beta.canNotifyUserRestart = true
        /**
         * 补丁回调接口，可以监听补丁接收、下载、合成的回调
         */
        Beta.betaPatchListener = object : BetaPatchListener {
            override fun onPatchReceived(patchFileUrl: String) {
            }

            override fun onDownloadReceived(savedLength: Long, totalLength: Long) {
            }

            override fun onDownloadSuccess(patchFilePath: String) {
            }

            override fun onDownloadFailure(msg: String) {
            }

            override fun onApplySuccess(msg: String) {
            }

            override fun onApplyFailure(msg: String) {
            }

            override fun onPatchRollback() {
            }
        }

    }

    @TargetApi(9)
    private fun setStrictMode() {
        // The thread policy permits everything, while the VM policy detects all checks but only
        // logs them, so violations do not crash the app.
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().detectAll().penaltyLog().build())
    }
}

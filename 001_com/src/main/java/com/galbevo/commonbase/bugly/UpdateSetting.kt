/*
 * Sets up Bugly in-app upgrades. setShowActivity adds an Activity class to the ones allowed to
 * show the upgrade dialog. updateInit turns on automatic init and upgrade checks after a 1000 ms
 * delay, sets the notification icons and the download directory, and installs the callbacks: a
 * dialog lifecycle listener that does nothing, UpgradeToastListener for check results,
 * ActiveMessageListener for active messages, and a state listener that only logs.
 */
package com.galbevo.commonbase.bugly

import android.app.Activity
import android.content.Context
import android.os.Environment
import android.util.Log
import android.view.View

import com.galbevo.commonbase.R
import com.tencent.bugly.beta.Beta
import com.tencent.bugly.beta.UpgradeInfo
import com.tencent.bugly.beta.ui.UILifecycleListener
import com.tencent.bugly.beta.upgrade.UpgradeStateListener

object UpdateSetting {

    @JvmStatic
    fun setShowActivity(activity: Class<out Activity>) {
        // 设置可以显示更新弹窗的Activity
        Beta.canShowUpgradeActs.add(activity)
    }

    /**
     * Each setting is a plain assignment to a static Bugly field, so calling this again overwrites
     * the earlier values.
     */
    @JvmStatic
    fun updateInit(context: Context) {
        // 设置是否自动初始化
        Beta.autoInit = true

        // 设置是否自动检查更新
        Beta.autoCheckUpgrade = true

        // 设置检查延时，单位毫秒
        Beta.initDelay = 1000

        // 设置通知栏大图标、小图标和默认Banner图
        Beta.largeIconId = R.drawable.common_ic_launcher
        // The large icon, small icon and default banner all use the launcher icon.
        Beta.smallIconId = R.drawable.common_ic_launcher
        Beta.defaultBannerId = R.drawable.common_ic_launcher

        //设置更新包的存储路径
        Beta.storageDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)

        // 设置是否显示被中断的升级策略
        Beta.showInterruptedStrategy = false

        // 设置更新弹窗的布局生命周期回调接口
        Beta.upgradeDialogLifecycleListener = object : UILifecycleListener<UpgradeInfo> {
            // Every dialog lifecycle hook is empty, so the dialog is shown unchanged; only
            // onCreate takes non-null arguments.
            override fun onCreate(context: Context, view: View, upgradeInfo: UpgradeInfo) {}
            override fun onStart(context: Context?, view: View?, upgradeInfo: UpgradeInfo?) {}
            override fun onResume(context: Context?, view: View?, upgradeInfo: UpgradeInfo?) {}
            override fun onPause(context: Context?, view: View?, upgradeInfo: UpgradeInfo?) {}
            override fun onStop(context: Context?, view: View?, upgradeInfo: UpgradeInfo?) {}
            override fun onDestroy(context: Context?, view: View?, upgradeInfo: UpgradeInfo?) {}
        }
        // 设置获取更新信息的回调接口
        Beta.upgradeListener = UpgradeToastListener
        // 在线状态提示回调
        Beta.activeListener = ActiveMessageListener
        // 设置更新状态回调接口
        Beta.upgradeStateListener = object : UpgradeStateListener {
            // Each state callback ignores isManual and only writes a debug log line.
            override fun onUpgradeSuccess(isManual: Boolean) {
                Log.d("xxxxxx", "upgradeStateListener upgrade success")
            }

            override fun onUpgradeFailed(isManual: Boolean) {
                Log.d("xxxxxx", "upgradeStateListener upgrade fail")
            }

            override fun onUpgradeNoVersion(isManual: Boolean) {
                Log.d("xxxxxx", "upgradeStateListener upgrade has no new version")
            }

            override fun onUpgrading(isManual: Boolean) {
                Log.d("xxxxxx", "upgradeStateListener upgrading")
            }

            override fun onDownloadCompleted(isManual: Boolean) {
                Log.d("xxxxxx", "upgradeStateListener download apk file success")
            }
        }

    }
}

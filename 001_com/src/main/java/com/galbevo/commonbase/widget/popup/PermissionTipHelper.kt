/*
 * Shows a dialog saying a permission was denied and offers to open this app's system details
 * settings page. The static entry fills a TipDialog from a TipMsgBean and attaches a private
 * listener that holds both the dialog and the context. Either button dismisses the dialog, and
 * only the confirm button then launches the settings intent.
 */
package com.galbevo.commonbase.widget.popup

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import com.galbevo.commonbase.R
import com.galbevo.commonbase.entity.TipMsgBean
import com.galbevo.commonbase.widget.TipDialog

/**
 * 权限弹窗提示帮助类
 */
class PermissionTipHelper {

    companion object {
        /**
         * 提示权限被拒绝
         */
        @JvmStatic
        fun showPermissionTip(context: Context) {
            val tipDialog = TipDialog(context).apply {
                val msgBean = TipMsgBean().apply {
                    tipContent = "该功能权限已被拒绝，是否去设置打开？"
                    tipTitle = "温馨提示"
                    tipSure = "去打开"
                }
                setTipMsg(msgBean)
                // Inside apply, this is the dialog being built, so the listener can dismiss the
                // same instance it is attached to.
                setClickListener(SettingsClickListener(this, context))
            }
            tipDialog.showPopupWindow()
        }
    }

    private class SettingsClickListener(
        private val dialog: TipDialog,
        private val context: Context
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.ll_sure -> {
                    dialog.dismiss()
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        // A "package" scheme URI with this app's package name makes the details
                        // screen open for this app.
                        data = Uri.fromParts("package", context.packageName, null)
                    }
                    // If no activity can handle the intent, startActivity throws; the error is
                    // only printed, and the dialog is already closed.
                    try {
                        context.startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                R.id.ll_cancel -> dialog.dismiss()
            }
        }
    }
}

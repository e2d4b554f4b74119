/*
 * Creates one MachineDivideDialog up front and reuses it for every segment divide; each call's
 * productType overrides the constructor's.
 */
package com.galbevo.machine.widget

import android.app.Activity

/**
 * 号段调拨：把起止SN交给分仓调拨弹窗
 */
class MachineWidget(productType: Int, activity: Activity) {

    private val dialog = MachineDivideDialog(productType, activity)

    fun divide(productType: Int, startSn: String, endSn: String) {
        dialog.showSegment(productType, startSn, endSn)
    }
}

/*
 * Parses an extendColumn JSON string into ExtendColumn with Gson and acts on its type.
 * getExtendColumnType only reports the type and returns 0 when parsing throws. jumpByExtendColumn
 * handles type 1: it converts the column's data into JumpUiInfo and navigates to its url with its
 * params through ARouter. Parse failures and any exception during the jump are swallowed, so a bad
 * payload does nothing.
 */
package com.galbevo.commonbusiness.util

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.galbevo.commonbusiness.entity.ExtendColumn
import com.galbevo.commonbusiness.entity.JumpUiInfo
import com.galbevo.commonbusiness.event.PayloadEvent
import org.greenrobot.eventbus.EventBus

class ExtendColumnUtils {

    companion object {

        @JvmStatic
        fun getExtendColumnType(extendColumn: String?): Int {
            var column = ExtendColumn()
            try {
                // For null or empty input Gson returns null, and the non-null cast then throws,
                // which ends in the catch and returns 0.
                column = Gson().fromJson(extendColumn, ExtendColumn::class.java) as ExtendColumn
            } catch (e: Exception) {
                return 0
            }
            return column.type
        }

        @JvmStatic
        fun jumpByExtendColumn(extendColumn: String?) {
            var column = ExtendColumn()
            try {
                column = Gson().fromJson(extendColumn, ExtendColumn::class.java) as ExtendColumn
            } catch (e: Exception) {
                return
            }
            when (column.type) {
                1 -> {
                    try {
                        // data is written back to JSON and read again so that whatever Gson
                        // produced for it becomes a typed JumpUiInfo.
                        val s = Gson().toJson(column.data)
                        val info = Gson().fromJson(s, JumpUiInfo::class.java) as JumpUiInfo
                        // "/mall/home" is not opened directly. A PayloadEvent(1) with payload 2 is
                        // posted on the default EventBus, and only then is "/hclm/main" opened.
                        if (info.url == "/mall/home") {
                            PayloadEvent(1).apply {
                                payload = 2
                                EventBus.getDefault().post(this)
                            }
                            ARouter.getInstance().build("/hclm/main").navigation()
                            return
                        }

                        val postcard = ARouter.getInstance().build(info.url)
                        // Only Int and String values become extras; values of any other type are
                        // skipped.
                        for ((key, value) in info.params) {
                            if (value is Int) {
                                postcard.withInt(key, value)
                            }

                            if (value is String) {
                                postcard.withString(key, value)
                            }
                        }
                        postcard.navigation()
                    } catch (e: Exception) {

                    }
                }
            }

        }
    }
}

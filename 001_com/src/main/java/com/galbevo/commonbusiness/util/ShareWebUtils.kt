/*
 * Opens the shared web route for the online card page at skipUrl. A ShareInfoBean with a fixed
 * title and text, and that same URL as its link, goes along as a Serializable extra.
 */
package com.galbevo.commonbusiness.util

import com.alibaba.android.arouter.launcher.ARouter
import com.galbevo.commonbase.entity.ShareInfoBean

class ShareWebUtils {

    companion object {
        fun showShareWebCard(skipUrl: String) {
            val shareInfo = ShareInfoBean().apply {
                title = "在线免费办卡，轻松拿高额奖励"
                content = "欢迎使用云帆优选在线办卡，奖励高、额度高、审批快、手续简单"
                href = skipUrl
            }
            ARouter.getInstance().build("/business/commonWeb")
                .withString("path", skipUrl)
                .withString("title", "在线办卡")
                .withSerializable("shareInfo", shareInfo)
                .navigation()
        }
    }

}

/*
 * Turns a tapped home-screen icon into navigation. handleIconClick first records an analytics
 * event, then branches on the icon's property. Property 1 opens a web page (or openBuddyUrl for
 * iconType 81), with the URL built from skipUrl plus values read from SpUtil or the application
 * cache. Property 0 goes to navigateByIconType, which maps iconType to an ARouter path or an
 * explicit Activity start. Everything sits in the companion object, so no instance is needed and
 * no state is kept between clicks.
 */
package com.galbevo.union.util

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.entity.BuddydetailBean
import com.galbevo.commonbase.util.LogUtil
import com.galbevo.commonbase.util.SpUtil
import com.galbevo.commonbusiness.event.PayloadEvent
import com.galbevo.commonbusiness.util.ShareWebUtils
import com.galbevo.union.entity.IconInfoBean
import com.galbevo.union.ui.addvalue.AddValueBusinessActivity
import com.galbevo.union.ui.main.BossMsgActivity
import com.galbevo.union.ui.service.ServiceCenterActivity
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.EventBus

class IconClickHandler {
    companion object {
        /**
         * Entry point for one icon tap. Any property other than 0 or 1 leaves only the analytics
         * event behind and navigates nowhere.
         */
        fun handleIconClick(bean: IconInfoBean, activity: Activity) {
            // Logged before any branching, so every click is counted under its icon name,
            // including clicks that open nothing.
            MobclickAgent.onEvent(activity, "HomeIconClick", bean.iconName)

            val property = bean.property
            val skipUrl = bean.skipUrl

            // Within property 1, iconType decides how the URL is built. Any type not named below
            // opens skipUrl unchanged in the common web page, with the icon name as title.
            if (property == 1) {
                if (bean.iconType == 81) {
                    openBuddyUrl(bean.skipUrl)
                } else if (bean.iconType == 11) {
                    ARouter.getInstance().build("/business/adaptCamaraWeb")
                            .withString("path", skipUrl)
                            .withString("title", bean.iconName)
                            .navigation()
                } else if (bean.iconType == 50) {
                    // Prefers the buddyNo of a cached BuddydetailBean. If the cache has no object
                    // under that key, holds another type, or its buddyNo is null, the saved
                    // BUDDY_NO preference is used instead.
                    val buddyNo = (BaseApplication.getInstance().cacheManager.getObject("BUDDY_DETAIL_KEY") as? BuddydetailBean)?.buddyNo ?: SpUtil.getString("BUDDY_NO")
                    val sb = StringBuilder(skipUrl)
                    // For example, skipUrl "S" with buddyNo "B7" becomes
                    // "S?buddyNo=B7&actNo=ACT_DXHD".
                    sb.append("?buddyNo=" + buddyNo).append("&actNo=" + "ACT_DXHD")
                    ARouter.getInstance().build("/business/commonWeb")
                            .withString("path", sb.toString())
                            .withString("title", bean.iconName)
                            .navigation()
                } else if (bean.iconType == 66) {
                    val token = SpUtil.getAccessToken()
                    // Three query values are appended in a fixed order, so skipUrl "S" becomes
                    // "S?token=T&buddyNo=B&loginName=L". The logged copy replaces only the exact
                    // "?token=T" substring.
                    val path = skipUrl + "?token=" + token + "&buddyNo=" + SpUtil.getString("BUDDY_NO") + "&loginName=" + SpUtil.getString("LOGIN_NAME")
                    // the token is masked before logging
                    LogUtil.logInfo("zwx", path.replace("?token=" + token, "?token=***"))
                    ARouter.getInstance().build("/business/commonWeb")
                            .withString("path", path)
                            .withString("title", bean.iconName)
                            .navigation()
                } else {
                    ARouter.getInstance().build("/business/commonWeb")
                            .withString("path", skipUrl)
                            .withString("title", bean.iconName)
                            .navigation()
                }
            } else if (property == 0) {
                navigateByIconType(bean, activity)
            }
        }

        fun openBuddyUrl(url: String) {
            // An empty url returns before anything is shown.
            if (TextUtils.isEmpty(url)) return
            var buddyUrl = url
            // The buddy number is concatenated with no separator, so url "U" and BUDDY_NO "B7"
            // give "UB7". The url must already end where the number belongs.
            buddyUrl += SpUtil.getString("BUDDY_NO")
            ShareWebUtils.showShareWebCard(buddyUrl)
        }

        /**
         * Opens native screens for property 0. Types 3, 15 and 9 start an Activity with an
         * explicit Intent from the passed activity, and the rest go through ARouter paths. Only
         * type 17 forwards the icon name as a title. A type not listed here does nothing.
         */
        fun navigateByIconType(bean: IconInfoBean, activity: Activity) {
            val iconType = bean.iconType
            if (iconType == 62) {
                ARouter.getInstance().build("/pos/myPartner").navigation()
            } else if (iconType == 63) {
                ARouter.getInstance().build("/pos/analysis").navigation()
            } else if (iconType == 3) {
                activity.startActivity(Intent(activity, AddValueBusinessActivity::class.java))
            } else if (iconType == 15) {
                activity.startActivity(Intent(activity, BossMsgActivity::class.java))
            } else if (iconType == 45) {
                ARouter.getInstance().build("/hclm/workTool").navigation()
            } else if (iconType == 46) {
                ARouter.getInstance().build("/dataRoom/dataRoom").navigation()
            } else if (iconType == 47) {
                ARouter.getInstance().build("/pos/profit/profitGrade").navigation()
            } else if (iconType == 49) {
                ARouter.getInstance().build("/pos/newAfterSale/newAfterSale").navigation()
            } else if (iconType == 51) {
                ARouter.getInstance().build("/pos/profitSupport/profitSupport").navigation()
            } else if (iconType == 52) {
                ARouter.getInstance().build("/card/cardRecord").navigation()
            } else if (iconType == 53) {
                ARouter.getInstance().build("/pos/directExpectProfit").navigation()
            } else if (iconType == 54) {
                ARouter.getInstance().build("/jinlicard/jinliMain").navigation()
            } else if (iconType == 64) {
                ARouter.getInstance().build("/pos/myMerchant").navigation()
            } else if (iconType == 65) {
                ARouter.getInstance().build("/pos/merchant/modifyMerchant").navigation()
            } else if (iconType == 9) {
                activity.startActivity(Intent(activity, ServiceCenterActivity::class.java))
            } else if (iconType == 17) {
                ARouter.getInstance().build("/team/main").withString("title", bean.iconName).navigation()
            } else if (iconType == 22) {
                ARouter.getInstance().build("/pos/main").navigation()
            } else if (iconType == 23) {
                ARouter.getInstance().build("/hclm/inviteFriend").navigation()
            } else if (iconType == 24) {
                ARouter.getInstance().build("/machine/manage").navigation()
            } else if (iconType == 25) {
                ARouter.getInstance().build("/machine/adjustSn").navigation()
            } else if (iconType == 1) {
                ARouter.getInstance().build("/xpos/main").navigation()
            } else if (iconType == 12) {
                ARouter.getInstance().build("/hclm/activityCenter").navigation()
            } else if (iconType == 61) {
                // EventBus.post is not sticky, so only subscribers registered at this moment
                // receive this PayloadEvent. It is posted before the /hclm/main navigation starts.
                val payloadEvent = PayloadEvent(1)
                payloadEvent.setPayload(2)
                EventBus.getDefault().post(payloadEvent)
                ARouter.getInstance().build("/hclm/main").navigation()
            } else if (iconType == 30) {
                ARouter.getInstance().build("/helperUnion/leaderMain")
                    .navigation()
            }
        }
    }
}

/*
 * Routes banner taps and the online-service entry to screens through ARouter. onBannerClick first
 * logs a "BannerClick" analytics event with the banner's remark. It then picks a route by
 * skipType: 1 opens the shared web route through openBannerWeb, 2 opens a message detail screen,
 * and 3 uses svalue itself as the route path. openBannerWeb and openOnlineService both read the
 * stored "BUDDY_NO" value and pass a built URL to the same "/business/commonWeb" route.
 */
package com.galbevo.commonbusiness.util

import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.entity.BuddydetailBean
import com.galbevo.commonbase.util.SpUtil
import com.galbevo.commonbusiness.entity.StaticCommonBean
import com.umeng.analytics.MobclickAgent

class BannerJumpUtils {

    companion object {

        /**
         * A skipType other than 1, 2 or 3 only logs the event and navigates nowhere.
         */
        fun onBannerClick(bean: StaticCommonBean) {
            MobclickAgent.onEvent(BaseApplication.instance, "BannerClick", bean.remark)

            when (bean.skipType) {
                1 -> {
                    // Type 1 needs a URL, so an empty svalue ends the tap after the event has been
                    // logged.
                    if (TextUtils.isEmpty(bean.svalue)) {
                        return
                    }
                    openBannerWeb(bean)
                }
                2 -> {
                    ARouter.getInstance().build("/business/msgDetail")
                        .withString("MSG_TITLE", bean.remark)
                        .withString("MSG_DETAIL", bean.svalue)
                        .withString("extendColumn", bean.extendColumn)
                        .navigation()
                }
                3 -> {
                    ARouter.getInstance().build(bean.svalue).navigation()
                }
            }
        }

        fun openBannerWeb(bean: StaticCommonBean) {
            val url = bean.svalue
            val buddyNo = SpUtil.getString("BUDDY_NO")
            // Every "[buddyNo]" placeholder in the URL is replaced with the stored number, e.g.
            // "…?id=[buddyNo]" becomes "…?id=A123".
            val replaceUrl = url.replace("[buddyNo]", buddyNo)
            ARouter.getInstance().build("/business/commonWeb")
                .withString("path", replaceUrl)
                .withString("title", bean.remark)
                .withString("extendColumn", bean.extendColumn)
                .navigation()
        }

        @JvmStatic
        fun openOnlineService() {
            // 获取在线客服地址，取不到时使用默认地址
            var url: String? = null
            // The callback assigns url, and the emptiness check below sees that value only if the
            // callback has run by the time loadStaticResources returns; otherwise the fixed
            // address is used.
            StaticResourcesLoader.loadStaticResources(object : StaticResourcesLoader.StaticResourcesCallback {
                override fun onResourcesReady(config: StaticCommonConfig) {
                    url = config.kssMposService?.svalue
                }
            })
            if (TextUtils.isEmpty(url)) {
                url = "http://h5-test.service.example/union/pages/service/UdeskServive.html"
            }
            val userPhone = SpUtil.getString("LOGIN_NAME")
            val buddyNo = SpUtil.getString("BUDDY_NO")
            // The query starts with "?" and the values are appended exactly as they are read.
            val builder = StringBuilder(url)
            builder.append("?userPhone=$userPhone")
            builder.append("&buddyNo=$buddyNo")
            builder.append("&source=云帆优选app")
            // 添加用户姓名，未实名时使用默认值
            val baseApp = BaseApplication.getInstance()
            // userName is added only when a cached detail exists; a cached detail with an empty
            // name gets the placeholder name instead.
            val detailBean = baseApp.cacheManager.getObject("BUDDY_DETAIL_KEY") as BuddydetailBean?
            detailBean?.let { buddyDetailBean ->
                val name = buddyDetailBean.buddyName
                if (TextUtils.isEmpty(name)) {
                    builder.append("&userName=未实名用户")
                } else {
                    builder.append("&userName=$name")
                }
            }
            // Only this route sets isDirect to true; the banner web route does not pass it.
            ARouter.getInstance().build("/business/commonWeb")
                .withString("path", builder.toString())
                .withString("title", "在线客服")
                .withBoolean("isDirect", true)
                .navigation()
        }
    }
}

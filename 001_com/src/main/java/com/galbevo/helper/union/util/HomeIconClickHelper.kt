/*
 * Routes a tapped home icon to its destination. Every tap is first logged as an analytics event
 * that carries the icon name. The bean's property then picks the target: 1 opens skipUrl in the
 * shared web page route, and 0 chooses an in-app route from iconType. Any other property value
 * only logs the event.
 */
package com.galbevo.helper.union.util

import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter
import com.galbevo.commonbusiness.entity.Role
import com.galbevo.helper.union.entity.IconInfoBean
import com.umeng.analytics.MobclickAgent

class HomeIconClickHelper {
    companion object{
        fun handleIconClick(bean: IconInfoBean, activity: Activity) {
            // 友盟统计点击事件，使用标题作为事件参数
            MobclickAgent.onEvent(activity, "HomeIconClick", bean.iconName)
            
            val property = bean.property
            val skipUrl = bean.skipUrl
            if (property == 1) {
                // 打开网页 - 使用公共的 commonWeb
                val postcard = ARouter.getInstance().build("/business/commonWeb")
                // skipUrl is passed as it is, and the icon name is reused as the page title.
                postcard.withString("path", skipUrl)
                postcard.withString("title", bean.iconName)
                postcard.navigation()
            } else if (property == 0) {
                // App 跳转
                navigateByIconType(bean, activity)
            }
        }

        // 根据图标类型跳转

        private fun navigateByIconType(bean: IconInfoBean, activity: Activity?) {
            // iconType 3 and any unlisted value fall into the empty else branch, so those taps do
            // nothing beyond the analytics event.
            when (bean.iconType) {
                1->ARouter.getInstance().build("/helperMachine/staffManage").navigation()
                2-> ARouter.getInstance().build("/helperPos/myMerchant").withSerializable("role",Role.Staff).navigation()
                4->ARouter.getInstance().build("/helperUnion/feedback").navigation()
                5->ARouter.getInstance().build("/hclm/serviceCenterStaff").navigation()

                else->{}
            }
        }
    }
}

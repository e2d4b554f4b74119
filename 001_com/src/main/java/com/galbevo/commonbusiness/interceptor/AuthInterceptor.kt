/*
 * Gates ARouter navigation by path: a route whose path exactly matches an entry in authPaths
 * proceeds only when the stored REAL_FLAG value is nonzero. Otherwise the user is sent to the
 * verification route and the original navigation is interrupted. Every other path continues
 * unchanged. Priority 1 sets this interceptor's place in ARouter's interceptor order.
 */
package com.galbevo.commonbusiness.interceptor

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.alibaba.android.arouter.launcher.ARouter
import com.galbevo.commonbase.util.SpUtil
import com.orhanobut.logger.Logger

/**
 * @类名　　　：auth
 */
@Interceptor(priority = 1)
class AuthInterceptor : IInterceptor {
    var authPaths = arrayOf("/hclm/upGrade", "/hclm/userGrade")

    override fun process(postcard: Postcard?, callback: InterceptorCallback?) {
        val path = postcard?.path ?: ""
        Logger.d("===kss path:$path")
        if (isAuthPath(path)) {
            // An unverified user is sent to the verification page and the callback is
            // interrupted, so the requested route is not continued.
            if (SpUtil.getInt("REAL_FLAG", 0) == 0) {
                // 未实名认证
                ARouter.getInstance().build("/hclm/verifyNameBefore").navigation()
                callback?.onInterrupt(RuntimeException("Real name verification required"))
            } else {
                callback?.onContinue(postcard)
            }
        } else {
            callback?.onContinue(postcard)
        }
    }

    /**
     * The comparison is exact and case-sensitive, so "/hclm/upGrade/" with a trailing slash does
     * not match and is not gated.
     */
    fun isAuthPath(path: String): Boolean {
        var auth = false
        for (url in authPaths) {
            if (url == path) {
                auth = true
                break
            }
        }
        return auth
    }

    /**
     * No setup is needed because the path list is fixed when the object is built.
     */
    override fun init(context: Context?) {
    }

}

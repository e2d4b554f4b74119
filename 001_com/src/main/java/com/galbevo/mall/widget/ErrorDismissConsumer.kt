/*
 * An RxJava error consumer that hides the given activity's loading view, whatever throwable
 * arrives, including null.
 */
package com.galbevo.mall.widget

import com.galbevo.commonbase.base.BaseActivity
import io.reactivex.functions.Consumer

/**
 * @description: 请求出错时,隐藏Loading页面
 */
class ErrorDismissConsumer(private val activity: BaseActivity<*>) : Consumer<Throwable> {

    override fun accept(throwable: Throwable?) {
        activity.hideLoading()
    }
}

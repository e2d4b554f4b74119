package com.galbevo.mall.util

import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.mall.entity.OrderDetailBean
import com.galbevo.mall.net.MallApiProvider
import com.orhanobut.logger.Logger
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref
import java.util.HashMap
import java.util.concurrent.TimeUnit

//网络请求的状态，哪些状态需要刷新的
class OrderStatusPoller {

 companion object {

    /**
     * Polls the order detail for orderNo. success runs at most once, when the status passes 1, and
     * fail runs once after more than 24 ticks or when a request fails.
     */
    fun startPolling(orderNo: String, success: () -> Unit, fail: () -> Unit) {
        val params = HashMap<String, Any?>().apply {
            put("orderNo", orderNo)
        }
        // Holders shared by the mapper and the observer: the observer stores the subscription
        // so either side can stop the polling, and tickCount counts the requests sent.
        val subscription: Ref.ObjectRef<Disposable?> = Ref.ObjectRef()
        val tickCount = Ref.IntRef()
        // Ticks every 5 seconds. concatMap waits for each detail request to finish before it maps
        // the next tick, so requests never overlap.
        Observable.interval(5, TimeUnit.SECONDS)
            .concatMap(PollRequestMapper(tickCount, subscription, fail, params))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(OrderStatusObserver(subscription, tickCount, success, fail))
    }

    private class OrderStatusObserver(
        private val subscription: Ref.ObjectRef<Disposable?>,
        private val tickCount: Ref.IntRef,
        private val success: () -> Unit,
        private val fail: () -> Unit,
    ) : Observer<ResponseInfo<OrderDetailBean>> {
        override fun onComplete() {
        }

        override fun onSubscribe(d: Disposable) {
            subscription.element = d
        }

        override fun onNext(t: ResponseInfo<OrderDetailBean>) {
            // A failed result is only skipped. The next tick asks again.
            if (t.isSuccessResult) {
                val oderStatus = t.data.orderStatus
                Logger.d("次数 i=%s 状态:%s", tickCount.element, oderStatus)
                // A status above 1 ends the polling with success. Statuses 0 and 1 keep it running
                // until the tick limit is reached.
                if (oderStatus > 1) {
                    success()
                    subscription.element?.run {
                        if (!isDisposed)
                            dispose()
                    }
                }
            }
        }

        /**
         * An error ends the stream, so fail is called as when the ticks run out.
         */
        override fun onError(e: Throwable) {
            fail()
        }
    }

    private class PollRequestMapper(
        private val tickCount: Ref.IntRef,
        private val subscription: Ref.ObjectRef<Disposable?>,
        private val fail: () -> Unit,
        private val params: HashMap<String, Any?>,
    ) :
        Function<Long, ObservableSource<out ResponseInfo<OrderDetailBean>>> {

        override fun apply(t: Long): ObservableSource<out ResponseInfo<OrderDetailBean>> {
            // Counts ticks, which start 5 s apart from the first one, so 24 ticks cover 24 × 5 =
            // 120 s. The dispose below cancels the interval and stops further ticks.
            tickCount.element++
            //todo 24个循环，2分轮询
            if (tickCount.element > 24) {
                subscription.element?.run {
                    if (!isDisposed)
                        dispose()
                }
                //超过二分钟，返回失败
                AndroidSchedulers.mainThread().scheduleDirect { fail() }
            }
            return MallApiProvider.getApi().getOrderDetail(
                EncryptedRequestBuilder.buildRequestBody(
                    params
                )
            )
        }
    }
 }
}

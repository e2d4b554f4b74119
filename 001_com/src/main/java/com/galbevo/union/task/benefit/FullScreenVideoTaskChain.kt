/*
 * Runs a full-screen interstitial ad as one step of a task chain and follows its display with a
 * server request. Loading shows the host activity's loading view. A received ad is shown full
 * screen and the loading view is hidden, while a failed load only hides it. Once the ad is
 * exposed, a six-second countdown starts, and its ticks request product information. A successful
 * response posts ResultEvent(0) on the default EventBus. The countdown's disposable is shared
 * state, and it is cancelled when the ad closes or on the lifecycle's ON_DESTROY.
 */
package com.galbevo.union.task.benefit

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.base.chain.BaseTaskChain
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.request
import com.galbevo.commonbase.util.CountDownUtils
import com.galbevo.union.event.ResultEvent
import com.galbevo.union.net.ApiManager
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.comm.util.AdError
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import java.util.HashMap

class FullScreenVideoTaskChain(private val activity: BaseActivity<BasePresenter>) : BaseTaskChain(), UnifiedInterstitialADListener {

    private var interstitialAD: UnifiedInterstitialAD? = null

    init {
        // interstitialAD is still null here, because the field above is initialised before this
        // block runs. So each chain instance creates exactly one ad object with itself as the
        // listener.
        if (interstitialAD == null) {
            interstitialAD = UnifiedInterstitialAD(activity, "YOUR_FULL_SCREEN_AD_POS_ID", this)
        }
    }

    private var disposable: Disposable? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destory() {
        // Disposing the countdown subscription stops its ticks from sending product-info requests
        // after the owner is destroyed.
        if (null != disposable) {
            disposable!!.dispose()
        }
    }

    //请求通用信息，成功后发送结果事件
    private fun requestCommonInfo() {
        val paramsMap = HashMap<String, Any>()
        // The map holds only productType and is turned into an encrypted request body before
        // sending.
        paramsMap["productType"] = 35
        val observable = ApiManager.getBusinessApi().queryProductInfo(EncryptedRequestBuilder.buildRequestBody(paramsMap))
        observable.request(CommonInfoSubscriber())
    }

    /**
     * 加载广告
     */
    private fun loadAd() {
        interstitialAD?.loadFullScreenAD()
        activity.showLoading()
    }

    /**
     * 开始延迟请求
     */
    private fun startDelayedRequest() {
        CountDownUtils.countDown(6 * 1000L, object : CountDownUtils.CountDownListener {
            override fun onSubscribe(d: Disposable) {
                // Kept so that onADClosed and destory can cancel the countdown before it ends.
                disposable = d
            }

            override fun onTick(time: Long) {
                requestCommonInfo()
            }

        })
    }

    class CommonInfoSubscriber : BaseObserver<ResponseInfo<*>>() {
        override fun onNext(rb: ResponseInfo<*>) {
            if (rb.isSuccessResult) {
                EventBus.getDefault().post(ResultEvent(0))
            }
        }
    }

    override fun execute() {
    }

    override fun onADReceive() {
        interstitialAD?.showFullScreenAD(activity)
        activity.hideLoading()
    }

    override fun onVideoCached() {
    }

    override fun onNoAD(adError: AdError?) {
        activity.hideLoading()
    }

    override fun onADLeftApplication() {
    }

    override fun onADOpened() {
    }

    override fun onADExposure() {
        startDelayedRequest()
    }

    override fun onADClicked() {
    }

    override fun onADClosed() {
        disposable?.dispose()
    }

    override fun onRenderSuccess() {
    }

    override fun onRenderFail() {
    }

}

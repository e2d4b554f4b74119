/*
 * Fetches the merchant list. The params map is encrypted into a request body and the call runs on
 * an IO thread. Results come back on the Android main thread, pass through ResponseCheckFunction,
 * and go to MerchantListCallback, which forwards them to the caller's lambdas.
 */
package com.galbevo.pos.ui.merchant

import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.pos.entity.MerchantInfoPagingBean
import com.galbevo.pos.entity.MerchantListBean
import com.galbevo.pos.net.PosApiProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MerchantPresenter(val view: MerchantView) : BasePresenter {

    /**
     * 商户列表
     */
    fun requestMerchants(requestCode: Int, type: Int, params: HashMap<String, Any>, success: (Int, Any?) -> Unit, fail: (Int, Throwable) -> Unit) {
        // The requestCode reaches both lambdas as their first argument, so a caller running
        // several requests can tell which one answered.
        PosApiProvider.getApi().merchantList(EncryptedRequestBuilder.buildRequestBody(params))
                .subscribeOn(Schedulers.io())
                .compose(view.bindUntilDestroy())
                .observeOn(AndroidSchedulers.mainThread())
                .map(ResponseCheckFunction())
                .subscribe(MerchantListCallback(success, requestCode, fail))
    }

    /**
     * 商户列表 callback
     */
    class MerchantListCallback(private val success: (Int, Any?) -> Unit, private val index: Int, private val fail: (Int, Throwable) -> Unit)
        : BaseObserver<ResponseInfo<MerchantInfoPagingBean<MerchantListBean>>>() {
        override fun onNext(t: ResponseInfo<MerchantInfoPagingBean<MerchantListBean>>) {
            success(index, t)
        }

        /**
         * Runs the base observer's error handling first, then reports the error with the same
         * index.
         */
        override fun onError(e: Throwable) {
            super.onError(e)
            fail(index, e)
        }
    }
}

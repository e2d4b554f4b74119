/*
 * Loads province and city lists for an area picker and submits real-name verification data. Each
 * request encrypts a parameter map into a request body, runs on an IO thread, is handled on the
 * main thread, and is composed with view.bindUntilDestroy(). Province loading and both submissions
 * show the view's loading indicator and hide it on success or error. City loading shows no
 * indicator. Submission results go to a caller-supplied ResultCallback rather than to the view.
 */
package com.galbevo.union.ui.my

import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResultCallback
import com.galbevo.commonbusiness.entity.CityInfoListBean
import com.galbevo.commonbusiness.entity.ProvinceListBean
import com.galbevo.commonbusiness.net.BusinessApiHolder
import com.galbevo.union.net.ApiManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class VerifyRealNamePresenter(private var view: AreaSelectView) : BasePresenter {

    /**
     * Sends an empty parameter map. The province list reaches the view only when isSuccessResult
     * is true, so an unsuccessful result just hides the loading indicator and leaves the view
     * unchanged.
     */
    fun loadProvinces() {
        view.showLoading()
        val paramsMap = hashMapOf<String, Any>()
        val requestBody = EncryptedRequestBuilder.buildRequestBody(paramsMap)
        BusinessApiHolder.getApi().getProvinceList(requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(view.bindUntilDestroy())
            .subscribe(object : BaseObserver<ResponseInfo<ProvinceListBean>>() {
                override fun onNext(t: ResponseInfo<ProvinceListBean>) {
                    view.hideLoading()
                    if (t.isSuccessResult) view.showProvinceList(t.data.provinceInfoList)
                }

                override fun onError(e: Throwable) {
                    view.hideLoading()
                }
            })
    }

    /**
     * provinceId is the only parameter sent. Both errors and unsuccessful results are dropped
     * without notice, so the view keeps whatever city list it already had.
     */
    fun loadCities(provinceId: String) {
        val paramsMap = hashMapOf<String, Any>()
        paramsMap["provinceId"] = provinceId
        val requestBody = EncryptedRequestBuilder.buildRequestBody(paramsMap)
        BusinessApiHolder.getApi().getCityList(requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(view.bindUntilDestroy())
            .subscribe(object : BaseObserver<ResponseInfo<CityInfoListBean>>() {
                override fun onNext(t: ResponseInfo<CityInfoListBean>) {
                    if (t.isSuccessResult) view.showCityList(t.data.cityInfoList)
                }

                override fun onError(e: Throwable) {}
            })
    }

    /**
     * The caller builds paramsMap. Every response goes to callback.onSuccess whether or not
     * isSuccessResult is true, so the callback must check it. Only errors from the stream reach
     * callback.onError.
     */
    fun submitRealName(paramsMap: HashMap<String, Any>, callback: ResultCallback<ResponseInfo<*>>) {
        view.showLoading()
        val requestBody = EncryptedRequestBuilder.buildRequestBody(paramsMap)
        ApiManager.getBusinessApi().submitRealName(requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(view.bindUntilDestroy())
            .subscribe(object : BaseObserver<ResponseInfo<*>>() {
                override fun onNext(t: ResponseInfo<*>) {
                    view.hideLoading()
                    callback.onSuccess(t)
                }

                override fun onError(e: Throwable) {
                    view.hideLoading()
                    callback.onError(e)
                }
            })
    }

    /**
     * Follows the same flow as submitRealName but posts the body to submitAuthImg.
     */
    fun submitRealNameAlt(paramsMap: HashMap<String, Any>, callback: ResultCallback<ResponseInfo<*>>) {
        view.showLoading()
        val requestBody = EncryptedRequestBuilder.buildRequestBody(paramsMap)
        ApiManager.getBusinessApi().submitAuthImg(requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(view.bindUntilDestroy())
            .subscribe(object : BaseObserver<ResponseInfo<*>>() {
                override fun onNext(t: ResponseInfo<*>) {
                    view.hideLoading()
                    callback.onSuccess(t)
                }

                override fun onError(e: Throwable) {
                    view.hideLoading()
                    callback.onError(e)
                }
            })
    }

    /**
     * Returns the view given to the constructor.
     */
    fun getView(): AreaSelectView = view
}

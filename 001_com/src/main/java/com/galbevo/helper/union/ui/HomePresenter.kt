/*
 * Loads three pieces of home-screen data and hands each one to the UnionHomeView: the icon list,
 * the performance figures and the carousel items from the shared static resources. Each call sends
 * an empty encrypted request body and subscribes with a BaseObserver tied to the view. Each one
 * acts in onNext only on a success result. The icon and static-resource paths also write a version
 * string to SpUtil, and the icon result is also cached in the application's cacheManager.
 */
package com.galbevo.helper.union.ui

import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.SpUtil
import com.galbevo.commonbase.util.requestWithNoHandle
import com.galbevo.commonbase.util.request
import com.galbevo.helper.base.net.HelperApiProvider
import com.galbevo.helper.base.util.StaticResourcesLoader
import com.galbevo.helper.base.util.StaticResourceHolder
import com.galbevo.helper.union.entity.HomeIconResult
import com.galbevo.helper.union.entity.HomePerformanceData
import com.galbevo.helper.union.net.UnionNetService
import com.galbevo.commonbase.entity.ResponseInfo

class HomePresenter(val mView: UnionHomeView) : BasePresenter {

    /**
     * Saved to SpUtil under APP_ICON_VERSION each time the icon request succeeds.
     */
    private var iconVersion = ""
    private var staticVersion = ""

    fun loadIcons() {
        val iconObs = UnionNetService.getApi().getHomeIcons(EncryptedRequestBuilder.buildEmptyRequestBody())
        // A failed result falls through with no view call. On success the version is saved before
        // the icons are shown, and the same result is then cached under HELPER_ICON_KEY.
        iconObs.requestWithNoHandle(mView, object : BaseObserver<ResponseInfo<HomeIconResult>>() {
            override fun onNext(info: ResponseInfo<HomeIconResult>) {
                if (info.isSuccessResult) {
                    SpUtil.putString("APP_ICON_VERSION", iconVersion)
                    val result = info.data
                    showIcons(result)
                    BaseApplication.getInstance().cacheManager.put("HELPER_ICON_KEY", result)
                }
            }
        })
    }

    fun loadPerformance() {
        val perfObs = UnionNetService.getApi().getPerformanceData(EncryptedRequestBuilder.buildEmptyRequestBody())
        perfObs.request(mView, object : BaseObserver<ResponseInfo<HomePerformanceData>>() {
            override fun onNext(info: ResponseInfo<HomePerformanceData>) {
                if (info.isSuccessResult) {
                    mView.showPerformance(info.data)
                }
            }
        })
    }

    fun loadStaticResources() {
        // The mapper turns the raw response into a StaticResourceHolder before it reaches the
        // observer.
        val staticObs = HelperApiProvider.getHelperApi().getStaticResources(EncryptedRequestBuilder.buildEmptyRequestBody())
            .map(StaticResourcesLoader.staticResourcesMapper)
        staticObs.requestWithNoHandle(mView, object : BaseObserver<StaticResourceHolder>() {
            // The mapped holder is not read here. The carousel is fetched again through
            // StaticResourcesLoader's callback in showCarousel, after the version is saved.
            override fun onNext(parser: StaticResourceHolder) {
                SpUtil.putString("APP_STATIC_VERSION", staticVersion)
                showCarousel()
            }
        })
    }

    private fun showIcons(result: HomeIconResult) {
        mView.showIcons(result.iconList)
    }

    private fun showCarousel() {
        StaticResourcesLoader.loadStaticResources(object : StaticResourcesLoader.StaticResourcesCallback {
            override fun onResourcesReady(parser: StaticResourceHolder) {
                // The !! throws a NullPointerException if the holder has no resources, so the view
                // only receives a list taken from loaded resources.
                val items = parser.resources!!.homePageCarouselList
                mView.showStaticItems(items)
            }
        })
    }
}

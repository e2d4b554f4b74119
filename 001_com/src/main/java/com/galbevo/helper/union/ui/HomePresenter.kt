package com.galbevo.helper.union.ui

import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.RequestHelp
import com.galbevo.commonbase.util.PreferenceUtils
import com.galbevo.commonbase.util.requestWithNoHandle
import com.galbevo.commonbase.util.requestWithProgress
import com.galbevo.helper.base.net.HelperCommonNetWork
import com.galbevo.helper.base.util.HelperCacheUtil
import com.galbevo.helper.base.util.StaticResourceHolder
import com.galbevo.helper.union.entity.HomeIconResult
import com.galbevo.helper.union.entity.HomePerformanceData
import com.galbevo.helper.union.net.HelperNetwork
import com.galbevo.commonbase.entity.ResponseInfo

class HomePresenter(val mView: UnionHomeView) : BasePresenter {

    private var iconVersion = ""
    private var staticVersion = ""

    fun loadIcons() {
        val iconObs = HelperNetwork.getHelperApi().getHomeIcons(RequestHelp.commonParams())
        requestWithNoHandle(iconObs, mView, object : BaseObserver<ResponseInfo<HomeIconResult>>() {
            override fun onNext(info: ResponseInfo<HomeIconResult>) {
                if (info.isSuccessResult) {
                    PreferenceUtils.putString("APP_ICON_VERSION", iconVersion)
                    val result = info.data
                    showIcons(result)
                    BaseApplication.getInstance().cacheManager.put("HELPER_ICON_KEY", result)
                }
            }
        })
    }

    fun loadPerformance() {
        val perfObs = HelperNetwork.getHelperApi().getPerformance(RequestHelp.commonParams())
        requestWithProgress(perfObs, mView, object : BaseObserver<ResponseInfo<HomePerformanceData>>() {
            override fun onNext(info: ResponseInfo<HomePerformanceData>) {
                if (info.isSuccessResult) {
                    mView.showPerformance(info.data)
                }
            }
        })
    }

    fun loadStaticResources() {
        val staticObs = HelperCommonNetWork.getHelperApi().getStaticResources(RequestHelp.commonParams())
            .map(HelperCacheUtil.dataParser)
        requestWithNoHandle(staticObs, mView, object : BaseObserver<StaticResourceHolder>() {
            override fun onNext(parser: StaticResourceHolder) {
                PreferenceUtils.putString("APP_STATIC_VERSION", staticVersion)
                showCarousel()
            }
        })
    }

    private fun showIcons(result: HomeIconResult) {
        mView.showIcons(result.iconList)
    }

    private fun showCarousel() {
        HelperCacheUtil.loadStaticResources(object : HelperCacheUtil.StaticResourcesCallback {
            override fun onResourcesReady(parser: StaticResourceHolder) {
                val items = parser.helperStaticResources!!.homePageCarouselList
                mView.showStaticItems(items)
            }
        })
    }
}

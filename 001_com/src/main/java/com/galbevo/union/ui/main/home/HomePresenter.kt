/*
 * Drives the home screen: each public method posts an encrypted request, empty or with parameters,
 * to a business API and passes the data of a successful response to HomeView. checkResourceVersion
 * holds the caching logic. It builds version strings from the server's resource versions, stores
 * them in fields and compares them with the ones saved in SpUtil. It then either fetches icons and
 * static config from the network or loads them from the local cache. fetchHomeIcons and
 * loadStaticCommon save those fields only after a successful fetch, so checkResourceVersion must
 * run first. Icons are sorted into view lists by iconLocation.
 */
package com.galbevo.union.ui.main.home

import android.annotation.SuppressLint
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.DeviceUtils
import com.galbevo.commonbase.util.SpUtil
import com.galbevo.commonbase.util.requestWithNoHandle
import com.galbevo.commonbusiness.entity.NetBuddyStoreBean
import com.galbevo.commonbusiness.net.BusinessApiHolder
import com.galbevo.commonbusiness.util.StaticCommonConfig
import com.galbevo.commonbusiness.util.StaticResourcesLoader
import com.galbevo.union.entity.ActDetail
import com.galbevo.union.entity.BankInfoResult
import com.galbevo.union.entity.DataStatisticsBean
import com.galbevo.union.entity.HomeDirectProfitBean
import com.galbevo.union.entity.HomeIconBean
import com.galbevo.union.entity.HomeNoticeListBean
import com.galbevo.union.entity.IconInfoBean
import com.galbevo.union.entity.NetHappyReportBean
import com.galbevo.union.entity.ResourceVesionBean
import com.galbevo.union.entity.ScrollingmsglistResult
import com.galbevo.union.entity.SilentInfoBean
import com.galbevo.union.net.ApiManager
import com.orhanobut.logger.Logger
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Every callback updates the HomeView passed to the constructor, and each request is tied to that
 * view through requestWithNoHandle or bindUntilDestroy.
 */
class HomePresenter(view: HomeView) : BasePresenter {

    private var view: HomeView = view
    /**
     * Holds the version string built by checkResourceVersion, which fetchHomeIcons saves
     * unchanged, so the string saved matches only if checkResourceVersion set it first.
     */
    private var appIconVersion = ""
    /**
     * Holds the static-resource counterpart of appIconVersion, which loadStaticCommon saves once
     * its fetch succeeds.
     */
    private var staticVersion = ""


    /**
     * Chooses between network and cache for both icons and static config, and the two decisions
     * are independent.
     */
    fun checkResourceVersion() {
        ApiManager.getBusinessApi().getResourceVersion(EncryptedRequestBuilder.buildEmptyRequestBody())
                .requestWithNoHandle(view, object : BaseObserver<ResponseInfo<ResourceVesionBean>>() {
                    override fun onNext(responseInfo: ResponseInfo<ResourceVesionBean>) {
                        if (responseInfo.isSuccessResult) {
                            //将服务器 最新资源版本放入临时状态
                            val buddyNo = SpUtil.getString("BUDDY_NO")
                            val appVersion = DeviceUtils.getVersionName().toString()
                            // The server version, app version name and BUDDY_NO are concatenated,
                            // so a new app version or a different buddy also forces a refetch; for
                            // example server version 5, app "2.1.0" and buddy "B7" give
                            // "52.1.0B7".
                            appIconVersion = responseInfo.data.appIconVersion.toString() + appVersion + buddyNo
                            staticVersion = responseInfo.data.staticVersion.toString() + appVersion + buddyNo

                            // 获取本地 资源版本
                            val iconVersion = SpUtil.getString("APP_ICON_VERSION")
                            val staticV = SpUtil.getString("APP_STATIC_VERSION")

                            // A saved value that differs from the new string, including one saved
                            // for another app version or buddy, goes to the network.
                            if (appIconVersion != iconVersion) {
                                //icon 版本有变化 请求网络接口
                                fetchHomeIcons()
                            } else {
                                //icon 版本没变 直接本地缓存 获取
                                loadHomeIcons()
                            }

                            if (staticVersion != staticV) {
                                //static 资源有变化 获取服务器数据
                                loadStaticCommon()
                            } else {
                                //static 资源没变 获取本地加载的资源
                                loadStaticResources()
                            }
                        }
                    }

                    // Errors are swallowed here, so if the version check fails neither icons nor
                    // static resources are loaded on this path.
                    override fun onError(e: Throwable) {}
                })
    }

    /**
     * Has no onError override, so failures fall to BaseObserver's default handling; the same holds
     * for the other loaders without one.
     */
    fun loadHappyReport() {
        ApiManager.getBusinessApi().getGoodsRank(EncryptedRequestBuilder.buildEmptyRequestBody())
                .requestWithNoHandle(view, object : BaseObserver<ResponseInfo<NetHappyReportBean>>() {
                    override fun onNext(t: ResponseInfo<NetHappyReportBean>) {
                        if (t.isSuccessResult) {
                            view.showHappyReport(t.data)
                        }
                    }
                })
    }

    /**
     * 公告通知
     */
    fun loadNoticeList() {
        ApiManager.getBusinessApi().getNoticeList(EncryptedRequestBuilder.buildEmptyRequestBody())
                .requestWithNoHandle(view, object : BaseObserver<ResponseInfo<HomeNoticeListBean>>() {
                    override fun onNext(responseInfo: ResponseInfo<HomeNoticeListBean>) {
                        if (responseInfo.isSuccessResult) {
                            view.showNoticeList(responseInfo.data)
                        }
                    }

                    // An empty onError keeps a failed notice request from reaching BaseObserver's
                    // default handling.
                    override fun onError(e: Throwable) {}
                })
    }

    /**
     * 伙伴小店
     */
    fun loadBuddyStore() {
        ApiManager.getBusinessApi().getBuddyStore(EncryptedRequestBuilder.buildEmptyRequestBody())
                .requestWithNoHandle(view, object : BaseObserver<ResponseInfo<NetBuddyStoreBean>>() {
                    override fun onNext(t: ResponseInfo<NetBuddyStoreBean>) {
                        if (t.isSuccessResult) {
                            view.showBuddyStore(t.data)
                        }
                    }

                    // Failures of the buddy store request are ignored in the same way as the
                    // notice list.
                    override fun onError(e: Throwable) {}
                })
    }



    fun loadDirectProfit() {
        ApiManager.getBusinessApi().getHomeDirectProfit(EncryptedRequestBuilder.buildEmptyRequestBody())
                .requestWithNoHandle(view, object : BaseObserver<ResponseInfo<HomeDirectProfitBean>>() {
                    override fun onNext(responseInfo: ResponseInfo<HomeDirectProfitBean>) {
                        if (responseInfo.isSuccessResult) {
                            view.showDirectProfit(responseInfo.data)
                        }
                    }
                })
    }

    /**
     * 数据统计
     */
    fun loadDataStatistics() {
        ApiManager.getBusinessApi().getDataStatistics(EncryptedRequestBuilder.buildEmptyRequestBody())
                .requestWithNoHandle(view, object : BaseObserver<ResponseInfo<DataStatisticsBean>>() {
                    override fun onNext(responseInfo: ResponseInfo<DataStatisticsBean>) {
                        if (responseInfo.isSuccessResult) {
                            view.showDataStatistics(responseInfo.data)
                        }
                    }
                })
    }

    fun loadSilentInfo() {
        ApiManager.getBusinessApi().getSilentMerchantSum(EncryptedRequestBuilder.buildEmptyRequestBody())
                .requestWithNoHandle(view, object : BaseObserver<ResponseInfo<SilentInfoBean>>() {
                    override fun onNext(responseInfo: ResponseInfo<SilentInfoBean>) {
                        if (responseInfo.isSuccessResult) {
                            view.showSilentInfo(responseInfo.data)
                        }
                    }
                })
    }

    /**
     * 获取首页 Icon
     */
    fun fetchHomeIcons() {
        // Called when the version check finds changed icons; the network result replaces the
        // cached copy under ICON_KEY.
        ApiManager.getBusinessApi().getHomeIcons(EncryptedRequestBuilder.buildEmptyRequestBody())
                .requestWithNoHandle(view, object : BaseObserver<ResponseInfo<HomeIconBean>>() {
                    override fun onNext(t: ResponseInfo<HomeIconBean>) {
                        if (t.isSuccessResult) {
                            //本地保存最新版本数据
                            SpUtil.putString("APP_ICON_VERSION", appIconVersion)
                            val homeIconBean = t.data as HomeIconBean
                            //根据 位置 对 数据进行分组
                            splitIconsByLocation(homeIconBean)
                            //本地数据缓存
                            BaseApplication.getInstance().getCacheManager().put("ICON_KEY", homeIconBean)
                        }
                    }
                })
    }

    /**
     * 获取 静态数据
     */
    fun loadStaticCommon() {
        // Goes through BusinessApiHolder rather than ApiManager and maps the raw response with
        // StaticResourcesLoader.staticResourcesMapper before the observer sees it.
        BusinessApiHolder.getApi().queryStaticResources(EncryptedRequestBuilder.buildEmptyRequestBody())
                .map(StaticResourcesLoader.staticResourcesMapper)
                .requestWithNoHandle(view, object : BaseObserver<StaticCommonConfig>() {
                    override fun onNext(parser: StaticCommonConfig) {
                        //本地保存最新版本数据
                        SpUtil.putString("APP_STATIC_VERSION", staticVersion)
                        loadStaticResources()
                    }
                })
    }

    fun loadActDetails() {
        // Unlike the other loaders, this request carries parameters, sent through
        // buildRequestBody.
        val params = HashMap<String, Any>()
        params["queryType"] = 1
        ApiManager.getBusinessApi()
                .getActivityList(EncryptedRequestBuilder.buildRequestBody(params))
                .requestWithNoHandle(view, object : BaseObserver<ResponseInfo<PagingBean<ActDetail>>>() {
                    override fun onNext(t: ResponseInfo<PagingBean<ActDetail>>) {
                        if (t.isSuccessResult) {
                            // Only the datas list of the paging wrapper reaches the view.
                            view.showActivities(t.data.datas)
                        }
                    }
                })
    }

    fun loadScrollingMessages() {
        ApiManager.getBusinessApi()
                .getScrollingMsgList(EncryptedRequestBuilder.buildEmptyRequestBody())
                .requestWithNoHandle(view, object : BaseObserver<ResponseInfo<ScrollingmsglistResult>>() {
                    override fun onNext(t: ResponseInfo<ScrollingmsglistResult>) {
                        if (t.isSuccessResult) {
                            // The safe call lets a successful response with null data pass a null
                            // list to the view, while the other loaders read data directly.
                            view.showScrollMessages(t.data?.scrollingList)
                        }
                    }
                })
    }

    /**
     * 获取 支付通道信息
     */
    fun loadBankInfo() {
        ApiManager.getBusinessApi()
                .getBankHomeList(EncryptedRequestBuilder.buildEmptyRequestBody())
                .requestWithNoHandle(view, object : BaseObserver<ResponseInfo<BankInfoResult>>() {
                    override fun onNext(t: ResponseInfo<BankInfoResult>) {
                        if (t.isSuccessResult) {
                            // Only chanBankList is handed on from the bank info result.
                            view.showBankCards(t.data.chanBankList)
                        }
                    }
                })

    }

    /**
     * 对icon 根据 位置 进行分类展示
     */
    private fun splitIconsByLocation(homeIconBean: HomeIconBean) {
        // Shared by fetchHomeIcons and loadHomeIcons, so network icons and cached icons are sorted
        // the same way.
        val allIconList = homeIconBean.iconList
        val floatIconList = ArrayList<IconInfoBean>()
        val shortcutIconList = ArrayList<IconInfoBean>()
        val splitIconList = ArrayList<IconInfoBean>()
        val secondIconList = ArrayList<IconInfoBean>()
        // Location 1 goes to shortcut, 3 to secondary and 4 to float icons; any value outside 1 to
        // 4 is dropped, so an icon with location 7 appears nowhere.
        allIconList.forEach { bean ->
            if (bean.iconLocation == 1)
                shortcutIconList.add(bean)
            else if (bean.iconLocation == 2)
                splitIconList.add(bean)
            else if (bean.iconLocation == 3)
                secondIconList.add(bean)
            else if (bean.iconLocation == 4)
                floatIconList.add(bean)
        }
        // All three lists are sent on every call, even when empty, so the view's previous icons
        // are replaced.
        view.showIcons(floatIconList)
        view.showShortcutIcons(shortcutIconList)
        view.showSecondaryIcons(secondIconList)
    }

    /**
     * 加载 首页 所有icon
     */
    @SuppressLint("CheckResult")
    private fun loadHomeIcons() {
        // Starts with the cached HomeIconBean stored under ICON_KEY, which fetchHomeIcons and this
        // method write.
        val dynamic: Observable<Any> = StaticResourcesLoader.loadCachedResources("ICON_KEY")
        // concat subscribes to the network request only after the cache source completes, so the
        // view can be updated twice: first from cache, then from the network. If the cache source
        // fails, the network call is never made and onError only logs.
        Observable.concat(dynamic, ApiManager.getBusinessApi().getHomeIcons(EncryptedRequestBuilder.buildEmptyRequestBody()))
                .subscribeOn(Schedulers.io())  //请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.bindUntilDestroy())
                .subscribe(object : BaseObserver<Any>() {
                    override fun onNext(data: Any) {
                        var homeIconBean: HomeIconBean? = null
                        // The emission's type identifies its source: the bare bean comes from the
                        // cache, while the ResponseInfo wrapper comes from the network.
                        if (data is HomeIconBean) {//本地缓存
                            homeIconBean = data
                        } else if (data is ResponseInfo<*>) {//网络数据
                            val responseInfo = data
                            // Checks code 0 directly instead of isSuccessResult, and only a
                            // network response with that code refreshes the cache.
                            if (responseInfo.code == 0) {
                                homeIconBean = responseInfo.data as HomeIconBean
                                //本地数据缓存
                                BaseApplication.getInstance().getCacheManager().put("ICON_KEY", homeIconBean)
                            } else {
                                // A failed network response leaves whatever the cache emission
                                // already displayed.
                                return
                            }
                        } else {
                            // Emissions of any other type are ignored.
                            return
                        }

                        // Catching here keeps a bad bean from ending the stream, so a cache
                        // emission that throws does not stop the network emission after it.
                        try {
                            Logger.d("=== 获取静态资源数据 ")
                            splitIconsByLocation(homeIconBean!!)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }

                    // Errors are only logged, and the view keeps whatever was last shown.
                    override fun onError(e: Throwable) {
                        Logger.e("=== 获取静态数据 %s", e)
                    }
                })

    }


    /**
     * 加载 静态数据
     */
    private fun loadStaticResources() {
        // Both the unchanged-version path and loadStaticCommon end here, and every view update is
        // made inside the loader's callback.
        StaticResourcesLoader.loadStaticResources(object : StaticResourcesLoader.StaticResourcesCallback {
            override fun onResourcesReady(staticData: StaticCommonConfig) {
                // These three lists are shown only when resources is present. The null-safe
                // block below guards homeBannerImgList.
                staticData.resources?.let { res ->
                    view.showStaticList(res.homePageCarouselList)
                    view.showStaticGrid(res.recCardCarouselList)
                    view.showBanners(res.loanCarouselList)
                }
                // Passes null to the view when newRsd or its svalue is missing.
                view.showWebBaseUrl(staticData.newRsd?.svalue)
                // showFlag is passed on whether resources is present or not.
                view.showHomePopup(staticData.showFlag)
                val staticResources = staticData.resources
                staticResources?.let {
                    // Only the first banner is shown; an empty or null list shows no home banner.
                    it.homeBannerImgList?.let { staticBannerList ->
                        if (staticBannerList.size > 0) {
                            view.showHomeBanner(staticBannerList.get(0))
                        }
                    }
                }
            }
        })
    }
}

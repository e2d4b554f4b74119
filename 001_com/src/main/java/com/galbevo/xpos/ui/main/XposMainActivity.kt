/*
 * Serves as the hub for product type 5: it shows a banner from the shared static configuration and
 * routes taps to team, merchant, income, machine and web pages by ARouter path. Opening a merchant
 * needs a sign and key from the server. The first tap fetches them with requestSignParams, which
 * then calls openMerchantService, and later taps reuse the stored sign. The buddy number is read
 * once in onCreate and passed along with the sign and key. The two web paths stay empty until the
 * static resources arrive.
 */
package com.galbevo.xpos.ui.main

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.BuddydetailBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.SpUtil
import com.galbevo.commonbusiness.adapter.CommonBannerAdapter
import com.galbevo.commonbusiness.entity.StaticCommonBean
import com.galbevo.commonbusiness.services.MainService
import com.galbevo.commonbusiness.util.BannerJumpUtils
import com.galbevo.commonbusiness.util.StaticCommonConfig
import com.galbevo.commonbusiness.util.StaticResourcesLoader
import com.galbevo.xpos.R
import com.galbevo.xpos.entity.HxParamencry
import com.galbevo.xpos.net.ApiHolder
import com.youth.banner.listener.OnBannerListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.xpos_activity_xpos_main.*

@Route(path = "/xpos/main")
class XposMainActivity : BaseActivity<BasePresenter>() {

    // Filled from the static config callback; empty before then or when the config entry is
    // missing, and passed as is to the web page.
    private var actPath = ""
    private var zizhiPath = ""
    // An empty sign means it has not been fetched yet, which onClick uses to decide whether to
    // request it.
    var sign = ""
    // Set together with sign from the same reply, so a non-empty sign implies this key was stored
    // too.
    var encryptKey = ""
    private var buddyNo = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.xpos_activity_xpos_main)
        setupNavigationBar(true, "")
        setStatusBarColor2(R.color.common_bg_white, true)
        // Until this callback runs, actPath and zizhiPath stay empty and no banner adapter is set.
        StaticResourcesLoader.loadStaticResources(object: StaticResourcesLoader.StaticResourcesCallback{
            override fun onResourcesReady(config: StaticCommonConfig) {
                setBanners(config.resources?.hxCarouselList)
                actPath = config.hxActivetyDetail?.svalue?:""
                zizhiPath = config.hxCredentialsInstruntion?.svalue?:""
            }
        })
        // The cached object is used only if it is a BuddydetailBean with a non-null buddyNo;
        // otherwise the value saved under BUDDY_NO is used.
        buddyNo = (BaseApplication.getInstance().cacheManager.getObject("BUDDY_DETAIL_KEY") as? BuddydetailBean)?.buddyNo ?: SpUtil.getString("BUDDY_NO")
    }

    private fun requestSignParams() {
        // Both onNext and onError hide this loading state again.
        showLoading()
        ApiHolder.getApi().getHxParamEncrypt(EncryptedRequestBuilder.buildEmptyRequestBody())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<HxParamencry>>() {
                override fun onNext(info: ResponseInfo<HxParamencry>) {
                    hideLoading()
                    // On an unsuccessful result sign stays empty, so the next tap requests it
                    // again.
                    if (info.isSuccessResult()) {
                        sign = info.data.sign
                        encryptKey = info.data.encryptKey
                        openMerchantService()
                    }
                }

                override fun onError(e: Throwable) {
                    // Unlike the income screens, this handler keeps the base error handling before
                    // hiding the loading view.
                    super.onError(e)
                    hideLoading()
                }
            })
    }

    fun openMerchantService() {
        // The object found at this route is cast to MainService, then given this activity, the
        // sign, the buddy number and the key, in that order.
        val mainService = ARouter.getInstance().build("/hclm/mainService").navigation()
        (mainService as MainService).openMerchant(this, sign, buddyNo, encryptKey)
    }

    private fun setBanners(list: List<StaticCommonBean>?) {
        // A null list becomes empty, so the banner always gets an adapter.
        banner.setAdapter(CommonBannerAdapter(list ?: emptyList()))
        banner.addBannerLifecycleObserver(this)
        banner.setOnBannerListener(BannerClickListener.instance)
    }

    fun onClick(v: View) {
        when(v.id) {
            R.id.rlOpenMerchant -> {
                // A non-empty sign skips the network round trip; an empty one triggers a fetch,
                // and openMerchantService then runs from the reply.
                if(!TextUtils.isEmpty(sign)){
                    openMerchantService()
                }else{
                    requestSignParams()
                }
            }
            R.id.rlMyTeam -> {
                ARouter.getInstance().build("/xpos/myTeam").navigation()
            }
            R.id.rlMyMerchant -> {
                ARouter.getInstance().build("/xpos/myMerchant").navigation()
            }
            R.id.rlIncome -> {
                ARouter.getInstance().build("/xpos/myIncome").navigation()
            }
            R.id.rlMachineManage -> {
                // Only this route carries the product type, as an int extra.
                ARouter.getInstance().build("/machine/oldManage").withInt("productType", 5).navigation()
            }
            R.id.rlAct -> {
                val commonWeb = ARouter.getInstance().build("/business/commonWeb")
                // actPath may still be empty here if the static config has not arrived yet.
                commonWeb.withString("path", actPath)
                commonWeb.withString("title", "")
                commonWeb.navigation()
            }
            R.id.rlXposZizhi -> {
                val commonWeb = ARouter.getInstance().build("/business/commonWeb")
                commonWeb.withString("path", zizhiPath)
                commonWeb.withString("title", "")
                commonWeb.navigation()
            }
        }
    }

    // One shared instance with no fields serves every banner; each click casts its data to
    // StaticCommonBean, so banner items must be of that type.
    class BannerClickListener<T> : OnBannerListener<Any> {

        companion object {
            val instance: BannerClickListener<*> = BannerClickListener<Any>()
        }

        override fun OnBannerClick(data: Any?, position: Int) {
            BannerJumpUtils.onBannerClick(data as StaticCommonBean)
        }

    }

}

/*
 * Shows card commission policies in a list under a banner carousel, with buttons to share a card
 * link and invite friends. init reads the buddy number, sets up the list, asks
 * StaticResourcesLoader for the shared config, and then requests every policy at once. The config
 * callback fills the banner and sets baseUrl. onClick reads baseUrl and mBuddyNo to build the
 * share link, so a click before the callback builds it on an empty baseUrl.
 */
package com.galbevo.card.ui

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.galbevo.card.R
import com.galbevo.card.adapter.CardPoliyAdapter
import com.galbevo.card.entity.BankCardPoliyBean
import com.galbevo.card.net.CardNetManager
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.SpUtil
import com.galbevo.commonbase.widget.FullyLinearLayoutManager
import com.galbevo.commonbusiness.adapter.CommonBannerAdapter
import com.galbevo.commonbusiness.entity.StaticCommonBean
import com.galbevo.commonbusiness.util.BannerJumpUtils
import com.galbevo.commonbusiness.util.ShareWebUtils
import com.galbevo.commonbusiness.util.StaticCommonConfig
import com.galbevo.commonbusiness.util.StaticResourcesLoader
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnBannerListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.card_activity_card_poliy.*

class CardPoliyActivity : BaseActivity<BasePresenter>() {
    // Banner items from the config; null before the callback, or when the config has no carousel
    // list.
    private var bannerList: List<StaticCommonBean>? = null
    private lateinit var mCardPoliyAdapter: CardPoliyAdapter
    // Buddy number read from SpUtil in init and added to the share link.
    private lateinit var mBuddyNo : String
    // Prefix of the share link; it stays empty when the config has no newRsd value.
    private var baseUrl = ""

    private fun loadPolicies() {
        val paramsMap = HashMap<String, Any>()
        paramsMap["pageIndex"] = 1
        // Page 1 with a size of 1000 loads the list in one request; there is no load-more.
        paramsMap["pageSize"] = 1000
        CardNetManager.getCardApi().getCardPolicyList(EncryptedRequestBuilder.buildRequestBody(paramsMap))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindUntilDestroy())
            .subscribe(object :BaseObserver<ResponseInfo<PagingBean<BankCardPoliyBean>>>(){
                override fun onNext(t: ResponseInfo<PagingBean<BankCardPoliyBean>>) {
                  // Only a successful result replaces the list; failures and errors leave it as it
                  // was.
                  if (t.isSuccessResult()){
                      val pageBean = t.data
                      mCardPoliyAdapter.setNewData(pageBean.datas)
                  }
                }

                override fun onError(e: Throwable) {

                }
            })
    }

    private fun showBanners(list: List<StaticCommonBean>?) {
        banner.let {
            // A loaded config without cardPolicyCarousList gives a banner with no pages.
            it.setAdapter(CommonBannerAdapter(list ?: emptyList(), R.dimen.dp_6))
            // Ties the banner to this activity's lifecycle.
            it.addBannerLifecycleObserver(this)
            it.setIndicator(CircleIndicator(activityContext))
            it.setOnBannerListener(OnBannerListener<Any?> { data, _ ->
                val item = data as StaticCommonBean
                BannerJumpUtils.onBannerClick(item)
            })
        }
    }

    private fun init() {
        mBuddyNo = SpUtil.getString("BUDDY_NO")
        mCardPoliyAdapter = CardPoliyAdapter()
        rvlist.layoutManager = FullyLinearLayoutManager(this)
        rvlist.adapter = mCardPoliyAdapter
        rvlist.isNestedScrollingEnabled = false
        StaticResourcesLoader.loadStaticResources(object :StaticResourcesLoader.StaticResourcesCallback{
            override fun onResourcesReady(config: StaticCommonConfig) {
                // resources and its list may both be null; showBanners turns null into an empty
                // list.
                bannerList = config.resources?.cardPolicyCarousList
                showBanners(bannerList)
                baseUrl = config.newRsd?.svalue ?: ""
            }

        })
        loadPolicies()
    }

    fun onClick(view: View) {
        when (view.id) {
            R.id.llAddCard -> {
                // With buddy number B1 the link is baseUrl followed by "#/hclmIndex?buddyNo=B1".
                ShareWebUtils.showShareWebCard("$baseUrl#/hclmIndex?buddyNo=${mBuddyNo}")
            }

            R.id.llRecommendCard -> {
                // Opens the invite-friends route with pageIndex 2 as an extra.
                val post = ARouter.getInstance().build("/hclm/inviteFriend")
                post.withInt("pageIndex",2)
                post.navigation()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.card_activity_card_poliy)
        setStatusBarColor2(R.color.common_bg_white, true)
        setupNavigationBar(true, "办卡佣金")
        init()
    }

}

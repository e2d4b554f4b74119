/*
 * Shows one product's detail page, loaded by the productNo passed in the intent, and leads the
 * user into buying, exchanging or adding to the cart. onCreate reads productNo and calls init,
 * which creates the purchase and exchange popups, wires the click listeners, starts requestDetail
 * and observes the shared cart count. When the detail arrives, bindDetail stores it in detailBean,
 * fills the views and hands the bean to all three popups, so the popups must exist before any
 * response is bound. The buy tap branches on exchangeFlag: exchange items open a serial-number
 * popup, fetching its list once and reusing the cached cycleSnList on later taps.
 */
package com.galbevo.mall.ui.main

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.alibaba.android.arouter.launcher.ARouter
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.ImageLoader
import com.galbevo.commonbase.util.WebViewUtil
import com.galbevo.commonbase.widget.HcTextView
import com.galbevo.mall.R
import com.galbevo.mall.entity.CommodityDetailBean
import com.galbevo.mall.entity.CycleSn
import com.galbevo.mall.entity.CyclesnResultBean
import com.galbevo.mall.entity.GlobalData
import com.galbevo.mall.net.MallApiProvider
import com.galbevo.mall.widget.CommodityPurchasePopup
import com.galbevo.mall.widget.CycleSnSelectPopup
import com.galbevo.mall.widget.ShopCarSelectPopup
import com.umeng.analytics.MobclickAgent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * ARouter opens this screen by this path; without a productNo extra the detail request sends an
 * empty product number.
 */
@Route(path = "/mall/commodityDetail")
class CommodityDetailActivity : BaseActivity<BasePresenter>(), View.OnClickListener {

    private var productNo: String? = null
    /**
     * Null until requestDetail succeeds; handlers read it with safe calls, so a buy tap before
     * loading falls to the plain purchase branch.
     */
    private var detailBean: CommodityDetailBean? = null
    /**
     * Both lateinit popups are built in init before requestDetail starts, so bindDetail and the
     * click handlers never see them uninitialized.
     */
    private lateinit var mPurchasePopup: CommodityPurchasePopup
    private lateinit var mExchangePopup: CycleSnSelectPopup
    /**
     * Stays null until requestCycleSnList succeeds and is never cleared, so onClick uses null to
     * decide whether to fetch and otherwise reuses the first list.
     */
    private var cycleSnList: List<CycleSn>? = null

    /**
     * Built on first access through getAddShopCarPopup, which happens in bindDetail or when
     * tvAddShopCar is tapped.
     */
    private val popupLazy : ShopCarSelectPopup by lazy {
        ShopCarSelectPopup(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mall_activity_commodity_detail)
        setupNavigationBar(true, "\u5546\u54c1\u8be6\u60c5")
        setStatusBarColor2(R.color.common_bg_white, true)
        productNo = intent.getStringExtra("productNo")
        init()
    }

    /**
     * Fetches the exchange serial list and, on a success result, caches it, fills the exchange
     * popup and opens it; on any other result nothing is cached, so the next buy tap asks again.
     */
    fun requestCycleSnList() {
        showLoading()
        val map = HashMap<String, Any>()
        // productType is sent only for exchange items; for other products the request map is
        // empty.
        if (detailBean?.exchangeFlag == 1) {
            map["productType"] = detailBean?.productType ?: 0
        }
        val body = EncryptedRequestBuilder.buildRequestBody(map)
        // Runs on the io scheduler, delivers on the main thread, and is disposed when the activity
        // is destroyed, so callbacks never touch views after onDestroy.
        MallApiProvider.getApi().getCycleSnList(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction<ResponseInfo<CyclesnResultBean>>())
            .subscribe(object : BaseObserver<ResponseInfo<CyclesnResultBean>>() {

                override fun onNext(t: ResponseInfo<CyclesnResultBean>) {
                    hideLoading()
                    if (t.isSuccessResult) {
                        cycleSnList = t.data.cycleSnList
                        mExchangePopup.setData(t.data.cycleSnList)
                        mExchangePopup.showPopupWindow()
                    }
                }

                // Loading is hidden in both onNext and onError, so the spinner does not stay up
                // after a failed call.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoading()
                }

            })
    }

    /**
     * Loads the product by productNo; only a success result reaches bindDetail, and a failed one
     * leaves detailBean null.
     */
    fun requestDetail() {
        showLoading()
        val params = HashMap<String, Any>()
        params["productNo"] = productNo ?: ""
        val requestBody = EncryptedRequestBuilder.buildRequestBody(params)
        MallApiProvider.getApi().getProductDetail(requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction<ResponseInfo<CommodityDetailBean>>())
            .subscribe(object : BaseObserver<ResponseInfo<CommodityDetailBean>>() {

                override fun onNext(t: ResponseInfo<CommodityDetailBean>) {
                    hideLoading()
                    if (t.isSuccessResult) {
                        bindDetail(t.data)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoading()
                }

            })
    }

    /**
     * Shows the toolbar's right action for products with activity content; its click opens a
     * message page when actType is 0 or a web page when it is 1, and does nothing for other
     * values.
     */
    fun updateRightButton(isShow: Boolean) {
        if (isShow) {
            val tvRight = findViewById<TextView>(R.id.tv_right)
            tvRight.text = "\u6d3b\u52a8\u8be6\u60c5"
            tvRight.setTextColor(ContextCompat.getColor(this, R.color.common_blue))
            tvRight.visibility = View.VISIBLE
            (findViewById<View>(R.id.ll_right)).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    when (detailBean?.actType) {
                        0 -> ARouter.getInstance().build("/business/msgDetail")
                            .withString("MSG_TITLE", detailBean?.actName)
                            .withString("MSG_DETAIL", detailBean?.urlData).withString("extendColumn", "")
                            .navigation()
                        1 -> ARouter.getInstance().build("/business/commonWeb")
                            .withString("path", detailBean?.urlData)
                            .withString("title", detailBean?.actName)
                            .withString("extendColumn", "")
                            .navigation()
                    }

                }
            })
        } else {
            findViewById<TextView>(R.id.tv_right).visibility = View.GONE
        }
    }

    /**
     * Fills the header, price, image and HTML body, then stores the bean that the popups and click
     * handlers rely on.
     */
    fun bindDetail(bean: CommodityDetailBean) {
        findViewById<TextView>(R.id.tvProductName).text = bean.productName
        findViewById<TextView>(R.id.tvProductBrief).text = bean.introduce
        findViewById<TextView>(R.id.tvPrice).text = CommonUtil.formatMoneyLong(bean.unitPrice)
        detailBean = bean

        // Exchange items hide the cart entry and the add-to-cart button; every other flag value
        // shows both.
        if (1 == detailBean?.exchangeFlag) {
            findViewById<RelativeLayout>(R.id.llShopCar).visibility = View.GONE
            findViewById<HcTextView>(R.id.tvAddShopCar).visibility = View.GONE
        } else {
            findViewById<RelativeLayout>(R.id.llShopCar).visibility = View.VISIBLE
            findViewById<HcTextView>(R.id.tvAddShopCar).visibility = View.VISIBLE
        }
        // Calling getAddShopCarPopup here is what creates the lazy cart popup.
        mPurchasePopup.bindData(bean)
        mExchangePopup.bindCommodity(bean)
        getAddShopCarPopup().showCommodity(bean)
        ImageLoader.loadImage(detailBean?.showImg, findViewById(R.id.ivBigImg))
        // The HTML is loaded with a null base URL, and a null detail becomes an empty page.
        findViewById<WebView>(R.id.webview).loadDataWithBaseURL(null, detailBean?.detail ?: "", "text/html", "utf-8", null)
        // Scroll the page to the top once the image is laid out
        findViewById<ImageView>(R.id.ivBigImg).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {

            override fun onGlobalLayout() {
                // Removing the listener in its first callback makes the scroll-to-top run once per
                // bind instead of on every later layout pass.
                findViewById<ImageView>(R.id.ivBigImg).viewTreeObserver.removeOnGlobalLayoutListener(this)
                findViewById<ConsecutiveScrollerLayout>(R.id.scrollerLayout).scrollTo(0, 0)
            }

        })

        // A non-empty urlData is the only test for showing the activity button.
        if (bean.urlData.isEmpty()) {
            updateRightButton(false)
        } else {
            updateRightButton(true)
        }
    }

    /**
     * Order matters: the popups are created before requestDetail, whose response feeds them.
     */
    fun init() {
        WebViewUtil.configure(findViewById(R.id.webview))
        mPurchasePopup = CommodityPurchasePopup(this)
        mExchangePopup = CycleSnSelectPopup(this)
        setListener()
        requestDetail()
        // The observer is tied to this activity's lifecycle; the badge shows only for a count
        // above 0, e.g. 3 shows "3" and 0 hides it.
        GlobalData.INSTANCE.shopCarNum.observe(this, Observer {
            if (it > 0) {
                findViewById<HcTextView>(R.id.tvGoodsNum).visibility = View.VISIBLE
                findViewById<HcTextView>(R.id.tvGoodsNum).text = it.toString()
            } else {
                findViewById<HcTextView>(R.id.tvGoodsNum).visibility = View.GONE
            }
        })
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.flBuy -> {
                if (detailBean?.exchangeFlag == 1) {
                    // A cached list opens the popup at once; otherwise the fetch opens it when it
                    // succeeds.
                    if (null != cycleSnList) {
                        mExchangePopup.showPopupWindow()
                    } else {
                        requestCycleSnList()
                    }
                } else {
                    mPurchasePopup.showPopupWindow()
                }
                // The analytics event fires on every buy tap, with a null name if the detail has
                // not loaded yet.
                MobclickAgent.onEvent(this, "MallCommodityBuy", detailBean?.productName)
                skin.support.SkinCompatManager.getInstance().loadSkin()
            }
            R.id.tvAddShopCar -> {
                getAddShopCarPopup().showPopupWindow()
            }
            R.id.llShopCar -> {
                ARouter.getInstance().build("/mall/shopCar").navigation()
            }
        }
    }

    /**
     * All three views route to this activity's onClick, which dispatches by view id.
     */
    fun setListener() {
        findViewById<HcTextView>(R.id.tvAddShopCar).setOnClickListener(this)
        findViewById<HcTextView>(R.id.flBuy).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.llShopCar).setOnClickListener(this)
    }

    fun getAddShopCarPopup(): ShopCarSelectPopup{
        return  this.popupLazy
    }



}

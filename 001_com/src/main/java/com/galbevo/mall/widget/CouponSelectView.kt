/*
 * Shows a coupon picker as an overlay with two pager tabs, available and unavailable vouchers,
 * each backed by an OrderCouponFragment. Construction inflates the layout, loads the static config
 * that holds the cap ratio, builds both fragments and requests the voucher list, whose response
 * fills the two tabs. Each selection change in the available tab comes back through
 * onCouponSelected, which recomputes the total and applies the cap. The confirm button then hands
 * the selection and total to onSelectCouponSureListener.
 */
package com.galbevo.mall.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.widget.HcFrameLayout
import com.galbevo.commonbusiness.entity.StaticCommonBean
import com.galbevo.commonbusiness.entity.TipBean
import com.galbevo.commonbusiness.net.BusinessApiHolder
import com.galbevo.commonbusiness.util.StaticCommonConfig
import com.galbevo.commonbusiness.util.StaticResourcesLoader
import com.galbevo.commonbusiness.widget.CommonTipPopup
import com.galbevo.mall.R
import com.galbevo.mall.entity.VoucherBean
import com.galbevo.mall.entity.VoucherResultBean
import com.galbevo.mall.net.MallApiProvider
import com.galbevo.mall.ui.coupon.OrderCouponFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import java.util.HashMap

/**
 * @param lockAmt 支付金额
 * @param productNo 商品编号
 * @param limitMode 0无限制，其他按配置比例限制
 * */
class CouponSelectView constructor(
    private val productNo: String,
    private val lockAmt:Long,
    context: Context,
    private val limitMode: Int = 0,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener, OrderCouponFragment.OnCouponSelectListener {

    /**
     * Index order matters: index 0 is the available tab and index 1 the unavailable one, matching
     * the fragment list and the pager titles.
     */
    private val tabTitles = arrayOf("可使用", "不可使用")

    private val fragments = ArrayList<OrderCouponFragment>()

    /**
     * Sum of voucherAmt over the currently selected coupons, rebuilt from zero on every selection
     * change and passed out on confirm.
     */
    private var totalDiscount: Long = 0

    /**
     * Holds config.pullExplainRate, whose svalue is the ratio used for the cap. While it is null,
     * no cap check runs.
     */
    private var commonConfig: StaticCommonBean? = null

    //温馨提示
    private var tipBean: TipBean? = null

    //温馨提示弹框
    private lateinit var tipPopup: CommonTipPopup

    private lateinit var pagerAdapter: CouponPagerAdapter

    /**
     * Read only when a response or click happens, so it can be assigned after construction; while
     * null, those events are not reported.
     */
    var onSelectCouponSureListener: CouponSelectListener? = null

    /**
     * The layout must be inflated first, because initViews looks up its child views by id.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.mall_select_coupon, this, true)
        //初始化温馨提示弹框
        initTipPopup()
        initViews()
    }

    fun initTipPopup() {
        tipPopup = CommonTipPopup(context)
    }


    fun initViews() {

        StaticResourcesLoader.loadStaticResources(object :
            StaticResourcesLoader.StaticResourcesCallback {
            override fun onResourcesReady(config: StaticCommonConfig) {
                commonConfig = config.pullExplainRate
            }
        })
        findViewById<ImageView>(R.id.ivClose).setOnClickListener(this)
        findViewById<HcFrameLayout>(R.id.flSure).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llWarning).setOnClickListener(this)

        // The loop index is passed as the tab type, so the fragment count always equals the number
        // of titles.
        for (i in tabTitles.indices) {
            //0可用，1不可用
            fragments.add(OrderCouponFragment.newInstance(i, this.lockAmt))
        }
        // Only the available tab reports selection changes back to this view.
        fragments[0].listener = this
        // The hosting context must be a BaseActivity; any other context throws ClassCastException
        // here and in getTip.
        pagerAdapter = CouponPagerAdapter((context as BaseActivity<*>).supportFragmentManager)
        findViewById<ViewPager>(R.id.vp).adapter = pagerAdapter
        findViewById<SlidingTabLayout>(R.id.tab).setViewPager(findViewById(R.id.vp))
        getVoucherlist()
    }

    /**
     * Close only hides the view, while confirm also reports the available tab's selection with the
     * last computed totalDiscount.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivClose -> {
                visibility = View.GONE
            }

            R.id.flSure -> {
                visibility = View.GONE
                onSelectCouponSureListener?.onCouponConfirmed(fragments[0].getSelectedCoupons(),totalDiscount)
            }

            R.id.llWarning -> {
                // tipBean is cached only when the server enabled the tip, so until then every tap
                // requests it again.
                if (tipBean == null) {
                    getTip()
                } else {
                    tipPopup.showPopupWindow()
                }
            }

            else -> {

            }
        }
    }

    private fun getTip() {
        (context as BaseActivity<*>).showLoading()
        val map = HashMap<String, Any>()
        map["noticeType"] = 3
        BusinessApiHolder.getApi().getNoticeInfo(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<TipBean>>() {
                override fun onNext(t: ResponseInfo<TipBean>) {
                    (context as BaseActivity<*>).hideLoading()
                    // When switchFlag is not "1", the loading indicator is hidden but no popup is
                    // shown and nothing is cached.
                    if (t.isSuccessResult && t.data.switchFlag == "1") {
                        tipBean = t.data
                        tipPopup.setTipTexts("代金券使用说明", t.data.tips)
                        tipPopup.showPopupWindow()
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    (context as BaseActivity<*>).hideLoading()
                }
            })
    }

    /**
     * Returns the same fragment instances held in fragments rather than creating new ones, so the
     * code here can keep calling methods on fragments[0] and fragments[1].
     */
    inner class CouponPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return tabTitles[position]
        }
    }

    /**
     * 选中监听
     * */
    override fun onCouponSelected() {
        // Reads the full current selection from the available tab on each change, so the summary
        // is rebuilt and not updated step by step.
        setSelectAfterView(fragments[0].getSelectedCoupons())
    }

    /**
     * True makes the confirm button clickable and fully opaque. False blocks clicks and dims it to
     * 0.4.
     */
    private fun setButtonClickable(unable: Boolean) {
        findViewById<HcFrameLayout>(R.id.flSure).run {
            isClickable = unable
            if (unable) {
                alpha = 1.0f
            } else {
                alpha = 0.4f
            }
        }
    }

    /**
     * 选择优惠券后处理
     * */
    private fun setSelectAfterView(selectedCoupons: List<VoucherBean>) {
        //先置true激点标记
        fragments[0].selectable = true
        // Both flags are reset before the cap is checked, so removing a coupon that brought the
        // total back under the cap unlocks selection and confirm again.
        setButtonClickable(true)

        totalDiscount = 0
        if (selectedCoupons.size == 0) {
            findViewById<TextView>(R.id.tvSelectNone).visibility = VISIBLE
            findViewById<LinearLayout>(R.id.llTxtSelect).visibility = GONE
        } else {
            findViewById<LinearLayout>(R.id.llTxtSelect).visibility = VISIBLE
            findViewById<TextView>(R.id.tvSelectNone).visibility = GONE
            selectedCoupons.forEach {
                totalDiscount += it.voucherAmt.toLong()
            }
            findViewById<TextView>(R.id.tvNum).text = "已选择" + selectedCoupons.size.toString() + "张，可抵扣"
            findViewById<TextView>(R.id.tvDiscountPrice).text =
                CommonUtil.formatMoneyLong(totalDiscount)

            // With limitMode 0, or before commonConfig arrives, any total is accepted and the
            // status text keeps its previous visibility.
            if (limitMode != 0) {
                commonConfig?.let {
                    //最終現金上限
                    val limitLong = BigDecimal(lockAmt.toString()).multiply(BigDecimal(it.svalue)).toLong()
                    // Over the cap, further selection is blocked and confirm is disabled. For
                    // example, a total of 3500 against a cap of 3000.
                    if (totalDiscount > (limitLong)) {
                        findViewById<TextView>(R.id.tvPriceStatus).visibility = VISIBLE
                        findViewById<TextView>(R.id.tvPriceStatus).text = "当前已超额"
                        //互斥，不能继续选择
                        fragments[0].selectable = false
                        setButtonClickable(false)
                    } else if (totalDiscount == (limitLong)) {
                        // Exactly at the cap, further selection is blocked but confirm stays
                        // enabled.
                        findViewById<TextView>(R.id.tvPriceStatus).visibility = VISIBLE
                        findViewById<TextView>(R.id.tvPriceStatus).text = "当前已满额"
                        //未超限，但不能继续选择
                        fragments[0].selectable = false
                    } else {
                        findViewById<TextView>(R.id.tvPriceStatus).visibility = GONE
                    }
                }
            }
        }
    }

    /**
     *获取代金券列表
     * */
    fun getVoucherlist() {
        // voucherType is fixed at 1. The only other parameter is the product number.
        val map = HashMap<String, Any?>()
        map["voucherType"] = 1
        map["productNo"] = productNo
        MallApiProvider.getApi().getVoucherList(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<VoucherResultBean>>() {
                override fun onNext(t: ResponseInfo<VoucherResultBean>) {
                    if (t.isSuccessResult) {
                        // Availability is reported before the tabs are filled, and only for a
                        // successful result. A failed result leaves both tabs unchanged.
                        if (t.data.availableVList.size > 0) {
                            onSelectCouponSureListener?.onAvailabilityChanged(true)
                        } else {
                            onSelectCouponSureListener?.onAvailabilityChanged(false)
                        }
                        //0可用，1不可用
                        fragments[0].setCouponList(t.data.availableVList)
                        // Position 1 is the unavailable tab. It never gets a listener, so its
                        // coupons cannot change the selection.
                        fragments[1].setCouponList(t.data.unavailableVList)
                    }
                }
            })
    }

    /**
     * onCouponConfirmed gets the available tab's selection and its summed amount.
     * onAvailabilityChanged tells whether the voucher list has any available coupons.
     */
    interface CouponSelectListener {
        fun onCouponConfirmed(selectedCoupons: List<VoucherBean>, totalDiscount: Long)

        fun onAvailabilityChanged(isAvailable: Boolean)
    }

}

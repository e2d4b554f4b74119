/*
 * Shows a trade-detail summary for one day or one month, for one product type and optionally one
 * employee. onCreate sets the layout and calls init. init copies the intent extras into the
 * fields, sets the title, starts loadTradeDetail and may show a tip. loadTradeDetail builds an
 * encrypted request from those fields and passes the first returned record to bindTradeData.
 * bindTradeData reveals exactly one of four layout sections, chosen by productType, and fills it
 * in. The fields must be set before loadTradeDetail runs, because it reads them.
 */
package com.galbevo.helper.pos.ui.detail

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.util.request
import com.galbevo.commonbase.widget.HcLinearLayout
import com.galbevo.commonbusiness.util.EarningTypes
import com.galbevo.helper.pos.R
import com.galbevo.helper.pos.entity.EmpKqPOSTradeBean
import com.galbevo.helper.pos.net.PosServiceProvider

@Route(path = "/helperPos/tradeDetail")
class TradeDetailActivity : BaseActivity<BasePresenter>() {
    /**
     * Any value other than 1 or 2 leaves the title unset and sends neither startDate nor endDate.
     */
    private var rangeType: Int = 0
    private var tradeType: Int = 0
    /**
     * Used as an index into EarningTypes.getEarningNames() for the title, and as the key that
     * picks the section filled in by bindTradeData.
     */
    private var productType: Int = 0
    /**
     * Holds yyyyMMdd when rangeType is 1 and yyyyMM when it is 2. It also goes straight into the
     * request dates and is compared with today's date.
     */
    private var timeRange: String = ""
    /**
     * When empty, the request carries no empNo at all.
     */
    private var empNo: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.helper_pos_activity_trade_detail)
        setupNavigationBar(true, "交易明细")
        setStatusBarColor2(R.color.common_nav_black, false)
        // init must come after setContentView, because it looks up views in the inflated layout.
        init()
    }

    private fun init() {
        // Missing string extras become empty strings and missing int extras become 0. With
        // rangeType 0 the title is left untouched.
        timeRange = intent.getStringExtra("timeRange") ?: ""
        rangeType = intent.getIntExtra("rangeType", 0)
        tradeType = intent.getIntExtra("tradeType", 0)
        empNo = intent.getStringExtra("empNo") ?: ""
        productType = intent.getIntExtra("productType", 0)
        // rangeType 1: single day (yyyyMMdd), 2: whole month (yyyyMM)
        when (rangeType) {
            // The title is the reformatted date, a space, the earning name for productType, and a
            // fixed suffix. For example, yyyyMMdd becomes yyyy-MM-dd here, and yyyyMM becomes
            // yyyy-MM below.
            1 -> findViewById<TextView>(R.id.tvTime).setText(DateUtil.convertDateFormat(timeRange, "yyyyMMdd", "yyyy-MM-dd")
                    + " " + EarningTypes.getEarningNames()[productType] + "交易明细");
            2 -> findViewById<TextView>(R.id.tvTime).setText(DateUtil.convertDateFormat(timeRange, "yyyyMM", "yyyy-MM")
                    + " " + EarningTypes.getEarningNames()[productType] + "交易明细");
        }
        // The request is started before the tip check, so the tip can appear while loading is
        // shown.
        loadTradeDetail()
        // A six-character month value never equals the eight-character formatted date, so the tip
        // only appears for a single-day range that is today.
        if (DateUtil.formatNow("yyyyMMdd") == timeRange){
            findViewById<LinearLayout>(R.id.llTip).visibility = View.VISIBLE
        }
    }

    private fun loadTradeDetail() {
        // The map is serialized by EncryptedRequestBuilder, so its keys must match the names the
        // endpoint expects.
        var map = HashMap<String, Any>()
        // queryType is always 3 for this screen, whatever the other filters are.
        map["queryType"] = 3
        map["tradeType"] = tradeType
        map["productType"] = productType
        // An empty empNo is left out of the map rather than sent as an empty value.
        if (!TextUtils.isEmpty(empNo)) {
            map["empNo"] = empNo
        }
        when (rangeType) {
            // A single-day range uses the same yyyyMMdd string as both start and end.
            1 -> {
                map["startDate"] = timeRange
                map["endDate"] = timeRange
            }
            2 -> {
                // month range: from the first day to the last day of the month
                map["startDate"] = timeRange + "01"
                map["endDate"] = DateUtil.getMonthLastDay(timeRange + "01")
            }
        }
        // Each showLoading here is matched by a hideLoading in both onNext and onError, so the
        // indicator is cleared on either outcome.
        showLoading()
        val requestBody = EncryptedRequestBuilder.buildRequestBody(map)
        val request = PosServiceProvider.getService().queryDirectMerchantTradeDetail(requestBody)
        request.request(this, object : BaseObserver<ResponseInfo<PagingBean<EmpKqPOSTradeBean>>>() {
            override fun onNext(t: ResponseInfo<PagingBean<EmpKqPOSTradeBean>>) {
                hideLoading()
                // On a failed result, or an empty datas list, nothing is bound, and no section is
                // made visible by this code.
                if (t.isSuccessResult) {
                    if (t.data.datas.size > 0) {
                        // Only the first record is shown, even if the page holds more.
                        val bean = t.data.datas[0]
                        bindTradeData(bean)
                    }
                }
            }

            override fun onError(e: Throwable) {
                // Loading is hidden before the base observer handles the error.
                hideLoading()
                super.onError(e)
            }

        })
    }

    /**
     * Amounts are passed to CommonUtil.formatYuanSuffixLong, and counts are shown as the number
     * plus a fixed suffix. Each branch writes only the views inside its own section.
     */
    private fun bindTradeData(bean: EmpKqPOSTradeBean) {
        when (productType) {
            // These four product types share llBpos, which lists new-merchant and old-merchant
            // figures side by side from the new* and old* fields.
            20, 45, 60, 65 -> {
                findViewById<LinearLayout>(R.id.llBpos).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvNewNonQrTradeAmt).setText(CommonUtil.formatYuanSuffixLong(bean.newNonQrTradeAmt))
                findViewById<TextView>(R.id.tvNewNonQrCreditTradeAmt).setText(CommonUtil.formatYuanSuffixLong(bean.newNonQrCreditTradeAmt))
                findViewById<TextView>(R.id.tvNewNonQrDebitTradeAmt).setText(CommonUtil.formatYuanSuffixLong(bean.newNonQrDebitTradeAmt))
                findViewById<TextView>(R.id.tvNewNonQrDebitCapTradeAmt).setText(CommonUtil.formatYuanSuffixLong(bean.newNonQrDebitCapTradeAmt))
                findViewById<TextView>(R.id.tvNewNonQrDebitCapTradeNum).setText(bean.newNonQrDebitCapTradeNum.toString() + "笔")
                findViewById<TextView>(R.id.tvNewQrTradeAmt).setText(CommonUtil.formatYuanSuffixLong(bean.newQrTradeAmt))
                findViewById<TextView>(R.id.tvOldNonQrTradeAmt).setText(CommonUtil.formatYuanSuffixLong(bean.oldNonQrTradeAmt))
                findViewById<TextView>(R.id.tvOldNonQrCreditTradeAmt).setText(CommonUtil.formatYuanSuffixLong(bean.oldNonQrCreditTradeAmt))
                findViewById<TextView>(R.id.tvOldNonQrDebitTradeAmt).setText(CommonUtil.formatYuanSuffixLong(bean.oldNonQrDebitTradeAmt))
                findViewById<TextView>(R.id.tvOldNonQrDebitCapTradeAmt).setText(CommonUtil.formatYuanSuffixLong(bean.oldNonQrDebitCapTradeAmt))
                findViewById<TextView>(R.id.tvOldNonQrDebitCapTradeNum).setText(bean.oldNonQrDebitCapTradeNum.toString() + "笔")
                findViewById<TextView>(R.id.tvOldQrTradeAmt).setText(CommonUtil.formatYuanSuffixLong(bean.oldQrTradeAmt))
            }
            30 -> {
                findViewById<LinearLayout>(R.id.llCpos).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvTradeAmount).setText(CommonUtil.formatYuanSuffixLong(bean.tradeAmount))
                // This row shows one combined figure. For example, a small credit amount of 100
                // and a small debit amount of 250 are passed to the formatter as 350.
                findViewById<TextView>(R.id.tvSmallAmount).setText(CommonUtil.formatYuanSuffixLong(bean.smallCreditTradeAmount+bean.smallDebitTradeAmount))
                findViewById<TextView>(R.id.tvBigCreditTradeAmount).setText(CommonUtil.formatYuanSuffixLong(bean.bigCreditTradeAmount))
                findViewById<TextView>(R.id.tvBigDebigTradeAmount).setText(CommonUtil.formatYuanSuffixLong(bean.bigDebitTradeAmount))
                findViewById<TextView>(R.id.tvDebitCapTradeAmount).setText(CommonUtil.formatYuanSuffixLong(bean.debitCapTradeAmount))
                findViewById<TextView>(R.id.tvDebitCapTradeNum).setText(bean.debitCapTradeNum.toString() + "笔")
            }
            // Type 50 fills both the Swt rows and the Svip rows of llSwtMpos. The Svip rows read
            // the nvip* fields. The title and detailSvipLayout keep their layout defaults.
            50 -> {
                findViewById<LinearLayout>(R.id.llSwtMpos).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvSwtNonQrTradeAmt).setText(CommonUtil.formatYuanSuffixLong(bean.nonQrTradeAmt))
                findViewById<TextView>(R.id.tvSwtNonQrCreditTradeAmt).setText(CommonUtil.formatYuanSuffixLong(bean.nonQrCreditTradeAmt))
                findViewById<TextView>(R.id.tvSwtNonQrDebitTradeAmt).setText(CommonUtil.formatYuanSuffixLong(bean.nonQrDebitTradeAmt))
                findViewById<TextView>(R.id.tvSwtNonQrDebitCapTradeAmt).setText(CommonUtil.formatYuanSuffixLong(bean.nonQrDebitCapTradeAmt))
                findViewById<TextView>(R.id.tvSwtNonQrDebitCapTradeNum).setText(bean.nonQrDebitCapTradeNum.toString() + "笔")
                findViewById<TextView>(R.id.tvSwtQrTradeAmt).setText(CommonUtil.formatYuanSuffixLong(bean.qrTradeAmt))
                findViewById<TextView>(R.id.tvSvipNonQrTradeAmt).setText(CommonUtil.formatYuanSuffixLong(bean.nvipNonQrTradeAmt))
                findViewById<TextView>(R.id.tvSvipNonQrCreditTradeAmt).setText(CommonUtil.formatYuanSuffixLong(bean.nvipNonQrCreditTradeAmt))
                findViewById<TextView>(R.id.tvSvipNonQrDebitTradeAmt).setText(CommonUtil.formatYuanSuffixLong(bean.nvipNonQrDebitTradeAmt))
                findViewById<TextView>(R.id.tvSvipNonQrDebitCapTradeAmt).setText(CommonUtil.formatYuanSuffixLong(bean.nvipNonQrDebitCapTradeAmt))
                findViewById<TextView>(R.id.tvSvipNonQrDebitCapTradeNum).setText(bean.nvipNonQrDebitCapTradeNum.toString() + "笔")
                findViewById<TextView>(R.id.tvSvipQrTradeAmt).setText(CommonUtil.formatYuanSuffixLong(bean.nvipQrTradeAmt))
            }
            // Type 55 reuses llSwtMpos, but renames its title and decides at run time whether the
            // Svip block appears.
            55 -> {
                findViewById<LinearLayout>(R.id.llSwtMpos).visibility = View.VISIBLE
                findViewById<TextView>(R.id.eposTitle).text = "SVIP商户交易"
                findViewById<TextView>(R.id.tvSwtNonQrTradeAmt).setText(CommonUtil.formatYuanSuffixLong(bean.nonQrTradeAmt))
                findViewById<TextView>(R.id.tvSwtNonQrCreditTradeAmt).setText(CommonUtil.formatYuanSuffixLong(bean.nonQrCreditTradeAmt))
                findViewById<TextView>(R.id.tvSwtNonQrDebitTradeAmt).setText(CommonUtil.formatYuanSuffixLong(bean.nonQrDebitTradeAmt))
                findViewById<TextView>(R.id.tvSwtNonQrDebitCapTradeAmt).setText(CommonUtil.formatYuanSuffixLong(bean.nonQrDebitCapTradeAmt))
                findViewById<TextView>(R.id.tvSwtNonQrDebitCapTradeNum).setText(bean.nonQrDebitCapTradeNum.toString() + "笔")
                findViewById<TextView>(R.id.tvSwtQrTradeAmt).setText(CommonUtil.formatYuanSuffixLong(bean.qrTradeAmt))
                // Only an nvipNonQrTradeAmt of exactly 0 hides the block. Other non-zero nvip*
                // values do not keep it visible, and the rows below are still filled in while
                // hidden.
                if (bean.nvipNonQrTradeAmt == 0L){
                    findViewById<HcLinearLayout>(R.id.detailSvipLayout).visibility = View.GONE

                }else{
                    findViewById<HcLinearLayout>(R.id.detailSvipLayout).visibility = View.VISIBLE
                }
                findViewById<TextView>(R.id.tvSvipNonQrTradeAmt).setText(CommonUtil.formatYuanSuffixLong(bean.nvipNonQrTradeAmt))
                findViewById<TextView>(R.id.tvSvipNonQrCreditTradeAmt).setText(CommonUtil.formatYuanSuffixLong(bean.nvipNonQrCreditTradeAmt))
                findViewById<TextView>(R.id.tvSvipNonQrDebitTradeAmt).setText(CommonUtil.formatYuanSuffixLong(bean.nvipNonQrDebitTradeAmt))
                findViewById<TextView>(R.id.tvSvipNonQrDebitCapTradeAmt).setText(CommonUtil.formatYuanSuffixLong(bean.nvipNonQrDebitCapTradeAmt))
                findViewById<TextView>(R.id.tvSvipNonQrDebitCapTradeNum).setText(bean.nvipNonQrDebitCapTradeNum.toString() + "笔")
                findViewById<TextView>(R.id.tvSvipQrTradeAmt).setText(CommonUtil.formatYuanSuffixLong(bean.nvipQrTradeAmt))
            }
            else -> {
                findViewById<LinearLayout>(R.id.llCommonPos).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvNonQrTradeAmt).setText(CommonUtil.formatYuanSuffixLong(bean.nonQrTradeAmt))
                findViewById<TextView>(R.id.tvNonQrCreditTradeAmt).setText(CommonUtil.formatYuanSuffixLong(bean.nonQrCreditTradeAmt))
                findViewById<TextView>(R.id.tvNonQrDebitTradeAmt).setText(CommonUtil.formatYuanSuffixLong(bean.nonQrDebitTradeAmt))
                findViewById<TextView>(R.id.tvNonQrDebitCapTradeAmt).setText(CommonUtil.formatYuanSuffixLong(bean.nonQrDebitCapTradeAmt))
                findViewById<TextView>(R.id.tvNonQrDebitCapTradeNum).setText(bean.nonQrDebitCapTradeNum.toString() + "笔")
                findViewById<TextView>(R.id.tvQrTradeAmt).setText(CommonUtil.formatYuanSuffixLong(bean.qrTradeAmt))
            }

        }
    }
}

/*
 * Shows a monthly trade-profit breakdown for one product type, using the type and month passed in
 * the launching intent. onCreate sets the layout and navigation bar, then calls init. init reads
 * the extras, fills both headers and calls loadProfitDetail. That method sends an encrypted
 * request on the IO scheduler and handles the reply on the main thread. A successful reply goes to
 * showProfitDetail, which fills the amount views and chooses which sections to show based on
 * productType; the two fields must be set by init before the request is built.
 */
package com.galbevo.pos.ui.profit

import android.os.Bundle
import android.view.View
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbusiness.util.EarningTypes
import com.galbevo.pos.R
import com.galbevo.pos.entity.ProfitDetail
import com.galbevo.pos.net.PosApiProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.pos_activity_trade_profit_detail.*

class TradeProfitDetailActivity : BaseActivity<BasePresenter>() {

    // Read from the "productType" extra, defaulting to 0; it picks both the title name and the
    // visible sections.
    var productType = 0
    // Month in yyyyMM form, read from the "inAccDate" extra.
    var tradeMonth: String? = null

    /**
     * 查询分润详情
     */
    fun loadProfitDetail() {
        val map = HashMap<String, Any>()
        map["productType"] = productType
        // The !! throws if the intent carried no "inAccDate" extra, so this call depends on init
        // having run first.
        map["tradeMonth"] = tradeMonth!!
        showLoading()
        PosApiProvider.getApi().getTradeProfitDetail(EncryptedRequestBuilder.buildRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<ProfitDetail>>() {
                    // hideLoading runs for every delivered response, but only a success result
                    // fills the views; other results leave them as inflated.
                    override fun onNext(t: ResponseInfo<ProfitDetail>) {
                        hideLoading()
                        if (t.isSuccessResult) {
                            showProfitDetail(t.data)
                        }
                    }

                    // The base handler runs first, then the loading indicator is hidden so it does
                    // not stay on screen after a failure.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        hideLoading()
                    }
                })
    }

    fun showProfitDetail(bean: ProfitDetail) {
        tvProfitAmount.text = CommonUtil.formatYuanSuffixLong(bean.profitAmount)
        tvSelfProfitAmount.text = CommonUtil.formatYuanSuffixLong(bean.selfProfitAmount)
        tvSelfDayProfitAmount.text = CommonUtil.formatYuanSuffixLong(bean.dirSedProfitSedAmount)
        tvTeamProfitAmount.text = CommonUtil.formatYuanSuffixLong(bean.teamProfitAmount)
        tvSelfCreditTradeProfitAmount.text = CommonUtil.formatYuanSuffixLong(bean.selfCreditTradeProfitAmount)
        // The QR and debit amounts are summed before formatting, e.g. 120 plus 80 is shown as one
        // figure of 200.
        tvSelfQrAndDebitTradeProfitAmount.text = CommonUtil.formatYuanSuffixLong(bean.selfQrTradeProfitAmount + bean.selfDebitTradeProfitAmount)
        tvTeamCreditTradeProfitAmount.text = CommonUtil.formatYuanSuffixLong(bean.teamCreditTradeProfitAmount)
        tvTeamQrAndDebitTradeProfitAmount.text = CommonUtil.formatYuanSuffixLong(bean.teamQrTradeProfitAmount + bean.teamDebitTradeProfitAmount)
        // The assignments above fill shared views for every product type; each branch here only
        // toggles sections and fills views specific to that type.
        when (productType) {
            35, 40 -> {
                llOld.visibility = View.VISIBLE
                rlDayProfit.visibility = View.VISIBLE
                ptProfitAmountView.text = CommonUtil.formatYuanSuffixLong(bean.ptProfitAmount)
                tvProfitAmount.text = CommonUtil.formatYuanSuffixLong(bean.profitAmount)
                // The SVIP block is shown only when the two SVIP amounts sum above zero, so 0 + 0
                // hides it.
                if (bean.svipDirProfitAmt + bean.svipTeamProfitAmt > 0) {
                    ePosLinearLayout.visibility = View.VISIBLE
                    tvEposSvipSelfProfitAmount.text = CommonUtil.formatYuanSuffixLong(bean.svipDirProfitAmt)
                    tvEposSvipTeamProfitAmount.text = CommonUtil.formatYuanSuffixLong(bean.svipTeamProfitAmt)
                } else {
                    ePosLinearLayout.visibility = View.GONE
                }
            }
            // llOld and the sections not named here keep whatever visibility they already had.
            5, 75 -> {
                // These product types have no daily profit section
                rlDayProfit.visibility = View.GONE
            }
            // llOld is hidden and a separate section shows SVIP and non-SVIP amounts, each split
            // into self and team.
            55 -> {
                llOld.visibility = View.GONE
                rlDayProfit.visibility = View.VISIBLE
                llSwtepos.visibility = View.VISIBLE
                tvSwteposSvipSelfProfitAmount.text = CommonUtil.formatYuanSuffixLong(bean.svipDirProfitAmt)
                tvSwteposSvipTeamProfitAmount.text = CommonUtil.formatYuanSuffixLong(bean.svipTeamProfitAmt)
                tvSwteposNoSvipSelfProfitAmount.text = CommonUtil.formatYuanSuffixLong(bean.noSvipDirProfitAmt)
                tvSwteposNoSvipTeamProfitAmount.text = CommonUtil.formatYuanSuffixLong(bean.noSvipTeamProfitAmt)
            }
            else -> {
                llOld.visibility = View.VISIBLE
                rlDayProfit.visibility = View.VISIBLE
            }
        }
    }

    fun init() {
        productType = intent.getIntExtra("productType", 0)
        tradeMonth = intent.getStringExtra("inAccDate")
        // Converts the yyyyMM month into the yyyy年MM月 display form used by both headers.
        val date = DateUtil.convertDateFormat(tradeMonth, "yyyyMM", "yyyy年MM月")
        // The product type is used as the key into the earning-name collection to build the title.
        tvTopTxt.text = date + "  " + EarningTypes.getEarningNames()[productType] + "交易分润"
        tvTime.text = "$date" + "分润总额"
        // The request starts only after productType and tradeMonth have been filled above.
        loadProfitDetail()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pos_activity_trade_profit_detail)

        setupNavigationBar(true, "交易分润")
        setStatusBarColor2(R.color.common_bg_white, true)

        // init runs after setContentView, so the synthetic view references it uses can resolve.
        init()
    }
}

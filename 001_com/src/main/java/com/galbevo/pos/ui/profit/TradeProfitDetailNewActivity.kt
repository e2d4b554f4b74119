/*
 * Shows one month's trade profit breakdown for a single product type. The product type and a
 * yyyyMM month are read from the intent, and the header is filled from them. The activity then
 * posts an encrypted request for the profit detail and renders the result only when the response
 * reports success. showProfitDetail first fills the totals shared by every product type, then uses
 * productType to reveal and fill one section of the layout. init must set productType and
 * inAccDate before loadProfitDetail runs, because the request and the rendering both read them.
 */
package com.galbevo.pos.ui.profit

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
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
import com.galbevo.pos.entity.RateInfo
import com.galbevo.pos.net.PosApiProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.pos_activity_trade_profit_detail_new.*

class TradeProfitDetailNewActivity : BaseActivity<BasePresenter>() {

    // Defaults to 0 when the extra is absent. It indexes the earning-name list in init and selects
    // the layout branch in showProfitDetail.
    private var productType: Int = 0
    // Month in yyyyMM form. It stays null if the intent lacks the extra, and loadProfitDetail
    // asserts that it is non-null.
    private var inAccDate: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pos_activity_trade_profit_detail_new)
        setupNavigationBar(true, "交易分润")
        setStatusBarColor2(R.color.common_bg_white, true)
        // Runs after setContentView because init writes to the synthetic view references of this
        // layout.
        init()
    }

    fun init() {
        productType = intent.getIntExtra("productType", 0)
        inAccDate = intent.getStringExtra("inAccDate")
        // Reformats the month for display, so "202403" becomes "2024年03月".
        val showDate = DateUtil.convertDateFormat(inAccDate, "yyyyMM", "yyyy年MM月")
        // productType is used directly as a list index, so it must be a valid position in the
        // earning-name list.
        tvTopTxt.text = "$showDate  ${EarningTypes.getEarningNames()[productType]}交易分润"
        tvTime.text = "${showDate}分润总额"
        // Called last so that both fields are already populated when the request map is built.
        loadProfitDetail()
    }

    /**
     * 获取交易分润详情
     */
    fun loadProfitDetail() {
        val map = HashMap<String, Any>()
        map["productType"] = productType
        // The !! requires the inAccDate extra; without it, this line throws NullPointerException
        // before the loading indicator appears.
        map["inAccMonth"] = inAccDate!!
        // Every request path ends in hideLoading, either in onNext or in onError, so the indicator
        // is always paired.
        showLoading()
        // The request runs on the IO scheduler and results arrive on the main thread.
        // bindUntilDestroy ties the subscription to the activity's lifetime, and
        // ResponseCheckFunction is applied before the observer sees the response.
        PosApiProvider.getApi()
            .getProfitDetailV3(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<ProfitDetail>>() {
                override fun onNext(t: ResponseInfo<ProfitDetail>) {
                    hideLoading()
                    // A non-success response only hides the loading indicator; the fields keep
                    // their layout defaults.
                    if (t.isSuccessResult) {
                        showProfitDetail(t.data)
                    }
                }

                override fun onError(e: Throwable) {
                    // The base observer's error handling runs first, then the indicator is
                    // dismissed.
                    super.onError(e)
                    hideLoading()
                }
            })
    }

    fun showProfitDetail(bean: ProfitDetail) {
        tvProfitAmount.text = CommonUtil.formatYuanSuffixLong(bean.profitAmount)
        tvSelfProfitAmount.text = CommonUtil.formatYuanSuffixLong(bean.selfProfitAmount)
        tvTeamProfitAmount.text = CommonUtil.formatYuanSuffixLong(bean.teamProfitAmount)
        tvSelfCreditTradeProfitAmount.text = CommonUtil.formatYuanSuffixLong(bean.selfCreditTradeProfitAmount)
        // The QR and debit amounts are summed before formatting, so a QR amount of 150 and a debit
        // amount of 250 display as one value of 400.
        tvSelfQrAndDebitTradeProfitAmount.text =
            CommonUtil.formatYuanSuffixLong(bean.selfQrTradeProfitAmount + bean.selfDebitTradeProfitAmount)
        tvTeamCreditTradeProfitAmount.text = CommonUtil.formatYuanSuffixLong(bean.teamCreditTradeProfitAmount)
        tvTeamQrAndDebitTradeProfitAmount.text =
            CommonUtil.formatYuanSuffixLong(bean.teamQrTradeProfitAmount + bean.teamDebitTradeProfitAmount)
        // Each known product type reveals its own container. Unmatched types fall back to the
        // llOld layout.
        when (productType) {
            10 -> {
                llSignReward.visibility = View.VISIBLE
                llNew.visibility = View.VISIBLE
                // Types 10 and 35 share the same monthly sign-reward text, built from
                // bean.rewardSignProfit.
                tvRewardSignTimes.text = "月记奖任务：${bean.rewardSignProfit.rewardSignTimes}次"
                tvRewardSignLevel.text =
                    "刷卡贷记卡最终分润=（直营+团队）刷卡贷记卡原分润（元）${CommonUtil.formatMoneyLong(bean.rewardSignProfit.monthProfitAmount)}×任务奖励（倍）${bean.rewardSignProfit.rewardSignLevel}"
            }
            35 -> {
                llListMonthTask.visibility = View.VISIBLE
                llSignReward.visibility = View.VISIBLE
                tvRewardSignTimes.text = "月记奖任务：${bean.rewardSignProfit.rewardSignTimes}次"
                tvRewardSignLevel.text =
                    "刷卡贷记卡最终分润=（直营+团队）刷卡贷记卡原分润（元）${CommonUtil.formatMoneyLong(bean.rewardSignProfit.monthProfitAmount)}×任务奖励（倍）${bean.rewardSignProfit.rewardSignLevel}"
                tvList2SelfProfitAmount.text = CommonUtil.formatYuanSuffixLong(bean.selfProfitAmount)
                tvList2TeamProfitAmount.text = CommonUtil.formatYuanSuffixLong(bean.teamProfitAmount)
                // Appends a synthesized "other" row after the server rows, so it is always last.
                // Because this mutates the bean's list, rendering the same bean twice would add a
                // second row.
                bean.directMerRateList.add(
                    RateInfo(
                        rateName = "直营其它分润",
                        rateAmount = bean.selfDebitTradeProfitAmount + bean.selfQrTradeProfitAmount
                    )
                )
                bean.teamMerRateList.add(
                    RateInfo(
                        rateName = "团队其它分润",
                        rateAmount = bean.teamDebitTradeProfitAmount + bean.teamQrTradeProfitAmount
                    )
                )
                // A fresh adapter is created on every render, and the list is bound through
                // setNewData.
                rvSelfProfit2.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
                rvSelfProfit2.adapter = ProfitItemAdapter()
                (rvSelfProfit2.adapter as ProfitItemAdapter).setNewData(bean.directMerRateList)
                rvTeamProfit2.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
                rvTeamProfit2.adapter = ProfitItemAdapter()
                (rvTeamProfit2.adapter as ProfitItemAdapter).setNewData(bean.teamMerRateList)
            }
            // Same list construction as type 35, but it targets the rvSelfProfit and rvTeamProfit
            // views and hides the sign-reward block.
            40, 45 -> {
                llPosListNoMonthTask.visibility = View.VISIBLE
                llSignReward.visibility = View.GONE
                tvListSelfProfitAmount.text = CommonUtil.formatYuanSuffixLong(bean.selfProfitAmount)
                tvListTeamProfitAmount.text = CommonUtil.formatYuanSuffixLong(bean.teamProfitAmount)
                bean.directMerRateList.add(
                    RateInfo(
                        rateName = "直营其它分润",
                        rateAmount = bean.selfDebitTradeProfitAmount + bean.selfQrTradeProfitAmount
                    )
                )
                bean.teamMerRateList.add(
                    RateInfo(
                        rateName = "团队其它分润",
                        rateAmount = bean.teamDebitTradeProfitAmount + bean.teamQrTradeProfitAmount
                    )
                )
                rvSelfProfit.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
                rvSelfProfit.adapter = ProfitItemAdapter()
                (rvSelfProfit.adapter as ProfitItemAdapter).setNewData(bean.directMerRateList)
                rvTeamProfit.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
                rvTeamProfit.adapter = ProfitItemAdapter()
                (rvTeamProfit.adapter as ProfitItemAdapter).setNewData(bean.teamMerRateList)
            }
            // Type 50 shows fixed text fields instead of lists. Its "other" figure is debit plus
            // QR, the same sum the list branches append as a row.
            50 -> {
                llSwtmpos.visibility = View.VISIBLE
                llSignReward.visibility = View.GONE
                tvSwtmposSelfProfitAmount.text = CommonUtil.formatYuanSuffixLong(bean.selfProfitAmount)
                tvSwtmposTeamProfitAmount.text = CommonUtil.formatYuanSuffixLong(bean.teamProfitAmount)
                tvSwtmposNoSvipSelfProfitAmount.text = CommonUtil.formatYuanSuffixLong(bean.selfCreditTradeProfitAmount)
                tvSwtmposSelfOtherProfitAmount.text = CommonUtil.formatYuanSuffixLong(bean.selfDebitTradeProfitAmount + bean.selfQrTradeProfitAmount)
                tvSwtmposNoSvipTeamProfitAmount.text = CommonUtil.formatYuanSuffixLong(bean.teamCreditTradeProfitAmount)
                tvSwtmposTeamOtherProfitAmount.text = CommonUtil.formatYuanSuffixLong(bean.teamDebitTradeProfitAmount + bean.teamQrTradeProfitAmount)
            }
            else -> {
                // Any other type, including the default 0, shows the llOld section without a sign
                // reward.
                llSignReward.visibility = View.GONE
                llOld.visibility = View.VISIBLE
            }
        }
    }

    // Binds each RateInfo to one row of pos_pos_profit_detail_item, showing its name and formatted
    // amount.
    inner class ProfitItemAdapter :
        BaseQuickAdapter<RateInfo, BaseViewHolder>(R.layout.pos_pos_profit_detail_item) {

        override fun convert(helper: BaseViewHolder, item: RateInfo) {
            helper.setText(R.id.tvProfitName, item.rateName)
            // Uses the same yuan formatter as the totals, so row amounts and section totals
            // display alike.
            helper.setText(R.id.tvProfitAmount, CommonUtil.formatYuanSuffixLong(item.rateAmount))
        }
    }

}

/*
 * Shows the expected profit for a month, with the caller-supplied total at the top and a list of
 * trade entries below. The server response is checked and delivered on the main thread.
 * showProspectList then splits the first entry's month into year and month labels and reshapes
 * each entry's direct and team rate lists before handing them to the adapter. Each non-null rate
 * list gets one extra row holding the two remaining profit amounts added together, and every row
 * whose amount is zero is then removed.
 */
package com.galbevo.pos.ui.profit

import com.alibaba.android.arouter.facade.annotation.Route

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.pos.R
import com.galbevo.pos.adapter.ProspectDetailNewAdapter
import com.galbevo.pos.entity.ProspectProfitList
import com.galbevo.pos.entity.RateInfo
import com.galbevo.pos.entity.TradeProfit
import com.galbevo.pos.net.PosApiProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.pos_activity_prospect_profit_detail_new.*
import java.util.HashMap

@Route(path = "/pos/newProspectProfit")
class ProspectProfitDetailNewActivity : BaseActivity<BasePresenter>() {
    private lateinit var adapter: ProspectDetailNewAdapter
    private var lastMonthBenefit: Long = 0L

    @SuppressLint("CheckResult", "SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pos_activity_prospect_profit_detail_new)
        setupNavigationBar(true, "")
        setStatusBarColor2(R.color.common_blue, false)
        initView()
    }

    fun loadProspectProfit() {
        showLoading()
        val params = HashMap<String, Any>()
        // Sends an empty parameter map through the encrypted builder; the subscription ends when
        // the activity is destroyed.
        PosApiProvider.getApi()
            .queryProspectProfitNew(EncryptedRequestBuilder.buildRequestBody(params))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<ProspectProfitList>>() {
                override fun onNext(t: ResponseInfo<ProspectProfitList>) {
                    // The loading indicator is hidden before the success check, so a non-success
                    // result just leaves the list unchanged.
                    hideLoading()
                    if (t.isSuccessResult) {
                        showProspectList(t.data.tradeProfitList)
                    }
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    hideLoading()
                }
            })
    }

    fun showProspectList(tradeProfitList: MutableList<TradeProfit>) {
        if (tradeProfitList.size > 0) {
            DateUtil.convertDateFormat(tradeProfitList[0].tradeMonth, "yyyyMM", "yyyy-MM")
            // For 202403 this shows 03 here and 2024 in tvYear; an empty list leaves both labels
            // unchanged.
            tvMonth.text =
                DateUtil.convertDateFormat(tradeProfitList[0].tradeMonth, "yyyyMM", "MM")
            tvYear.text =
                DateUtil.convertDateFormat(tradeProfitList[0].tradeMonth, "yyyyMM", "yyyy")
        }
        // The entries are changed in place, so each call adds another extra row to the same
        // objects; it expects freshly fetched data.
        tradeProfitList.forEach { tradeInfo ->
            val directMerList: MutableList<RateInfo>? = tradeInfo.directMerRateList
            directMerList?.let {
                // Extra row for directMerRateList: self debit plus self QR profit, so 150 + 50
                // gives a row of 200.
                val directMerTotalAmount = tradeInfo.selfDebitTradeProfitAmount + tradeInfo.selfQrTradeProfitAmount
                it.add(RateInfo(rateName = "直营其它分润", rateAmount = directMerTotalAmount))
            }
            val teamMerList: MutableList<RateInfo>? = tradeInfo.teamMerRateList
            teamMerList?.let {
                // Extra row for teamMerRateList, built the same way from the team debit and team
                // QR amounts.
                val teamMerTotalAmount = tradeInfo.teamDebitTradeProfitAmount + tradeInfo.teamQrTradeProfitAmount
                it.add(RateInfo(rateName = "团队其它分润", rateAmount = teamMerTotalAmount))
            }
            // Drop rate entries whose amount is zero
            tradeInfo.directMerRateList = tradeInfo.directMerRateList?.filter { it.rateAmount != 0L }?.toMutableList()
            tradeInfo.teamMerRateList = tradeInfo.teamMerRateList?.filter { it.rateAmount != 0L }?.toMutableList()
        }
        // Gives the adapter the same list objects that were just reshaped, so each entry's rows
        // show without zero amounts.
        adapter.setNewData(tradeProfitList)
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        lastMonthBenefit = intent.getLongExtra("lastMonthBenefit", 0L)
        rvList.layoutManager = LinearLayoutManager(this)
        adapter = ProspectDetailNewAdapter()
        rvList.adapter = adapter
        loadProspectProfit()
        // The total comes from the lastMonthBenefit extra, 0 if absent, and is set without waiting
        // for the load to finish.
        tvTotalProfit.text = CommonUtil.formatMoneyLong(lastMonthBenefit)
    }

}

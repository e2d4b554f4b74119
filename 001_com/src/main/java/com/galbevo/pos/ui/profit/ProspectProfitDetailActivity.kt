/*
 * Shows the expected profit for a month: a header with the total passed in by the caller, and
 * below it a list of per-trade profit entries fetched from the server. initView builds the adapter
 * and header and then starts the load. The response is checked, delivered on the main thread and
 * handed to showProspectList. The subscription ends when the activity is destroyed.
 */
package com.galbevo.pos.ui.profit

import com.alibaba.android.arouter.facade.annotation.Route

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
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
import com.galbevo.pos.adapter.ProspectDetailAdapter
import com.galbevo.pos.entity.ProspectProfitList
import com.galbevo.pos.entity.TradeProfit
import com.galbevo.pos.net.PosApiProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.pos_activity_prospect_profit_detail.*

@Route(path = "/pos/prospectProfit")
class ProspectProfitDetailActivity : BaseActivity<BasePresenter>() {

    private lateinit var adapter: ProspectDetailAdapter
    // Total shown in the header, read from the lastMonthBenefit extra; it is 0 when the extra is
    // absent.
    private var lastMonthBenefit: Long = 0L
    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pos_activity_prospect_profit_detail)
        setupNavigationBar(true, "")
        setStatusBarColor2(R.color.common_nav_black, false)
        initView()
    }

    // Sends an empty request body. A non-success result leaves the list as it was, and the loading
    // indicator is hidden on both success and error.
    fun loadProspectProfit() {
        showLoading()
        PosApiProvider.getApi()
            .queryProspectProfit(EncryptedRequestBuilder.buildEmptyRequestBody())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<ProspectProfitList>>() {
                override fun onNext(t: ResponseInfo<ProspectProfitList>) {
                    hideLoading()
                    if (t.isSuccessResult) showProspectList(t.data.tradeProfitList)
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    hideLoading()
                }
            })
    }

    fun showProspectList(tradeProfitList: List<TradeProfit>) {
        // The title uses the first entry's month, so 202403 becomes 2024-03. An empty list keeps
        // the old title but still clears the list.
        if (tradeProfitList.size > 0) {
            val tradeMonth =
                DateUtil.convertDateFormat(tradeProfitList[0].tradeMonth, "yyyyMM", "yyyy-MM")
            tvTime.text = "$tradeMonth 预计分润"
        }
        adapter.setNewData(tradeProfitList)
    }

    private fun initView() {
        lastMonthBenefit = intent.getLongExtra("lastMonthBenefit", 0L)
        rvList.layoutManager = LinearLayoutManager(this)
        // The adapter must exist before loadProspectProfit runs, because showProspectList writes
        // to this lateinit field.
        adapter = ProspectDetailAdapter()
        rvList.adapter = adapter
        val headerView = View.inflate(this, R.layout.pos_ic_prospect_header_view, null)
        headerView.findViewById<TextView>(R.id.tvTotalProfit).text =
            CommonUtil.formatMoneyLong(lastMonthBenefit)
        // The header sits above the list rows and is added before any data arrives, so it shows
        // the total even when the load returns nothing.
        adapter.addHeaderView(headerView)
        loadProspectProfit()
    }
}

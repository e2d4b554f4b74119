/*
 * Shows the expected profit split for a month: a header with a total passed in by the caller, then
 * a list of trade profits fetched from the server. initView sets up the list and header, then
 * loadProfitList sends a request with an empty encrypted body. On a successful reply,
 * showProfitList sets the month label and replaces the adapter data.
 */
package com.galbevo.helper.pos.ui.profit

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
import com.galbevo.helper.pos.R
import com.galbevo.helper.pos.adapter.ProspectDetailAdapter
import com.galbevo.helper.pos.entity.ProspectProfitList
import com.galbevo.helper.pos.entity.TradeProfit
import com.galbevo.helper.pos.net.PosServiceProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.helper_pos_activity_prospect_profit_detail.*

class ProspectProfitDetailActivity : BaseActivity<BasePresenter>() {

    // This is the intent extra, or 0 if absent. It is only shown in the header and is never
    // updated from the server reply.
    private var lastMonthBenefit: Long = 0

    private lateinit var adapter: ProspectDetailAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.helper_pos_activity_prospect_profit_detail)
        setupNavigationBar(true, "")
        setStatusBarColor2(R.color.common_nav_black, false)
        initView()
    }

    fun initView() {
        lastMonthBenefit = intent.getLongExtra("lastMonthBenefit", 0)
        rvList.layoutManager = LinearLayoutManager(this)
        adapter = ProspectDetailAdapter()
        rvList.adapter = adapter
        // The header is inflated without a parent and added to the adapter, so it scrolls with the
        // list rows.
        val headerView: View = View.inflate(this, R.layout.helper_pos_ic_prospect_header_view, null)
        headerView.findViewById<TextView>(R.id.tvTotalProfit).text = CommonUtil.formatMoneyLong(lastMonthBenefit)
        adapter.addHeaderView(headerView)
        loadProfitList()
    }

    fun loadProfitList() {
        showLoading()
        // The request is subscribed on the io scheduler and observed on the main thread, which the
        // view updates in onNext rely on.
        PosServiceProvider.getService().queryCalculationProfit(EncryptedRequestBuilder.buildEmptyRequestBody())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<ProspectProfitList>>() {
                override fun onNext(t: ResponseInfo<ProspectProfitList>) {
                    hideLoading()
                    // hideLoading runs before this check, so a reply that is not a success leaves
                    // the list as it was, with no message from this code.
                    if (t.isSuccessResult) {
                        showProfitList(t.data.tradeProfitList)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoading()
                }
            })
    }

    fun showProfitList(tradeProfitList: MutableList<TradeProfit>) {
        // Only the first entry's month labels the whole list, converted from yyyyMM to yyyy-MM. An
        // empty list leaves tvTime unchanged but still replaces the rows with nothing.
        if (tradeProfitList.size > 0) {
            val tradeMonth = DateUtil.convertDateFormat(tradeProfitList[0].tradeMonth, "yyyyMM", "yyyy-MM")
            tvTime.text = "$tradeMonth 预计分润"
        }
        adapter.setNewData(tradeProfitList)
    }
}

/*
 * Shows trade totals for one day or one month, and for tradeType 0 also a paged list of merchant
 * trades below them. init reads the period and filters from the intent, then starts loadSummary
 * and, for tradeType 0, loadTrades. Picking an entry year in the popup stores it in merYear and
 * reruns both. Both loaders build a parameter map from the shared fields, send it through
 * EncryptedRequestBuilder and handle the reply on the main thread. Paging state lives in pageIndex
 * and totalCount, which onLoadMoreRequested compares with the adapter's item count before asking
 * for the next page.
 */
package com.galbevo.epos2023.ui.detail

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.base.RefreshMode
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.util.NetworkUtil
import com.galbevo.commonbusiness.util.EarningTypes
import com.galbevo.epos2023.R
import com.galbevo.epos2023.adapter.MerchantTradeDetailAdapter
import com.galbevo.epos2023.entity.MerchantTradeDetail
import com.galbevo.epos2023.entity.TradeDetailBean
import com.galbevo.epos2023.net.ApiServiceProvider
import com.galbevo.pos.widget.InNetSelectPopup

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.epos2023_activity_trade_detail.*

@Route(path = "/epos2023/tradeDetail")
class TradeDetailActivity : BaseActivity<BasePresenter>(), BaseQuickAdapter.RequestLoadMoreListener {

    // Holds yyyyMMdd when rangeType is 1 and yyyyMM when it is 2, matching the formats the title
    // and both loaders parse.
    private var timeRange = ""//日期
    // Any other value, including the default 0, sets no title text and sends no dates with the
    // summary request.
    private var rangeType = 0//1：按日查询；2：按月查询
    private var tradeType = 0//交易类型，为 0 时加载商户交易列表
    private var merYear = "0"//入网年份，"0" 时不传
    // Sent only with the summary request, and only when non-empty.
    private var buddyNo = ""
    // Total number of trades reported by the server. Once the adapter holds this many, paging
    // stops.
    private var totalCount = 0
    // Number of the last page placed in the adapter. Refreshes reset it to 1.
    private var pageIndex = 1
    // Created on the first tap of the entry-year row.
    private val picker: InNetSelectPopup by lazy { InNetSelectPopup(this) }

    private lateinit var merchantTradeDetailAdapter: MerchantTradeDetailAdapter
    var containerView: View? = null
    var recyclerView: RecyclerView? = null

    fun init(){
        timeRange = intent.getStringExtra("timeRange")?: ""
        rangeType = intent.getIntExtra("rangeType", 0)
        tradeType = intent.getIntExtra("tradeType", 0)
        buddyNo = intent.getStringExtra("buddyNo")?: ""
        // timeRange is reformatted from its query format to a dashed one before the label, for
        // example from yyyyMM to yyyy-MM for a month.
        when (rangeType) {
            1 -> {
                tvTime.text =
                    DateUtil.convertDateFormat(timeRange, "yyyyMMdd", "yyyy-MM-dd") + " ${EarningTypes.getEarningNames()[80].toString()}交易明细"
            }
            2 -> {
                tvTime.text =
                    DateUtil.convertDateFormat(timeRange, "yyyyMM", "yyyy-MM") + " ${EarningTypes.getEarningNames()[80].toString()}交易明细"
            }
        }

        recyclerView = findViewById(R.id.id_bottom_shrink_rv)
        containerView = findViewById(R.id.id_bottom_shrink_contanier)
        recyclerView?.layoutManager = LinearLayoutManager(this)

        merchantTradeDetailAdapter = MerchantTradeDetailAdapter()
        recyclerView?.adapter = merchantTradeDetailAdapter
        // Registers this activity as the load-more listener, so scrolling to the end calls
        // onLoadMoreRequested.
        merchantTradeDetailAdapter.setOnLoadMoreListener(this, recyclerView)

        loadSummary()
        // The summary is always requested. The trade list and its container appear only for
        // tradeType 0.
        if (tradeType == 0) {
            loadTrades(RefreshMode.NoPullToRefresh)
            containerView?.visibility = View.VISIBLE
        }
        llInNetTime.setOnClickListener {
            // The popup returns a value and display text. A value of "0" later keeps merYear out
            // of both requests.
            picker.show(false, llInNetTime) { value: String, text: String ->
                merYear = value
                tvInNetTime.text = text
                loadSummary()
                loadTrades(RefreshMode.NoPullToRefresh)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before init, which reads its views.
        setContentView(R.layout.epos2023_activity_trade_detail)
        setupNavigationBar(true, "交易明细")
        setStatusBarColor2(R.color.common_nav_black, false)
        init()
    }

    override fun onLoadMoreRequested() {
        // Example: with 10 trades loaded and totalCount 10, the adapter is told there is no more.
        // With totalCount 25, page pageIndex + 1 is fetched.
        if (merchantTradeDetailAdapter.data.size >= totalCount) {
            // Posted so the adapter is updated after the current load-more callback returns.
            recyclerView?.post { merchantTradeDetailAdapter.loadMoreEnd() }
        } else {
            loadTrades(RefreshMode.LoadMore)
        }
    }

    private fun loadSummary(){
        // queryType carries rangeType. merYear and buddyNo are added only when set.
        val map = HashMap<String, Any>(20)
        map["queryType"] = rangeType
        map["tradeType"] = tradeType
        if ("0" != merYear) {
            map["merYear"] = merYear
        }
        if (!TextUtils.isEmpty(buddyNo)) {
            map["buddyNo"] = buddyNo
        }
        when (rangeType) {
            1 -> {
                map["startDate"] = timeRange
                map["endDate"] = timeRange
            }
            // Month range example: timeRange "202403" gives startDate "20240301" and endDate from
            // DateUtil.getMonthLastDay of that first day.
            2 -> {
                map["startDate"] = timeRange + "01"
                map["endDate"] = DateUtil.getMonthLastDay(timeRange + "01")
            }
        }
        showLoading()
        ApiServiceProvider.getService().getSummary(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<PagingBean<TradeDetailBean>>>(){
                override fun onNext(t: ResponseInfo<PagingBean<TradeDetailBean>>) {
                    hideLoading()
                    // hideLoading runs before the success check, so the spinner clears even on a
                    // failed result, which leaves the old figures on screen.
                    if (t.isSuccessResult) {
                        val data = t.data
                        // An empty result binds a fresh TradeDetailBean, so figures from an
                        // earlier query are replaced by its defaults.
                        if (data.datas.size > 0) {
                            bindSummary(data.datas[0])
                        }else {
                            bindSummary(TradeDetailBean())
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoading()
                }
            })
    }

    fun loadTrades(model: RefreshMode){
        // Unlike the summary request, this one carries neither tradeType nor buddyNo.
        val map = HashMap<String, Any>()
        map["pageIndex"] = pageIndex
        map["pageSize"] = 10

        if ("0" != merYear) {
            map["merYear"] = merYear
        }
        // rangeType 1 sends the single day. Any other value with a non-empty timeRange is treated
        // as a month.
        when (rangeType) {
            1 -> {
                map["startDate"] = timeRange
                map["endDate"] = timeRange
            }
            else -> if (timeRange.isNotEmpty()) {
                //当月日期区间
                val dateFormat = SimpleDateFormat("yyyyMMdd")
                val date = dateFormat.parse(timeRange + "01")
                val calendar = Calendar.getInstance()
                calendar.time = date
                // Example: timeRange "202402" parses as 2024-02-01 and the maximum is 29, so
                // endDate is "20240229" and startDate is "20240201".
                val maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)//该月最大天数
                calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), maxDay)
                val endDate = dateFormat.format(calendar.time)
                map["endDate"] = endDate
                calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1)
                val startDate = dateFormat.format(calendar.time)
                map["startDate"] = startDate
            }
        }

        // The pageIndex put above is overwritten here according to the mode.
        when (model) {
            RefreshMode.PulltoRefresh -> {
                pageIndex = 1
                map["pageIndex"] = pageIndex
                showLoading()
            }
            RefreshMode.NoPullToRefresh -> {
                pageIndex = 1
                map["pageIndex"] = pageIndex
            }
            // The request asks for the page after the last one loaded. pageIndex advances only
            // once that page has been received.
            RefreshMode.LoadMore -> map["pageIndex"] = pageIndex + 1
        }
        ApiServiceProvider.getService().getTrades(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<PagingBean<MerchantTradeDetail>>>(){
                override fun onNext(t: ResponseInfo<PagingBean<MerchantTradeDetail>>) {
                    // Runs for every reply, successful or not, before the data is applied.
                    handleRefreshMode(model, true, null)
                    if (t.isSuccessResult) {
                        val pageInfos = t.data.datas
                        totalCount = t.data.totalCount
                        when (model) {
                            // Refreshes replace the whole list, matching pageIndex having been
                            // reset to 1.
                            RefreshMode.PulltoRefresh, RefreshMode.NoPullToRefresh -> merchantTradeDetailAdapter.setNewData(pageInfos)
                            // The increment happens in the same posted block that appends the
                            // page, so pageIndex and the adapter's data advance together.
                            RefreshMode.LoadMore -> recyclerView?.post {
                                pageIndex++
                                merchantTradeDetailAdapter.addData(pageInfos)
                                merchantTradeDetailAdapter.loadMoreComplete()
                            }
                        }
                    } else if (model == RefreshMode.LoadMore) {
                        merchantTradeDetailAdapter.loadMoreFail()
                    }
                }

                override fun onError(e: Throwable) {
                    handleRefreshMode(model, false, null)
                    if (model == RefreshMode.LoadMore) merchantTradeDetailAdapter.loadMoreFail()
                    // Without a network, the list's empty view becomes the no-network layout.
                    // Other errors leave it unchanged.
                    if (!NetworkUtil.isNetworkAvailable(BaseApplication.instance)) {
                        merchantTradeDetailAdapter.emptyView = View.inflate(activityContext, R.layout.common_no_net, null)
                    }
                }
            })

    }

    private fun bindSummary(bean: TradeDetailBean) {
        tvNonQrTradeAmt.text = CommonUtil.formatYuanSuffixLong(bean.nonQrTradeAmt)
        tvNonQrCreditTradeAmt.text = CommonUtil.formatYuanSuffixLong(bean.nonQrCreditTradeAmt)
        tvNonQrDebitTradeAmt.text = CommonUtil.formatYuanSuffixLong(bean.nonQrDebitTradeAmt)
        tvNonQrDebitCapTradeAmt.text = CommonUtil.formatYuanSuffixLong(bean.nonQrDebitCapTradeAmt)
        // Counts are shown as plain numbers followed by the 笔 suffix, not run through the amount
        // formatter.
        tvNonQrDebitCapTradeNum.text = bean.nonQrDebitCapTradeNum.toString() + "笔"

        tvQrTradeAmt.text = CommonUtil.formatYuanSuffixLong(bean.qrTradeAmt)

        //会员交易金额
        if (bean.vipNonQrTradeAmt > 0 || bean.vipQrTradeAmt > 0) {
            // The member section is only ever made visible here. A later query with zero member
            // amounts does not hide it again.
            kssSvipTradeDetail.apply { visibility = View.VISIBLE }
        }
        // Member fields are filled whether or not the section is visible.
        tvSvipNonQrTradeAmt.text = CommonUtil.formatYuanSuffixLong(bean.vipNonQrTradeAmt)
        tvSvipNonQrCreditTradeAmt.text = CommonUtil.formatYuanSuffixLong(bean.vipNonQrCreditTradeAmt)
        tvSvipNonQrDebitTradeAmt.text = CommonUtil.formatYuanSuffixLong(bean.vipNonQrDebitTradeAmt)
        tvSvipNonQrDebitCapTradeAmt.text = CommonUtil.formatYuanSuffixLong(bean.vipNonQrDebitCapTradeAmt)
        tvSvipNonQrDebitCapTradeNum.text = bean.vipNonQrDebitCapTradeNum.toString() + "笔"
        tvSvipQrTradeAmt.text = CommonUtil.formatYuanSuffixLong(bean.vipQrTradeAmt)

    }

}

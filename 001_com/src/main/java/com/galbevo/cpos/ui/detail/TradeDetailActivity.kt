/*
 * Shows one trade summary and, when tradeType is 0, a paged list of merchant trades for a single
 * day or a whole month, both taken from intent extras. init reads the extras, sets the title,
 * wires the list adapter, and then starts both requests. requestTradeDetail fills the summary
 * views through bindTradeDetail. loadTradeList keeps pageIndex and totalCount up to date across
 * refresh and load-more calls, and onLoadMoreRequested compares them to decide whether another
 * page exists. Both requests run on the IO scheduler, deliver on the main thread, and are bound to
 * the activity's destroy.
 */
package com.galbevo.cpos.ui.detail

import com.alibaba.android.arouter.facade.annotation.Route
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.base.RefreshMode
import com.galbevo.commonbase.base.RefreshMode.LoadMore
import com.galbevo.commonbase.base.RefreshMode.NoPullToRefresh
import com.galbevo.commonbase.base.RefreshMode.PulltoRefresh
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.util.NetworkUtil
import com.galbevo.commonbusiness.util.EarningTypes
import com.galbevo.cpos.R
import com.galbevo.cpos.adapter.MerchantTradeDetailAdapter
import com.galbevo.cpos.entity.MerchantTradeDetail
import com.galbevo.cpos.entity.TradeDetailBean
import com.galbevo.cpos.net.CposApiProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.cpos_activity_trade_detail.*
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * 交易明细
 */
@Route(path = "/cpos/tradeDetail")
class TradeDetailActivity : BaseActivity<BasePresenter>(), BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Total reported by the last successful list response. It starts at 0, so a load-more that
     * fires before any response arrives ends paging at once.
     */
    private var totalCount: Int = 0

    private var timeRange: String = ""

    private var rangeType: Int = 0

    private var tradeType = 0

    private var buddyNo = ""

    /**
     * One-based page number of the last list page requested. Refresh and first load reset it to 1,
     * and load-more advances it.
     */
    private var pageIndex = 1

    /**
     * Assigned in init before any request is made, so the list callbacks can rely on it.
     */
    private lateinit var mMerchantTradeDetailAdapter: MerchantTradeDetailAdapter

    var recyclerView: RecyclerView? = null

    var containerView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cpos_activity_trade_detail)
        setupNavigationBar(true, "交易明细")
        setStatusBarColor2(R.color.common_nav_black, false)
        init()
    }

    private fun init() {
        timeRange = intent.getStringExtra("timeRange") ?: ""
        rangeType = intent.getIntExtra("rangeType", 0)
        tradeType = intent.getIntExtra("tradeType", 0)
        buddyNo = intent.getStringExtra("buddyNo") ?: ""
        // rangeType 1 treats timeRange as a single day in yyyyMMdd form, and 2 treats it as a
        // month in yyyyMM form. Any other value leaves the title text unset.
        when (rangeType) {
            1 -> {
                tvTime.text =
                    DateUtil.convertDateFormat(timeRange, "yyyyMMdd", "yyyy-MM-dd") + " " + EarningTypes.getEarningNames()[30] + "交易明细"
            }
            2 -> tvTime.text =
                DateUtil.convertDateFormat(timeRange, "yyyyMM", "yyyy-MM") + " " + EarningTypes.getEarningNames()[30] + "交易明细"
        }
        recyclerView = findViewById(R.id.id_bottom_shrink_rv)
        containerView = findViewById(R.id.id_bottom_shrink_contanier)
        recyclerView?.layoutManager = LinearLayoutManager(this)
        mMerchantTradeDetailAdapter = MerchantTradeDetailAdapter()
        recyclerView?.adapter = mMerchantTradeDetailAdapter
        mMerchantTradeDetailAdapter.setOnLoadMoreListener(this, recyclerView)

        requestTradeDetail()
        // Only tradeType 0 loads the merchant list and shows its container. For other types, only
        // the summary is requested.
        if (tradeType == 0) {
            loadTradeList(NoPullToRefresh)
            containerView?.visibility = View.VISIBLE
        }
    }

    private fun requestTradeDetail() {
        val map = HashMap<String, Any>(20)
        map["queryType"] = rangeType
        map["tradeType"] = tradeType
        if (!TextUtils.isEmpty(buddyNo)) {
            map["buddyNo"] = buddyNo
        }
        // The summary request always sends a date range. For example, day "20240215" sends
        // 20240215 as both start and end, and month "202402" starts at "20240201" with the end
        // taken from DateUtil.
        when (rangeType) {
            1 -> {
                map["startDate"] = timeRange
                map["endDate"] = timeRange
            }
            2 -> {
                // timeRange格式为yyyyMM 变yyyyMMdd
                map["startDate"] = "${timeRange}01"
                map["endDate"] = DateUtil.getMonthLastDay("${timeRange}01")
            }
        }
        showLoading()
        CposApiProvider.getService().queryTradeDetail(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(this.bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<PagingBean<TradeDetailBean>>>() {
                override fun onNext(t: ResponseInfo<PagingBean<TradeDetailBean>>) {
                    hideLoading()
                    // Loading is hidden before the result check, so a non-success result only
                    // dismisses the spinner and leaves the views unchanged.
                    if (t.isSuccessResult) {
                        val pagingBean = t.data
                        // An empty page binds a default TradeDetailBean, so the summary views are
                        // still filled rather than left blank.
                        if (pagingBean.datas.size > 0) {
                            bindTradeDetail(pagingBean.datas[0])
                        } else {
                            bindTradeDetail(TradeDetailBean())
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoading()
                }
            })
    }


    /**
     * 商户交易列表
     * */
    override fun onLoadMoreRequested() {
        // No further page is requested once the adapter holds at least totalCount rows. The end
        // marker is posted so the adapter changes outside the current load-more callback.
        if (mMerchantTradeDetailAdapter.data.size >= totalCount) {
            recyclerView?.post { mMerchantTradeDetailAdapter.loadMoreEnd() }
        } else {
            loadTradeList(LoadMore)
        }
    }

    private fun loadTradeList(mode: RefreshMode) {
        val map = HashMap<String, Any>()
        map["pageIndex"] = pageIndex
        map["pageSize"] = 10
        // A day range sends the same date twice. For a month, the first and last days are computed
        // here. If timeRange is empty, no dates are sent at all.
        if (rangeType == 1) {
            map["startDate"] = timeRange
            map["endDate"] = timeRange
        } else if (timeRange.isNotEmpty()) {
            val dateFormat = SimpleDateFormat("yyyyMMdd")
            // 获取指定月份的第一天
            val date = dateFormat.parse("${timeRange}01")

            // 获取该月最后一天
            val calendar = Calendar.getInstance()
            calendar.time = date
            // Finds the number of days in the parsed month. For example, "202402" parses to
            // 2024-02-01, and the maximum is 29 because 2024 is a leap year.
            val actualMaximum = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)

            calendar.set(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                actualMaximum
            )
            // With the day set to actualMaximum, this formats as "20240229" in the February
            // example.
            val lastDate = dateFormat.format(calendar.time)
            map["endDate"] = lastDate

            // 获取第一天日期
            calendar[calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)] = 1
            // The indexed set calls Calendar.set(year, month, day) with day 1. The calendar is
            // moved back to the first of the month, giving "20240201" as the start date.
            val firstMonthDate = dateFormat.format(calendar.time)
            map["startDate"] = firstMonthDate
        }
        // PulltoRefresh and NoPullToRefresh both restart at page 1, and only PulltoRefresh shows
        // the loading indicator. The map entry is overwritten here, so the value set at the top is
        // only kept for modes not listed.
        when (mode) {
            PulltoRefresh -> {
                pageIndex = 1
                map["pageIndex"] = 1
                showLoading()
            }
            LoadMore -> {
                // pageIndex is raised before the request and lowered again in onError, so a
                // failed load-more retries the same page on the next attempt.
                pageIndex++
                map["pageIndex"] = pageIndex
            }
            NoPullToRefresh -> {
                pageIndex = 1
                map["pageIndex"] = 1
            }
        }
        CposApiProvider.getService()
            .getMerchantTradeDetail(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(this.bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<PagingBean<MerchantTradeDetail>>>() {
                override fun onNext(t: ResponseInfo<PagingBean<MerchantTradeDetail>>) {
                    // handleRefreshMode receives the mode with a success flag of true on every
                    // response, including non-success results, before the result is examined.
                    handleRefreshMode(mode, true, null)
                    if (t.isSuccessResult) {
                        val datas = t.data.datas
                        // totalCount is replaced by every successful page, so onLoadMoreRequested
                        // always compares against the latest reported total.
                        totalCount = t.data.totalCount
                        when (mode) {
                            PulltoRefresh, NoPullToRefresh -> {
                                // Both reset modes replace the adapter contents, dropping rows
                                // from earlier pages.
                                mMerchantTradeDetailAdapter.setNewData(datas)
                            }
                            LoadMore -> {
                                // Appending is posted to the RecyclerView so it runs after the
                                // current callback, and completion is signalled only after the
                                // rows are added.
                                recyclerView?.post {
                                    mMerchantTradeDetailAdapter.addData(datas)
                                    mMerchantTradeDetailAdapter.loadMoreComplete()
                                }

                            }
                        }
                    } else if (mode == LoadMore) {
                        // A non-success load-more undoes the page increment, the same way onError
                        // does, so the next attempt asks for the same page again.
                        pageIndex--
                        mMerchantTradeDetailAdapter.loadMoreFail()
                    }
                }

                override fun onError(e: Throwable) {
                    handleRefreshMode(mode, false, null)
                    if (mode == LoadMore) {
                        pageIndex--
                        mMerchantTradeDetailAdapter.loadMoreFail()
                    }

                    // The no-network layout becomes the empty view only if connectivity is missing
                    // when the error arrives. Other errors leave the current empty view in place.
                    if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
                        mMerchantTradeDetailAdapter.setEmptyView(View.inflate(activityContext,R.layout.common_no_net,null))
                    }
                }
            })
    }

    /**
     * The non-QR and QR totals are written for every openFlag value. openFlag 1 shows the new
     * layout with a single total, 0 shows the old layout with the breakdown, and any other value
     * hides both layouts.
     */
    @SuppressLint("SetTextI18n")
    private fun bindTradeDetail(detail: TradeDetailBean) {
        // 非二维码交易总金额
        tvNonQrTradeAmt.text = CommonUtil.formatYuanSuffixLong(detail.nonQrTradeAmt)
        // 贷记卡交易总金额
        tvNonQrCreditTradeAmt.text = CommonUtil.formatYuanSuffixLong(detail.nonQrCreditTradeAmt)
        // 借记卡交易总金额
        tvNonQrDebitTradeAmt.text = CommonUtil.formatYuanSuffixLong(detail.nonQrDebitTradeAmt)
        // 借记卡封顶交易总金额
        tvNonQrDebitCapTradeAmt.text = CommonUtil.formatYuanSuffixLong(detail.nonQrDebitCapTradeAmt)
        // 借记卡封顶交易总笔数
        tvNonQrDebitCapTradeNum.text = "${detail.nonQrDebitCapTradeNum}笔"
        // 二维码交易总金额
        tvQrTradeAmt.text = CommonUtil.formatYuanSuffixLong(detail.qrTradeAmt)

        if (detail.openFlag == 1) {
            llNew.visibility = View.VISIBLE
            llOld.visibility = View.GONE
            // 总金额
            tvCreditTradeAmount.text = CommonUtil.formatYuanSuffixLong(detail.tradeAmount)
        } else if (detail.openFlag == 0) {
            // The old layout combines small credit and debit amounts into one figure. For example,
            // 100 and 250 are passed to formatYuanSuffixLong as 350.
            llNew.visibility = View.GONE
            llOld.visibility = View.VISIBLE
            // 总金额
            tvTradeAmount.text = CommonUtil.formatYuanSuffixLong(detail.tradeAmount)
            // 小额交易（贷记+借记）
            tvSmallAmount.text =
                CommonUtil.formatYuanSuffixLong(detail.smallCreditTradeAmount + detail.smallDebitTradeAmount)
            // 大额贷记交易
            tvBigCreditTradeAmount.text =
                CommonUtil.formatYuanSuffixLong(detail.bigCreditTradeAmount)
            // 大额借记
            tvBigDebigTradeAmount.text = CommonUtil.formatYuanSuffixLong(detail.bigDebitTradeAmount)
            // 封顶交易
            tvDebitCapTradeAmount.text =
                CommonUtil.formatYuanSuffixLong(detail.debitCapTradeAmount)
            // 封顶笔数
            tvDebitCapTradeNum.text = "${detail.debitCapTradeNum}笔"
        } else {
            llNew.visibility = View.GONE
            llOld.visibility = View.GONE
        }
    }
}

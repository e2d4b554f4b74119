/*
 * Shows a trade-detail screen with a summary of amounts from one request and, when tradeType is 0,
 * a paged list of merchant trades from a second request. onCreate sets the layout and calls init.
 * init reads the intent extras, sets the title, wires the adapter, always calls loadSummary and
 * calls loadList only for tradeType 0. Paging state (pageIndex, totalCount) is shared between
 * loadList and onLoadMoreRequested, and the adapter's load-more callback keeps requesting pages
 * until it holds totalCount items. Both requests send an encrypted parameter map, handle results
 * on the main thread and are bound until the activity is destroyed.
 */
package com.galbevo.bpos.ui.detail

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galbevo.bpos.R
import com.galbevo.bpos.adapter.MerchantTradeDetailAdapter
import com.galbevo.bpos.entity.MerchantTradeDetail
import com.galbevo.bpos.entity.TradeDetailBean
import com.galbevo.bpos.net.BposApiHolder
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
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar

@Route(path = "/bpos/tradeDetail")
class TradeDetailActivity : BaseActivity<BasePresenter>(), BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Date string that the code parses as yyyyMMdd when rangeType is 1 and as yyyyMM when
     * rangeType is 2.
     */
    private var timeRange: String = ""

    /**
     * 1 selects a single day and 2 a whole month. Any other value leaves the title unset, and
     * loadSummary sends no date keys.
     */
    private var rangeType = 0

    /**
     * Always sent to the summary query. Only the value 0 also loads the list and shows its
     * container.
     */
    private var tradeType = 0

    /**
     * An empty value is left out of the summary request instead of being sent as blank.
     */
    private var buddyNo = ""
    /**
     * 1-based page of the latest list request. Refreshes reset it to 1, load-more raises it before
     * sending, and a failed load-more lowers it again.
     */
    private var pageIndex = 1
    /**
     * Taken from the last successful list response. onLoadMoreRequested compares the adapter's
     * item count against it.
     */
    private var totalCount = 0
    /**
     * Assigned in init before any request, so the list callbacks can rely on it being set.
     */
    private lateinit var mMerchantTradeDetailAdapter: MerchantTradeDetailAdapter

    var recyclerView: RecyclerView? = null
        private set


    /**
     * Made visible only in the tradeType 0 branch of init, alongside the first list load.
     */
    private var containerView: View? = null

    private fun init() {
        timeRange = intent.getStringExtra("timeRange") ?: ""
        rangeType = intent.getIntExtra("rangeType", 0)
        tradeType = intent.getIntExtra("tradeType", 0)
        buddyNo = intent.getStringExtra("buddyNo") ?: ""

        // The title is only set for the two known range types, e.g. a yyyyMMdd day is shown as
        // yyyy-MM-dd.
        if (rangeType == 1) {
            val date = DateUtil.convertDateFormat(timeRange, "yyyyMMdd", "yyyy-MM-dd")
            val tv_title = findViewById<TextView>(R.id.tvTime)
            // Built from the date, the earning name at index 20 and a fixed suffix, so
            // getEarningNames must return at least 21 entries.
            var title: String = date + " " + EarningTypes.getEarningNames()[20] + "交易明细"
            tv_title.text = title
        } else if (rangeType == 2) {
            val date = DateUtil.convertDateFormat(timeRange, "yyyyMM", "yyyy-MM")
            val tv_title = findViewById<TextView>(R.id.tvTime)
            var title: String = date + " " + EarningTypes.getEarningNames()[20] + "交易明细"
            tv_title.text = title
        }

        recyclerView = findViewById<RecyclerView>(R.id.id_bottom_shrink_rv)
        containerView = findViewById<View>(R.id.id_bottom_shrink_contanier)
        recyclerView?.layoutManager = LinearLayoutManager(this)
        mMerchantTradeDetailAdapter = MerchantTradeDetailAdapter()
        recyclerView?.adapter = mMerchantTradeDetailAdapter
        // The listener is registered before any data arrives. The adapter calls
        // onLoadMoreRequested when the list scrolls to its end.
        mMerchantTradeDetailAdapter.setOnLoadMoreListener(this, recyclerView)
        loadSummary()
        if (tradeType == 0) {
            loadList(RefreshMode.NoPullToRefresh)
            containerView?.visibility = View.VISIBLE
        }
    }

    /**
     * Every amount goes through formatYuanSuffixLong, and both count fields get a fixed suffix.
     * loadSummary passes an empty bean when no row comes back, so each field is overwritten with
     * the bean's defaults.
     */
    private fun bindTradeDetail(d: TradeDetailBean) {
        findViewById<TextView>(R.id.tvNewNonQrTradeAmt).text = CommonUtil.formatYuanSuffixLong(d.newNonQrTradeAmt)
        findViewById<TextView>(R.id.tvNewNonQrCreditTradeAmt).text = CommonUtil.formatYuanSuffixLong(d.newNonQrCreditTradeAmt)
        findViewById<TextView>(R.id.tvNewNonQrDebitTradeAmt).text = CommonUtil.formatYuanSuffixLong(d.newNonQrDebitTradeAmt)
        findViewById<TextView>(R.id.tvNewNonQrDebitCapTradeAmt).text = CommonUtil.formatYuanSuffixLong(d.newNonQrDebitCapTradeAmt)
        findViewById<TextView>(R.id.tvNewNonQrDebitCapTradeNum).text = d.newNonQrDebitCapTradeNum.toString() + "笔"
        findViewById<TextView>(R.id.tvNewQrTradeAmt).text = CommonUtil.formatYuanSuffixLong(d.newQrTradeAmt)
        findViewById<TextView>(R.id.tvOldNonQrTradeAmt).text = CommonUtil.formatYuanSuffixLong(d.oldNonQrTradeAmt)
        findViewById<TextView>(R.id.tvOldNonQrCreditTradeAmt).text = CommonUtil.formatYuanSuffixLong(d.oldNonQrCreditTradeAmt)
        findViewById<TextView>(R.id.tvOldNonQrDebitTradeAmt).text = CommonUtil.formatYuanSuffixLong(d.oldNonQrDebitTradeAmt)
        findViewById<TextView>(R.id.tvOldNonQrDebitCapTradeAmt).text = CommonUtil.formatYuanSuffixLong(d.oldNonQrDebitCapTradeAmt)
        findViewById<TextView>(R.id.tvOldNonQrDebitCapTradeNum).text = d.oldNonQrDebitCapTradeNum.toString() + "笔"
        findViewById<TextView>(R.id.tvOldQrTradeAmt).text = CommonUtil.formatYuanSuffixLong(d.oldQrTradeAmt)
    }

    /**
     * init reassigns containerView from the layout, so a view set before onCreate is replaced.
     */
    fun setContainerView(contanier: View) {
        containerView = contanier
    }

    /**
     * The layout must be set before init, because init finds all its views by id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bpos_activity_trade_detail)
        setupNavigationBar(true, "交易明细")
        setStatusBarColor2(R.color.common_nav_black, false)
        init()
    }

    private fun loadSummary() {
        val map = HashMap<String, Any>(20)
        map["queryType"] = rangeType
        map["tradeType"] = tradeType

        if (!TextUtils.isEmpty(buddyNo)) {
            map["buddyNo"] = buddyNo
        }

        // For a month, startDate is the first day (timeRange + "01") and DateUtil.getMonthLastDay
        // supplies endDate. Other range types send no dates at all.
        when (rangeType) {
            1 -> {
                map["startDate"] = timeRange
                map["endDate"] = timeRange
            }

            2 -> {
                map["startDate"] = timeRange + "01"
                map["endDate"] = DateUtil.getMonthLastDay(timeRange + "01")
            }
        }

        // The loading indicator is hidden in both onNext and onError, so each request clears its
        // own indicator.
        showLoading()
        BposApiHolder.getApi().queryTradeDetail(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(this.bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<PagingBean<TradeDetailBean>>>() {
                override fun onNext(t: ResponseInfo<PagingBean<TradeDetailBean>>) {
                    hideLoading()
                    // A non-success reply leaves the previously bound values. Only the first
                    // element of datas is ever shown.
                    if (t.isSuccessResult()) {
                        val info = t.data
                        if (info.datas.size > 0) {
                            val bean = info.datas[0]
                            bindTradeDetail(bean)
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
     * The mode decides which page is requested and whether results replace the adapter data or are
     * appended to it.
     */
    private fun loadList(model: RefreshMode) {

        val map = HashMap<String, Any>()
        map["pageIndex"] = pageIndex
        map["pageSize"] = 10

        // A day uses the same value for both bounds. Any other range with a non-empty timeRange is
        // parsed as a month, and an empty timeRange sends no dates.
        if (rangeType == 1) {
            map["startDate"] = timeRange
            map["endDate"] = timeRange
        } else if (timeRange.isNotEmpty()) {
            // Query the whole month: from its first day to its last day
            val dateFormat = SimpleDateFormat("yyyyMMdd")
            // Appending "01" yields the month's first day. For a 30-day month, getActualMaximum
            // returns 30, so endDate ends in "30". For February in a leap year it ends in "29".
            val date = dateFormat.parse(timeRange + "01")

            val calendar = Calendar.getInstance()
            calendar.time = date

            val lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), lastDay)

            val endDate = dateFormat.format(calendar.time)
            map["endDate"] = endDate

            // Going back to day 1 on the same calendar makes startDate equal timeRange + "01".
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1)

            val startDate = dateFormat.format(calendar.time)
            map["startDate"] = startDate
        }

        // Each branch overwrites the pageIndex put into the map above. Only PulltoRefresh shows
        // the loading indicator.
        when (model) {
            RefreshMode.PulltoRefresh -> {
                showLoading()
                pageIndex = 1
                map["pageIndex"] = pageIndex
            }

            RefreshMode.NoPullToRefresh -> {
                pageIndex = 1
                map["pageIndex"] = pageIndex
            }

            RefreshMode.LoadMore -> {
                // Pre-increment: the page number advances before the request is sent. A failed
                // load-more steps pageIndex back, so the next attempt asks for the same page.
                map["pageIndex"] = ++pageIndex
            }
        }

        val api = BposApiHolder.getApi().getMerchantTradeDetail(EncryptedRequestBuilder.buildRequestBody(map))
        api.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(this.bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<PagingBean<MerchantTradeDetail>>>() {
                override fun onNext(t: ResponseInfo<PagingBean<MerchantTradeDetail>>) {
                    // Refresh state is finished first, whatever the result.
                    this@TradeDetailActivity.handleRefreshMode(model, true, null)
                    // Without this rollback, a rejected load-more would skip that page on the next
                    // attempt.
                    if (!t.isSuccessResult() && model == RefreshMode.LoadMore) {
                        pageIndex--
                        mMerchantTradeDetailAdapter.loadMoreFail()
                    }
                    if (t.isSuccessResult()) {
                        val datas = t.data.datas
                        totalCount = t.data.totalCount
                        when (model) {
                            RefreshMode.PulltoRefresh, RefreshMode.NoPullToRefresh -> {
                                // Both refresh modes replace the adapter data with the first page.
                                mMerchantTradeDetailAdapter.setNewData(datas)
                            }

                            RefreshMode.LoadMore -> {
                                // Posting queues the append and loadMoreComplete on the main
                                // thread's message queue, so they run after the current callback
                                // returns.
                                recyclerView?.post(object : java.lang.Runnable {
                                    override fun run() {
                                        mMerchantTradeDetailAdapter.addData(datas)
                                        mMerchantTradeDetailAdapter.loadMoreComplete()
                                    }
                                })
                            }
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    this@TradeDetailActivity.handleRefreshMode(model, false, null)
                    if (model == RefreshMode.LoadMore) {
                        pageIndex--
                        mMerchantTradeDetailAdapter.loadMoreFail()
                    }
                    // The no-network empty view is set only when the device reports no network.
                    // Other errors leave the list as it was.
                    if (!NetworkUtil.isNetworkAvailable(BaseApplication.instance)) {
                        mMerchantTradeDetailAdapter.setEmptyView(View.inflate(activityContext, R.layout.common_no_net, null))
                    }
                }
            })
    }

    override fun onLoadMoreRequested() {
        // Example: with totalCount 23 and pageSize 10, three pages fill 23 items. The next
        // callback then ends load-more instead of requesting page 4.
        if (mMerchantTradeDetailAdapter.data.size >= totalCount) {
            recyclerView?.post(object : Runnable {
                override fun run() {
                    mMerchantTradeDetailAdapter.loadMoreEnd()
                }
            })

            // Returning here stops loadList from sending a request once all items are loaded.
            return
        }

        loadList(RefreshMode.LoadMore)
    }

}

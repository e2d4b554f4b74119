/*
 * Shows a trade summary and, when tradeType is 0, a paged list of merchant trades for the day or
 * month given in the launching intent. onCreate calls init, which reads the intent extras into the
 * fields, sets the heading and the list, then starts the summary request and possibly the first
 * list page. Both requests send an encrypted body, run on the io scheduler, deliver on the main
 * thread and stop when the activity is destroyed. pageIndex and totalCount are shared by loadPage
 * and onLoadMoreRequested to decide which page comes next and when paging ends.
 */
package com.galbevo.spos.ui.detail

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
import com.galbevo.spos.R
import com.galbevo.spos.adapter.MerchantTradeDetailAdapter
import com.galbevo.spos.entity.MerchantTradeDetail
import com.galbevo.spos.entity.TradeDetailBean
import com.galbevo.spos.net.SposApiProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.spos_activity_trade_detail.*
import java.text.SimpleDateFormat
import java.util.Calendar

@Route(path = "/spos/tradeDetail")
class TradeDetailActivity : BaseActivity<BasePresenter>(), BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Holds yyyyMMdd when rangeType is 1 and yyyyMM when rangeType is 2, matching the patterns
     * init and the loaders apply to it.
     */
    private var timeRange: String = ""

    //1 固定日（startDate，endDate均为一天） 2 固定月（startDate为月第一天，endDate为月最后一天）
    private var rangeType: Int = 0

    private var tradeType: Int = 0
    /**
     * Total row count last reported by the list endpoint; stays 0 until the first list response
     * arrives.
     */
    private var totalCount: Int = 0
    private lateinit var merchantTradeDetailAdapter: MerchantTradeDetailAdapter
    var recyclerView: RecyclerView? = null
    var containerView: View? = null
    private var buddyNo: String = ""
    /**
     * Current list page, counted from 1; reset on refresh, raised before a load-more and lowered
     * again if that load fails.
     */
    var pageIndex = 1

    /**
     * Sends rangeType as queryType; for a rangeType other than 1 or 2 no startDate or endDate is
     * sent. For a month, the start is day 01 of timeRange and the end comes from
     * DateUtil.getMonthLastDay.
     */
    private fun loadTradeSummary(){
        val maps = HashMap<String,Any>(20)
        maps["queryType"] = rangeType
        maps["tradeType"] = tradeType
        if(!TextUtils.isEmpty(buddyNo)){
            maps["buddyNo"] = buddyNo
        }
        when {
            1 == rangeType -> {
                maps["startDate"] = timeRange
                maps["endDate"] = timeRange
            }
            2 == rangeType -> {
                maps["startDate"] = timeRange + "01"
                maps["endDate"] = DateUtil.getMonthLastDay(timeRange + "01")
            }
        }
        showLoading()
        SposApiProvider.getSposApi().tradeSummaryDetail(EncryptedRequestBuilder.buildRequestBody(maps))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<PagingBean<TradeDetailBean>>>() {
                    override fun onNext(t: ResponseInfo<PagingBean<TradeDetailBean>>) {
                        hideLoading()
                        if (t.isSuccessResult) {
                            val data = t.data
                            val datas = data.datas
                            // Only the first element is shown; an empty list shows a fresh
                            // TradeDetailBean, so the labels show that bean's default values.
                            if(datas.size>0){
                                val bean = datas[0]
                                showTradeSummary(bean)
                            }else{
                                showTradeSummary(TradeDetailBean())
                            }
                        }
                    }

                    // When the request fails, hideLoading still runs so the loading indicator does
                    // not stay up.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        hideLoading()
                    }
                })
    }

    /**
     * Page size is fixed at 10. rangeType 1 uses timeRange as both bounds; any other rangeType
     * with a non-empty timeRange treats it as yyyyMM and works out the month's first and last day.
     */
    private fun loadPage(refreshMode: RefreshMode) {
        val maps = HashMap<String, Any>()
        maps["pageIndex"] = pageIndex
        maps["pageSize"] =10
        if(rangeType==1){
            maps["startDate"] = timeRange
            maps["endDate"] = timeRange
        }else if (timeRange.isNotEmpty()) {
            val pattern = "yyyyMMdd"
            val format = SimpleDateFormat(pattern)
            val date = format.parse(timeRange + "01")
            val cal = Calendar.getInstance()
            cal.time = date
            // getActualMaximum gives the real month length, for example 29 for February of a leap
            // year; the end date is formatted before the same Calendar is moved back to day 1.
            cal[Calendar.DAY_OF_MONTH] = cal.getActualMaximum(Calendar.DAY_OF_MONTH)
            val endStr = format.format(cal.time)
            maps["endDate"] = endStr
            cal[Calendar.DAY_OF_MONTH] = 1
            val startStr = format.format(cal.time)
            maps["startDate"] = startStr
        }
        // LoadMore pre-increments, so after page 1 the request asks for page 2; NoPullToRefresh
        // and other modes restart at page 1, and only NoPullToRefresh shows the loading indicator.
        when (refreshMode) {
            RefreshMode.NoPullToRefresh -> {
                pageIndex = 1
                maps["pageIndex"] = pageIndex
                showLoading()
            }
            RefreshMode.LoadMore -> {
                maps["pageIndex"] = ++pageIndex
            }
            else -> {
                pageIndex = 1
                maps["pageIndex"] = pageIndex
            }
        }
        SposApiProvider.getSposApi().merTradeList(EncryptedRequestBuilder.buildRequestBody(maps))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<PagingBean<MerchantTradeDetail>>>() {
                    override fun onNext(t: ResponseInfo<PagingBean<MerchantTradeDetail>>) {
                        // Called before the result is checked, so the refresh state is settled
                        // even when isSuccessResult is false.
                        handleRefreshMode(refreshMode, true, null)
                        if (t.isSuccessResult) {
                            val datas = t.data.datas
                            totalCount = t.data.totalCount
                            when (refreshMode) {
                                RefreshMode.LoadMore -> {
                                    // A load-more appends rows and marks loading complete; every
                                    // other mode replaces the whole list.
                                    recyclerView?.post {
                                        merchantTradeDetailAdapter.let {
                                            it.addData(datas)
                                            it.loadMoreComplete()
                                        }
                                    }
                                }
                                else -> {
                                    merchantTradeDetailAdapter.setNewData(datas)
                                }
                            }
                        } else if (refreshMode == RefreshMode.LoadMore) {
                            // Rolling pageIndex back means the next load-more asks for the same
                            // page again.
                            pageIndex--
                            merchantTradeDetailAdapter.loadMoreFail()
                        }
                    }

                    override fun onError(e: Throwable) {
                        handleRefreshMode(refreshMode, false, null)
                        if (refreshMode == RefreshMode.LoadMore) {
                            pageIndex--
                            merchantTradeDetailAdapter.loadMoreFail()
                        }
                        // The no-network view is set only when the network is unavailable; other
                        // errors keep the current content.
                        if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance()))
                            merchantTradeDetailAdapter.setEmptyView(View.inflate(activityContext, R.layout.common_no_net, null))
                    }

                })
    }

    /**
     * Compares loaded rows with totalCount: with totalCount 23, pages of 10, 10 and 3 fill 23 rows
     * and the next request calls loadMoreEnd instead of loading.
     */
    override fun onLoadMoreRequested() {
        when {
            merchantTradeDetailAdapter.data.size >= totalCount -> recyclerView?.post { merchantTradeDetailAdapter.loadMoreEnd() }
            else -> loadPage(RefreshMode.LoadMore)
        }
    }

    /**
     * Amount fields go through CommonUtil.formatYuanSuffixLong; the count field is shown as a
     * plain number.
     */
    private fun showTradeSummary(bean : TradeDetailBean){
        tvNonQrTradeAmt.text = CommonUtil.formatYuanSuffixLong(bean.nonQrTradeAmt)
        tvNonQrCreditTradeAmt.text = CommonUtil.formatYuanSuffixLong(bean.nonQrCreditTradeAmt)
        tvNonQrDebitTradeAmt.text = CommonUtil.formatYuanSuffixLong(bean.nonQrDebitTradeAmt)
        tvNonQrDebitCapTradeAmt.text = CommonUtil.formatYuanSuffixLong(bean.nonQrDebitCapTradeAmt)
        tvNonQrDebitCapTradeNum.text = bean.nonQrDebitCapTradeNum.toString()+""
        tvQrTradeAmt.text = CommonUtil.formatYuanSuffixLong(bean.qrTradeAmt)
    }


    /**
     * The adapter is created before loadTradeSummary and loadPage, whose callbacks use the
     * lateinit adapter. The list loads and its container is shown only when tradeType is 0;
     * otherwise the container keeps its layout visibility.
     */
    fun init(){
        timeRange = intent.getStringExtra("timeRange") ?:""
        rangeType = intent.getIntExtra("rangeType",0)
        tradeType = intent.getIntExtra("tradeType",0)
        buddyNo = intent.getStringExtra("buddyNo") ?:""
        if(rangeType==1){
            // tvTime is left unchanged when rangeType is neither 1 nor 2.
            tvTime.text = DateUtil.convertDateFormat(timeRange,"yyyyMMdd","yyyy-MM-dd")+" "+EarningTypes.getEarningNames()[25]
        }else if(rangeType == 2){
            tvTime.text = DateUtil.convertDateFormat(timeRange,"yyyyMM","yyyy-MM")+" "+EarningTypes.getEarningNames()[25]
        }

        recyclerView = findViewById(R.id.id_bottom_shrink_rv)
        containerView = findViewById(R.id.id_bottom_shrink_contanier)
        recyclerView?.layoutManager = LinearLayoutManager(this)
        merchantTradeDetailAdapter = MerchantTradeDetailAdapter()
        recyclerView?.adapter = merchantTradeDetailAdapter
        merchantTradeDetailAdapter.setOnLoadMoreListener(this, recyclerView)
        loadTradeSummary()
        if(tradeType==0){
            loadPage(RefreshMode.NoPullToRefresh)
            containerView?.visibility = View.VISIBLE
        }

    }


    /**
     * setContentView must come before init, because init reads views from this layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.spos_activity_trade_detail)

        setupNavigationBar(true, "")
        setStatusBarColor2(R.color.common_nav_black, false)
        init()
    }
}

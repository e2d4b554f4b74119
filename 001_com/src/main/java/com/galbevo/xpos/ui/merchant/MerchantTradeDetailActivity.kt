/*
 * Shows the paged trade records of one merchant for either a single day or a whole calendar month,
 * taken from the intent extras "tradeDate" (yyyyMMdd) and "type". init labels the header, wires
 * the list and calls autoRefresh, which reaches onRefresh and loads page 1 with loadType 0, so the
 * list is replaced. Reaching the end of the list calls onLoadMore, which requests the next page
 * with loadType 1, so rows are appended. pageIndex and totalCount are shared by these paths, and a
 * failed append steps pageIndex back so the same page is asked for again.
 */
package com.galbevo.xpos.ui.merchant

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.DensityUtil
import com.galbevo.commonbase.util.NetworkUtil
import com.galbevo.xpos.R
import com.galbevo.xpos.adapter.MerchantTradeDetailAdapter
import com.galbevo.xpos.entity.MerchantTradeDetail
import com.galbevo.xpos.net.ApiHolder
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.xpos_activity_merchant_trade_detail.*
import java.text.SimpleDateFormat
import java.util.Calendar

class MerchantTradeDetailActivity : BaseActivity<BasePresenter>(), OnLoadMoreListener, OnRefreshListener {

    /**
     * Date string in yyyyMMdd form; it is empty until init reads the intent.
     */
    private var tradeDate = ""
    /**
     * 1 queries the single day in tradeDate; any other value queries the whole month that contains
     * it.
     */
    private var tradeType = 1
    /**
     * 1-based page number sent to the server; a refresh resets it to 1.
     */
    private var pageIndex = 1
    /**
     * Row count reported by the last successful response; onLoadMore compares the adapter size
     * against it to stop paging.
     */
    private var totalCount = 0
    private lateinit var adapter: MerchantTradeDetailAdapter

    /**
     * Another page is requested only while fewer rows are shown than totalCount; once they match,
     * the footer is put in its no-more-data state and no request is made.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        pageIndex++
        if (adapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)//没有更多数据
        } else {
            loadTradeDetails(1)
        }
    }


    /**
     * loadType 0 replaces the list and installs the no-data empty view; 1 appends to it. Each page
     * holds 10 rows.
     */
    private fun loadTradeDetails(loadType: Int) {
        val map = HashMap<String, Any>()
        map["pageIndex"] = pageIndex
        map["pageSize"] = 10
        if (tradeType == 1) {
            map["startDate"] = tradeDate
            map["endDate"] = tradeDate
        } else {
            // In month mode tradeDate is parsed as yyyyMMdd and widened to the first and last day
            // of its month, so any day inside a month gives the same range; in a 30-day month it
            // runs from day 01 to day 30.
            val sdf = SimpleDateFormat("yyyyMMdd")
            val date = sdf.parse(tradeDate)
            val c = Calendar.getInstance()
            c.time = date
            //获取当月最后一天
            val last = c.getActualMaximum(Calendar.DAY_OF_MONTH)
            //更改日历最后一天时间
            c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), last)
            val lastTime = sdf.format(c.time)
            map["endDate"] = lastTime
            //更改日历第一天时间
            c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1)
            val firstTime = sdf.format(c.time)
            map["startDate"] = firstTime
        }
        ApiHolder.getApi().getMerchantTradeDetail(EncryptedRequestBuilder.buildRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<PagingBean<MerchantTradeDetail>>>() {
                    override fun onNext(t: ResponseInfo<PagingBean<MerchantTradeDetail>>) {
                        // The refresh layout is passed to setRefreshState before the result is
                        // checked, so this also happens for failed results.
                        setRefreshState(loadType, true, refreshLayout)
                        if (t.isSuccessResult()) {
                            val tradeDetails = t.data.datas
                            totalCount = t.data.totalCount
                            if (loadType == 0) {
                                adapter.setNewData(tradeDetails)
                                adapter.setEmptyView(View.inflate(activityContext, R.layout.common_no_data, null))
                            } else {
                                adapter.addData(tradeDetails)
                            }
                        } else if (loadType == 1) {
                            // A failed append gives back the page number that onLoadMore advanced.
                            pageIndex--
                        }
                    }

                    override fun onError(e: Throwable) {
                        // On error the page rollback matches onNext; the no-network empty view is
                        // shown only when the device reports no connection.
                        if (loadType == 1) {
                            pageIndex--
                        }
                        setRefreshState(loadType, false, refreshLayout)
                        if (!NetworkUtil.isNetworkAvailable(BaseApplication.instance)) {
                            adapter.setEmptyView(View.inflate(activityContext, R.layout.common_no_net, null))
                        }
                    }
                })
    }

    /**
     * Pull-to-refresh starts over from page 1 and replaces the list.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        loadTradeDetails(0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.xpos_activity_merchant_trade_detail)
        setupNavigationBar(true, "交易详情")
        setStatusBarColor2(R.color.common_bg_white, true)
        // init reaches views through the synthetic accessors, so it must run after setContentView.
        init()
    }

    private fun init() {
        tradeDate = intent.getStringExtra("tradeDate") ?: ""
        tradeType = intent.getIntExtra("type", 1)
        // Only types 1 and 2 get a header label; tradeDate needs eight characters for the day form
        // and six for the month form, or substring throws.
        if (tradeType == 1) {
            tvTradeTime.text = tradeDate.substring(0, 4) + "年" + tradeDate.substring(4, 6) + "月" + tradeDate.substring(6, 8) + "日"
        } else if (tradeType == 2) {
            tvTradeTime.text = tradeDate.substring(0, 4) + "年" + tradeDate.substring(4, 6) + "月"
        }
        adapter = MerchantTradeDetailAdapter()
        rvList.layoutManager = LinearLayoutManager(this)
        rvList.adapter = adapter
        rvList.addItemDecoration(HorizontalDividerItemDecoration.Builder(this@MerchantTradeDetailActivity).margin(DensityUtil.dp2px(15f), 0)
                .color(ContextCompat.getColor(activityContext, R.color.common_line))
                .build())

        // The listeners are attached before autoRefresh so that its refresh reaches onRefresh and
        // loads the first page.
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        refreshLayout.autoRefresh()
    }

}

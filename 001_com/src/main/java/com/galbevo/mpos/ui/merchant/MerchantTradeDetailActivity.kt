/*
 * Shows a paged list of trade details for one day or one month, based on the "tradeDate" and
 * "type" intent extras. init reads the extras, writes the heading, wires the list and the refresh
 * layout, then calls autoRefresh so the first load runs through onRefresh. onRefresh and
 * onLoadMore both go through loadData, which builds the query map, sends it encrypted, and either
 * replaces (mode 0) or appends (mode 1) the adapter data. pageIndex and totalCount are shared
 * across these calls, and pageIndex is stepped back when a load-more request fails.
 */
package com.galbevo.mpos.ui.merchant

import android.annotation.SuppressLint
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
import com.galbevo.mpos.R
import com.galbevo.mpos.adapter.MerchantTradeDetailAdapter
import com.galbevo.mpos.entity.MerchantTradeDetail
import com.galbevo.mpos.net.ApiServiceHolder
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Calendar.DAY_OF_MONTH
import java.util.Calendar.MONTH
import java.util.Calendar.YEAR
import java.util.Date
import kotlinx.android.synthetic.main.mpos_activity_merchant_trade_detail.*

/**
 * 交易明细页面
 */
class MerchantTradeDetailActivity : BaseActivity<BasePresenter>(), OnLoadMoreListener, OnRefreshListener {

  private lateinit var adapter: MerchantTradeDetailAdapter
  // 1-based page number sent to the server; onRefresh resets it to 1 and onLoadMore advances it.
  private var pageIndex = 1
  // Total record count from the last successful response, compared with the adapter size to decide
  // whether more pages exist.
  private var totalCount = 0
  // 1 queries a single day; any other value queries the whole month that contains tradeDate.
  private var tradeType = 1
  // Expected as yyyyMMdd; init assigns it before any load starts.
  private lateinit var tradeDate: String

  override fun onLoadMore(refreshLayout: RefreshLayout) {
    pageIndex++
    if (adapter.data.size >= totalCount) {
      refreshLayout.setNoMoreData(true)
    } else {
      loadData(1)
    }
  }

  @SuppressLint("SimpleDateFormat")
  private fun loadData(mode: Int) {
    val map = HashMap<String, Any>()
    map["pageIndex"] = pageIndex
    map["pageSize"] = 10
    if (tradeType == 1) {
      map["startDate"] = tradeDate
      map["endDate"] = tradeDate
    } else {
      // A month query runs from the first to the last day of tradeDate's month; e.g. a tradeDate
      // in a 30-day month gives an endDate ending in 30 and a startDate ending in 01.
      val simpleDateFormat = SimpleDateFormat("yyyyMMdd")
      val date: Date = simpleDateFormat.parse(tradeDate)
      val calendar = Calendar.getInstance()
      calendar.time = date
      val lastDate: Int = calendar.getActualMaximum(DAY_OF_MONTH)
      // Calls Calendar.set(year, month, day) to move to the month's last day; getActualMaximum
      // accounts for month length and leap years.
      calendar[calendar[YEAR], calendar[MONTH]] = lastDate
      val endDate = simpleDateFormat.format(calendar.time)
      map["endDate"] = endDate
      // Runs only after endDate is formatted, because both dates come from the same Calendar.
      calendar.set(calendar[YEAR], calendar[MONTH], 1)
      val startDate = simpleDateFormat.format(calendar.time)
      map["startDate"] = startDate

    }
    ApiServiceHolder.getApi().queryTradeDetails(EncryptedRequestBuilder.buildRequestBody(map))
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .compose(bindUntilDestroy())
      .map(ResponseCheckFunction())
      .subscribe(object : BaseObserver<ResponseInfo<PagingBean<MerchantTradeDetail>>>() {

        override fun onNext(t: ResponseInfo<PagingBean<MerchantTradeDetail>>) {
          // Runs before the result check, so the refresh or load-more indicator is finished even
          // when the server reports failure.
          setRefreshState(mode, true, refreshLayout)
          if (t.isSuccessResult()) {
            val list = t.data.datas
            totalCount = t.data.totalCount
            if (mode == 0) {
              adapter.setNewData(list)
              // The empty view is installed only after a successful refresh, so it appears when
              // the returned list is empty.
              adapter.setEmptyView(View.inflate(activityContext, R.layout.common_no_data, null))
            } else {
              adapter.addData(list)
            }
          } else if (mode == 1) {
            // Undoes the increment from onLoadMore so the same page is requested again next time.
            pageIndex--
          }
        }
        override fun onError(e: Throwable) {
          setRefreshState(mode, false, refreshLayout)
          if (mode == 1) {
            pageIndex--
          }
          // The no-network view replaces the empty view only when the failure happens without
          // connectivity.
          if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
            adapter.setEmptyView(View.inflate(activityContext, R.layout.common_no_net, null))
          }
        }
      })
  }

  override fun onRefresh(refreshLayout: RefreshLayout) {
    // A refresh always restarts from the first page.
    pageIndex = 1
    loadData(0)
  }

  private fun init() {
    // The substring calls below need at least 8 characters for type 1 and 6 for type 2.
    tradeDate = intent.getStringExtra("tradeDate") ?: ""
    tradeType = intent.getIntExtra("type", 1)
    if (tradeType == 1) {
      tvTradeTime.text = StringBuilder()
        .append(tradeDate.substring(0, 4))
        .append("年")
        .append(tradeDate.substring(4, 6))
        .append("月")
        .append(tradeDate.substring(6, 8))
        .append("日")
        .toString()
    } else if (tradeType == 2) {
      tvTradeTime.text = StringBuilder()
        .append(tradeDate.substring(0, 4))
        .append("年")
        .append(tradeDate.substring(4, 6))
        .append("月")
        .toString()
    }
    adapter = MerchantTradeDetailAdapter()
    rvList.layoutManager = LinearLayoutManager(this)
    rvList.adapter = adapter
    // Divider inset 15dp on the left and 0 on the right.
    rvList.addItemDecoration(HorizontalDividerItemDecoration.Builder(this).margin(DensityUtil.dp2px(15f), 0).color(ContextCompat.getColor(activityContext, R.color.common_line)).build())
    refreshLayout.setOnRefreshListener(this)
    refreshLayout.setOnLoadMoreListener(this)
    // Triggers onRefresh, which performs the first load with mode 0.
    refreshLayout.autoRefresh()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.mpos_activity_merchant_trade_detail)
    setupNavigationBar(true, "交易详情")
    setStatusBarColor2(R.color.common_bg_white, true)
    init()
  }
}

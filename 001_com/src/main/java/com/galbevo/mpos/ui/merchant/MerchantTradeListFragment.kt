/*
 * Lists the merchant's trades page by page, either per day with an optional date range (type 0) or
 * per month (any other type). onViewCreated picks the query type, builds the list and starts a
 * full load; later the range picker and the load-more footer call loadData again. loadData uses
 * mode 2 for a fresh load from page 1 with a loading indicator and mode 1 to append the next page,
 * and pageIndex, totalCount and the date range are shared across these calls. Pull-to-refresh is
 * disabled, so new data arrives only through the picker or load-more.
 */
package com.galbevo.mpos.ui.merchant

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.BuddydetailBean
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.DensityUtil
import com.galbevo.commonbase.util.NetworkUtil
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.widget.DateRangePicker
import com.galbevo.mpos.R
import com.galbevo.mpos.adapter.MerchantTradeListAdapter
import com.galbevo.mpos.entity.TradeListBean
import com.galbevo.mpos.net.ApiServiceHolder
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Date
import kotlinx.android.synthetic.main.mpos_fragment_merchant_trade_list.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MerchantTradeListFragment : BaseFragment<BasePresenter>(), OnLoadMoreListener, DateRangePicker.RangeListener {

  private lateinit var adapter: MerchantTradeListAdapter
  private var pageIndex = 1
  /**
   * Tab index from the "TYPE" argument set by newInstance; 0 means daily.
   */
  private var fragmentType = 0
  /**
   * Sent to the server and passed to the adapter: 1 for daily rows, 2 for monthly rows.
   */
  private var queryType = 1
  private var totalCount = 0
  /**
   * yyyyMMdd strings; empty means no range filter.
   */
  private var startDate = ""
  private var endDate = ""
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Registered in onCreate and unregistered in onDestroy, so the subscription survives the view
    // being destroyed and recreated.
    EventBus.getDefault().register(this)
    arguments?.let {
      fragmentType = it.getInt("TYPE")
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.mpos_fragment_merchant_trade_list, container, false)
  }

  override fun onDestroy() {
    EventBus.getDefault().unregister(this)
    super.onDestroy()
  }

  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
  fun onMessageEvent(bean: BuddydetailBean) {
  }


  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    if (fragmentType == 0) {
      queryType = 1
    } else {
      timeSelectView.visibility = View.GONE
      queryType = 2
    }
    // Only load-more is offered; a range change reloads the list instead.
    rfTrade.setEnableRefresh(false)
    rfTrade.setOnLoadMoreListener(this)
    initList()
    // The initial load runs before the range listener is attached, so it sends no dates.
    loadData(2)
    timeSelectView.rangeTimeSelectChangeListener = this
  }

  private fun initList() {
    adapter = MerchantTradeListAdapter(queryType)
    rvTradeList.layoutManager = LinearLayoutManager(context)
    rvTradeList.adapter = adapter
    rvTradeList.addItemDecoration(HorizontalDividerItemDecoration.Builder(context!!).size(DensityUtil.dp2px(0.5f)).colorResId(R.color.common_line).build())
  }

  private fun loadData(mode: Int) {
    // A full reload always restarts from page 1 and shows the loading indicator, which onNext or
    // onError hides again.
    if (mode == 2) {
      pageIndex = 1
      showLoading()
    }
    val map = HashMap<String, Any>()
    map["pageIndex"] = pageIndex
    map["pageSize"] = 10
    map["queryType"] = queryType
    // Dates are sent only as a pair; if either one is empty, the server gets no range.
    if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
      map["startDate"] = startDate
      map["endDate"] = endDate
    }
    ApiServiceHolder.getApi().getMerchantTradeList(EncryptedRequestBuilder.buildRequestBody(map))
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .compose(bindUntilDestroy())
      .map(ResponseCheckFunction())
      .subscribe(object : BaseObserver<ResponseInfo<PagingBean<TradeListBean>>>() {

        override fun onNext(t: ResponseInfo<PagingBean<TradeListBean>>) {
          setRefreshState(mode, true, rfTrade)
          hideLoading()
          if (t.isSuccessResult()) {
            val list = t.data.datas
            totalCount = t.data.totalCount
            // Set on every success so an empty result shows the no-data view instead of a blank
            // list.
            adapter.setEmptyView(View.inflate(context, R.layout.common_no_data, null))
            when (mode) {
              1 -> {
                adapter.addData(list)
              }
              2 -> {
                adapter.setNewData(list)
              }
            }
          } else if (mode == 1) {
            // A failed load-more undoes the increment from onLoadMore so the same page is retried.
            pageIndex--
          }
        }

        override fun onError(e: Throwable) {
          hideLoading()
          setRefreshState(mode, false, rfTrade)
          if (mode == 1) pageIndex--
          if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
            adapter.setEmptyView(View.inflate(context, R.layout.common_no_net, null))
          }
        }
      })
  }

  override fun onLoadMore(refreshLayout: RefreshLayout) {
    // E.g. with totalCount 25 and 20 rows loaded, page 3 is requested; at 25 rows the footer shows
    // no more data.
    if (adapter.data.size >= totalCount) {
      refreshLayout.setNoMoreData(true)
    } else {
      pageIndex++
      loadData(1)
    }
  }

  override fun onRangeSelected(startDate: Date?, endDate: Date?) {
    // Clearing the picker passes both dates as null, which removes the filter; otherwise both are
    // formatted as yyyyMMdd.
    if (startDate == null && endDate == null) {
      this.startDate = ""
      this.endDate = ""
    } else {
      this.startDate = DateUtil.formatDate(startDate, "yyyyMMdd")
      this.endDate = DateUtil.formatDate(endDate, "yyyyMMdd")
    }
    // Any range change reloads from page 1.
    loadData(2)
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  companion object Factory {
    /**
     * type becomes fragmentType, which onCreate reads back from the arguments.
     */
    fun newInstance(type: Int): MerchantTradeListFragment {
      val fragment = MerchantTradeListFragment()
      val args = Bundle()
      args.putInt("TYPE", type)
      fragment.arguments = args
      return fragment
    }
  }
}

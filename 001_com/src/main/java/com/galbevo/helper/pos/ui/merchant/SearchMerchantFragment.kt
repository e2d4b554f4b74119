/*
 * Shows paged merchant search results for one tab. A sticky PosEvent whose code matches this tab's
 * type supplies the search text and starts again from page 1 in mode 0, which replaces the list.
 * The load-more gesture asks for the following pages in mode 1, which appends, until the adapter
 * holds totalCount items. pageIndex, totalCount and searchMsg are shared by the event handler,
 * onLoadMore and the response callbacks. pageIndex is raised before a next-page request and
 * lowered again if that request fails.
 */
package com.galbevo.helper.pos.ui.merchant

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.NetworkUtil
import com.galbevo.helper.pos.R
import com.galbevo.helper.pos.adapter.MerchantInfoAdapter
import com.galbevo.pos.entity.MerchantInfoPagingBean
import com.galbevo.helper.pos.entity.MerchantListBean
import com.galbevo.helper.pos.event.PosEvent
import com.galbevo.helper.pos.net.PosServiceProvider
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.intentFor

class SearchMerchantFragment : BaseFragment<BasePresenter>(), OnLoadMoreListener {

  companion object {

    /**
     * The type stored under "TYPE" is read back in onCreate, and it must equal PosEvent.code for
     * this fragment to react to a search.
     */
    fun newInstance(type: Int): SearchMerchantFragment {
      val fragment = SearchMerchantFragment()
      val bundle = Bundle()
      bundle.putInt("TYPE", type)
      fragment.arguments = bundle

      return fragment
    }
  }

  /**
   * Null until onCreate reads the arguments; while it is null, events are ignored and no
   * productType is sent.
   */
  private var type: Int? = null
  private lateinit var merchantAdapter: MerchantInfoAdapter
  /**
   * Total taken from the last successful response; onLoadMore compares the adapter size against
   * it.
   */
  private var totalCount = 0
  private var pageIndex: Int = 1
  /**
   * Kept so that later pages use the same search text as the first page.
   */
  private var searchMsg: String = ""

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Registration lasts from onCreate to onDestroy, so it outlives view recreation; because the
    // subscriber is sticky, the latest PosEvent posted before registration is delivered on
    // register.
    EventBus.getDefault().register(this)
    arguments?.run {
      type = getInt("TYPE")
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.helper_pos_fragment_search_merchant, container, false)
  }

  override fun onDestroy() {
    EventBus.getDefault().unregister(this)
    super.onDestroy()
  }

  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
  fun onMessageEvent(event: PosEvent) {
    // Tab type 2 ignores an event with code 5, for example; a matching search clears the
    // no-more-data flag so that load-more works again.
    if (type != null && event.code == type) {
      searchMsg = event.message
      pageIndex = 1
      view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setNoMoreData(false)
      loadMerchants(0)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

    requireView().findViewById<RecyclerView>(R.id.rvList).layoutManager = LinearLayoutManager(context)
    merchantAdapter = MerchantInfoAdapter()
    requireView().findViewById<RecyclerView>(R.id.rvList).adapter = merchantAdapter
    merchantAdapter.setOnItemClickListener { adapter, view, position ->
      val bean = adapter.getItem(position) as MerchantListBean
      startActivity(activity?.intentFor<MerchantDetailActivity>("merchant" to bean))
    }
    // Pull-down refresh is off; new first pages come only from PosEvent.
    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(false)
    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(this)
  }

  override fun onLoadMore(refreshLayout: RefreshLayout) {
    // With totalCount 23 and a page size of 10, the adapter holds 23 after page 3, so the next
    // pull sets no-more-data instead of requesting page 4.
    if (merchantAdapter.data.size >= totalCount) {
      // all records are already loaded
      refreshLayout.setNoMoreData(true)
    } else {
      // Raised before the call because loadMerchants reads pageIndex to build the request.
      pageIndex++
      loadMerchants(1)
    }
  }

  /**
   * Mode 0 replaces the adapter data and mode 1 appends to it; mode also goes to setRefreshState
   * and decides whether a failure rolls pageIndex back.
   */
  private fun loadMerchants(mode: Int) {
    val param = HashMap<String, Any>()
    param["pageIndex"] = pageIndex
    param["pageSize"] = 10

    // tab type to the product type code expected by the server
    when (type) {
      // Each tab index from 0 to 12 maps to one fixed code, so type 3 sends 50; any other type,
      // null included, leaves productType out of the request.
      0 -> param["productType"] = 65
      1 -> param["productType"] = 60
      2 -> param["productType"] = 55
      3 -> param["productType"] = 50
      4 -> param["productType"] = 45
      5 -> param["productType"] = 40
      6 -> param["productType"] = 35
      7 -> param["productType"] = 25
      8 -> param["productType"] = 10
      9 -> param["productType"] = 20
      10 -> param["productType"] = 30
      11 -> param["productType"] = 15
      12 -> param["productType"] = 5
    }

    param["searchMsg"] = searchMsg

    showLoading()
    // ResponseCheckFunction runs on the io thread before the switch, so the observer's callbacks
    // run on the main thread.
    PosServiceProvider.getService().queryMerchantList(EncryptedRequestBuilder.buildRequestBody(param))
      .subscribeOn(Schedulers.io())
      .compose(bindUntilDestroy())
      .map(ResponseCheckFunction())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(object : BaseObserver<ResponseInfo<MerchantInfoPagingBean<MerchantListBean>>>() {
        override fun onNext(t: ResponseInfo<MerchantInfoPagingBean<MerchantListBean>>) {
          setRefreshState(mode, true, view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout))
          hideLoading()
          t.run {
            if (isSuccessResult()) {
              val result = data
              // Updated from every successful response, whether it is the first page or a later
              // one.
              totalCount = result.totalCount
              if (mode == 0) {
                merchantAdapter.setNewData(result.datas)
                // Set after the first page, so a search with no results shows the no-data layout.
                merchantAdapter.setEmptyView(View.inflate(context, R.layout.common_no_data, null))
              } else {
                merchantAdapter.addData(result.datas)
              }
            } else if (mode == 1) {
              // A failed next page steps the index back, so the next load-more asks for the same
              // page again.
              pageIndex--
            }
          }
        }

        override fun onError(e: Throwable) {
          setRefreshState(mode, false, view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout))
          hideLoading()
          if (mode == 1) {
            pageIndex--
          }
          // The no-network layout appears only when the device is offline; other errors leave the
          // current empty view as it is.
          if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
            merchantAdapter.setEmptyView(View.inflate(context, R.layout.common_no_net, null))
          }
        }
      })
  }
}

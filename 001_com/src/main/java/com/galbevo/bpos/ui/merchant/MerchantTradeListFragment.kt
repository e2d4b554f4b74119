/*
 * Shows a paged list of merchant trade summaries, queried either by day with an optional date
 * range or by month, depending on the type passed to newInstance. onViewCreated maps that type to
 * queryType, sets up the list and loads page 1. Pull-to-refresh is off, so new loads come only
 * from onLoadMore and from the range picker's onRangeSelected. Both call loadData, which sends
 * queryType, the page and any chosen range. It then replaces or appends adapter data, and steps
 * pageIndex back when a load-more fails.
 */
package com.galbevo.bpos.ui.merchant

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.galbevo.bpos.R
import com.galbevo.bpos.adapter.MerchantTradeListAdapter
import com.galbevo.bpos.entity.TradeListBean
import com.galbevo.bpos.net.BposApiHolder
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.BuddydetailBean
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.util.DensityUtil
import com.galbevo.commonbase.util.NetworkUtil
import com.galbevo.commonbase.widget.DateRangePicker
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.bpos_fragment_merchant_trade_list.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Date

class MerchantTradeListFragment : BaseFragment<BasePresenter>(), OnLoadMoreListener,
    DateRangePicker.RangeListener {

    companion object {
        /**
         * Stores the tab index under "TYPE", and onCreate reads it back; because it sits in the
         * arguments Bundle, the type is kept when the fragment is recreated.
         */
        fun newInstance(type: Int): MerchantTradeListFragment {
            val fragment = MerchantTradeListFragment()
            val args = Bundle()
            args.putInt("TYPE", type)
            fragment.arguments = args
            return fragment
        }
    }

    private var fragmentType = 0

    private var totalCount = 0
    private lateinit var adapter: MerchantTradeListAdapter
    private var pageIndex = 1
    /**
     * 1 for the first tab and 2 for any other; it is sent with every request and passed to the
     * list adapter.
     */
    private var queryType = 1
    /**
     * yyyyMMdd range from the picker; both bounds must be non-empty to be sent, and clearing the
     * picker sets both back to empty.
     */
    private var startDate = ""
    private var endDate = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // EventBus rejects registering a class that has no @Subscribe method, and onMessageEvent
        // provides one; the matching unregister in onDestroy stops the bus from holding this
        // fragment.
        EventBus.getDefault().register(this)
        arguments?.let {
            fragmentType = it.getInt("TYPE")
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessageEvent(event: BuddydetailBean) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bpos_fragment_merchant_trade_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (fragmentType == 0) {
            queryType = 1
        } else {
            // Month queries have no range picker, so startDate and endDate stay empty for this
            // tab.
            timeSelectView.visibility = View.GONE
            queryType = 2

        }
        rfTrade.setEnableRefresh(false)
        rfTrade.setOnLoadMoreListener(this)
        initRecyclerView()
        // refreshType 2 resets to page 1, shows the loading indicator and makes the response
        // replace the list.
        loadData(2)
        timeSelectView.rangeTimeSelectChangeListener = this
    }

    /**
     * refreshType 1 appends the next page and 2 restarts from page 1; any other value neither adds
     * nor replaces data.
     */
    private fun loadData(refreshType: Int) {
        if (refreshType == 2) {
            pageIndex = 1
            showLoading()
        }
        val params = HashMap<String, Any>()
        params["pageIndex"] = pageIndex
        params["pageSize"] = 10
        params["queryType"] = queryType
        // A half-set range is not sent, so the server gets either both bounds or neither.
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            params["startDate"] = startDate
            params["endDate"] = endDate
        }
        BposApiHolder.getApi().getMerchantTradeList(EncryptedRequestBuilder.buildRequestBody(params))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<PagingBean<TradeListBean>>>() {
                override fun onNext(t: ResponseInfo<PagingBean<TradeListBean>>) {
                    setRefreshState(refreshType, true, rfTrade)
                    hideLoading()
                    if (t.isSuccessResult()) {
                        val recordsList = t.data.datas
                        totalCount = t.data.totalCount
                        // Set on every successful response before the data is applied, so an empty
                        // result shows the no-data layout.
                        adapter.emptyView = View.inflate(context, R.layout.common_no_data, null)
                        if (refreshType == 1) {
                            adapter.addData(recordsList)
                        } else if (refreshType == 2) {
                            adapter.setNewData(recordsList)
                        }
                    } else if (refreshType == 1 && pageIndex > 1) {
                        // Undoes the increment from onLoadMore so the next load-more retries the
                        // same page; the check above keeps pageIndex from dropping below 1.
                        pageIndex--
                    }
                }

                override fun onError(t: Throwable) {
                    hideLoading()
                    if (refreshType == 1 && pageIndex > 1) {
                        pageIndex--
                    }
                    setRefreshState(refreshType, false, rfTrade)
                    // Without network, the empty view switches to the no-network layout.
                    if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
                        adapter.emptyView = View.inflate(context, R.layout.common_no_net, null)
                    }
                }
            })
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Example with totalCount 25: with 20 items loaded, pageIndex goes from 2 to 3 and page 3
        // is appended; at 25 items paging is turned off and pageIndex is left unchanged.
        if (adapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            pageIndex++
            loadData(1)
        }
    }

    private fun initRecyclerView() {
        adapter = MerchantTradeListAdapter(queryType)
        rvTradeList.layoutManager = LinearLayoutManager(context)
        rvTradeList.adapter = adapter
        val colorDivider = R.color.common_line
        rvTradeList.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(context!!)
                .size(DensityUtil.dp2px(0.5f))
                .colorResId(colorDivider)
                .build()
        )
    }

    /**
     * Clearing both bounds drops the range from later requests; any other pick formats both as
     * yyyyMMdd. Either way the list restarts at page 1 and is replaced.
     */
    override fun onRangeSelected(from: Date?, to: Date?) {
        if (from == null && to == null) {
            startDate = ""
            endDate = ""
        } else {
            startDate = DateUtil.formatDateLogged(from, "yyyyMMdd")
            endDate = DateUtil.formatDateLogged(to, "yyyyMMdd")
        }
        loadData(2)
    }
}

/*
 * Shows a paged list of merchant trades, ten per page, fetched from the server. newInstance stores
 * the list type, and onCreate reads it back. onViewCreated then picks queryType 1 with the date
 * range picker shown, or queryType 2 with the picker hidden, and loads the first page. After that,
 * onLoadMore asks for further pages until the adapter holds totalCount rows, and onRangeSelected
 * sets or clears the date filter and reloads from page 1. pageIndex, totalCount and the date
 * strings are shared by these paths and by the response callbacks in loadData.
 */
package com.galbevo.spos.ui.merchant

import android.annotation.SuppressLint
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
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.util.DensityUtil
import com.galbevo.commonbase.util.NetworkUtil
import com.galbevo.commonbase.widget.DateRangePicker
import com.galbevo.spos.R
import com.galbevo.spos.adapter.MerchantTradeListAdapter
import com.galbevo.spos.entity.TradeListBean
import com.galbevo.spos.net.SposApiProvider
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.spos_fragment_merchant_trade_list.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Date
import java.util.HashMap

/**
 * 商户交易列表
 */
class MerchantTradeListFragment : BaseFragment<BasePresenter>(), OnLoadMoreListener, DateRangePicker.RangeListener {
    /**
     * 0 shows the range picker and queries with queryType 1; any other value hides the picker and
     * uses queryType 2.
     */
    private var listType = 0
    /**
     * Total row count from the last successful response; onLoadMore compares the adapter size
     * against it.
     */
    private var totalCount = 0
    private lateinit var tradeListAdapter: MerchantTradeListAdapter

    /**
     * 1-based page number sent to the server.
     */
    private var pageIndex = 1
    private var queryType = 1
    /**
     * startDate and endDate hold yyyyMMdd strings, or empty when no range is chosen.
     */
    private var startDate = ""
    private var endDate = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so the subscription spans the whole
        // fragment lifecycle.
        EventBus.getDefault().register(this)
        arguments?.let {
            listType = it.getInt("TYPE")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.spos_fragment_merchant_trade_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // queryType must be set before initRecyclerView, because the adapter is built with it.
        if (listType == 0) {
            queryType = 1
        } else {
            timeSelectView.visibility = View.GONE
            queryType = 2
        }

        // Pull-to-refresh is off, so a full reload happens only here or after a date range change.
        rfTrade.setEnableRefresh(false)
        rfTrade.setOnLoadMoreListener(this)
        initRecyclerView()
        loadData(2)

        timeSelectView.rangeTimeSelectChangeListener = this
    }

    override fun onLoadMore(refresh: RefreshLayout) {
        // Example: with totalCount 23 and 20 rows shown, page 3 is requested; once 23 rows are
        // shown, no more data is flagged.
        if (tradeListAdapter.data.size >= totalCount) {
            refresh.setNoMoreData(true)
        } else {
            // pageIndex is advanced before the request and is rolled back if it fails, so a
            // failed page is asked for again on the next load-more.
            pageIndex++
            loadData(1)
        }
    }

    // act: 1 loads the next page, 2 reloads from the first page
    fun loadData(act: Int) {
        if (act == 2) {
            pageIndex = 1
            showLoading()
        }

        // Request parameters are encrypted into the body by EncryptedRequestBuilder.
        val map = HashMap<String, Any>()
        map["pageIndex"] = pageIndex
        map["pageSize"] = 10
        map["queryType"] = queryType

        // A filter is sent only when both bounds are set; a half range sends neither.
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            map["startDate"] = startDate
            map["endDate"] = endDate
        }

        SposApiProvider.getSposApi().getMerchantTradeList(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy<ResponseInfo<PagingBean<TradeListBean>>>())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<PagingBean<TradeListBean>>>() {
                @SuppressLint("InflateParams")
                override fun onNext(t: ResponseInfo<PagingBean<TradeListBean>>) {
                    // The refresh state finishes before the result is checked, so the load-more
                    // spinner stops even on a non-success result.
                    setRefreshState(act, true, rfTrade)
                    hideLoading()
                    if (t.isSuccessResult()) {
                        val datas = t.data.datas
                        totalCount = t.data.totalCount
                        // Set on every successful response, so an empty result shows the no-data
                        // layout and replaces a no-network view left by an earlier failure.
                        tradeListAdapter.setEmptyView(View.inflate(context, R.layout.common_no_data, null))
                        // Next-page results are appended; first-page results replace the list, so
                        // a new date range does not mix with old rows.
                        when (act) {
                            1 -> {
                                tradeListAdapter.addData(datas)
                            }
                            2 -> {
                                tradeListAdapter.setNewData(datas)
                            }
                        }
                    } else if (act == 1) {
                        // A non-success result for a next page rolls back pageIndex, just as an
                        // error does.
                        pageIndex--
                    }
                }

                @SuppressLint("InflateParams")
                override fun onError(e: Throwable) {
                    hideLoading()
                    setRefreshState(act, false, rfTrade)
                    if (act == 1) {
                        pageIndex--
                    }
                    // The no-network layout is shown only when the network is down; other errors
                    // keep the current empty view.
                    if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
                        tradeListAdapter.setEmptyView(View.inflate(context, R.layout.common_no_net, null))
                    }
                }
            })
    }

    fun initRecyclerView() {
        // The adapter is given queryType so it can render rows for the chosen query.
        tradeListAdapter = MerchantTradeListAdapter(queryType)
        rvTradeList.layoutManager = LinearLayoutManager(context)
        rvTradeList.adapter = tradeListAdapter
        rvTradeList.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(context!!)
                .size(DensityUtil.dp2px(0.5f))
                .colorResId(R.color.common_line)
                .build()
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessageEvent(bean: BuddydetailBean) {
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Clearing both dates removes the filter; otherwise both are formatted as yyyyMMdd.
     */
    override fun onRangeSelected(startDate: Date?, endDate: Date?) {
        if (startDate == null && endDate == null) {
            this.startDate = ""
            this.endDate = ""
        } else {
            this.startDate = DateUtil.formatDate(startDate, "yyyyMMdd")
            this.endDate = DateUtil.formatDate(endDate, "yyyyMMdd")
        }
        // Reloads from page 1, so pageIndex resets and the list is replaced.
        loadData(2)
    }

    companion object {
        /**
         * The type is stored under "TYPE", the key onCreate reads it back from.
         */
        fun newInstance(type: Int): MerchantTradeListFragment {
            val fragment = MerchantTradeListFragment()
            val bundle = Bundle()
            bundle.putInt("TYPE", type)
            fragment.arguments = bundle
            return fragment
        }
    }
}

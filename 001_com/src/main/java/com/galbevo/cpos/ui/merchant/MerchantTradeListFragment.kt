/*
 * Lists merchant trades page by page for one query type, with an optional date range on the first
 * tab. onViewCreated maps the fragment type from the arguments to queryType, builds the adapter
 * and loads page 1. Afterwards the range picker calls onRangeSelected, which stores the dates and
 * reloads, while pull-up load-more appends pages. All loads go through loadPage and share
 * pageIndex, totalCount and the date fields; pull-to-refresh is switched off. The fragment is
 * registered with EventBus between onCreate and onDestroy.
 */
package com.galbevo.cpos.ui.merchant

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
import com.galbevo.cpos.R
import com.galbevo.cpos.adapter.MerchantTradeListAdapter
import com.galbevo.cpos.entity.TradeListBean
import com.galbevo.cpos.net.CposApiProvider
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.cpos_fragment_merchant_trade_list.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Date

class MerchantTradeListFragment : BaseFragment<BasePresenter>(), OnLoadMoreListener, DateRangePicker.RangeListener {

    /**
     * pageIndex advances only when rows remain: with totalCount 15, page 1 gives 10 rows so page 2
     * is requested, and at 15 rows the next pull sets no-more-data.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (tradeListAdapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            pageIndex++
            loadPage(1)
        }
    }

    /**
     * Tab position from newInstance; 0 selects the range-filtered query with the picker shown, and
     * any other value selects query type 2 with the picker hidden.
     */
    private var fragmentType: Int = 0

    private var pageIndex = 1

    private var totalCount = 0

    /**
     * Sent with each request and passed to the adapter; set in onViewCreated before initList
     * builds the adapter.
     */
    private var queryType = 1

    private lateinit var tradeListAdapter: MerchantTradeListAdapter

    /**
     * While either date is empty, no startDate or endDate key is sent.
     */
    private var startDate = ""

    private var endDate = ""

    // mode 1 appends the next page, 2 reloads from the first page
    private fun loadPage(mode: Int) {
        // A reload always restarts at page 1 and shows the loading indicator, which both callbacks
        // hide.
        if (mode == 2) {
            pageIndex = 1
            showLoading()
        }
        val map = HashMap<String, Any>()
        map["pageIndex"] = pageIndex
        map["pageSize"] = 10
        map["queryType"] = queryType
        // The range is sent only when both ends are set.
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            map["startDate"] = startDate
            map["endDate"] = endDate
        }
        CposApiProvider.getService().getMerchantTradeList(EncryptedRequestBuilder.buildRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<PagingBean<TradeListBean>>>() {
                    override fun onNext(t: ResponseInfo<PagingBean<TradeListBean>>) {
                        setRefreshState(mode, true, rfTrade)
                        hideLoading()
                        if (t.isSuccessResult) {
                            val datas = t.data!!.datas
                            totalCount = t.data!!.totalCount
                            // The no-data layout is reinstalled on each successful page, replacing
                            // any no-network view left by an earlier error.
                            tradeListAdapter.emptyView = View.inflate(context, R.layout.common_no_data, null)
                            if (mode == 1) {
                                tradeListAdapter.addData(datas)
                            } else if (mode == 2) {
                                tradeListAdapter.setNewData(datas)
                            }
                        } else if (mode == 1) {
                            // A rejected append rolls pageIndex back, so the next pull retries the
                            // same page.
                            pageIndex--
                        }
                    }

                    override fun onError(e: Throwable) {
                        if (mode == 1) {
                            pageIndex--
                        }
                        hideLoading()
                        setRefreshState(mode, false, rfTrade)
                        // Only when the device has no network is the empty view swapped for the
                        // no-network layout.
                        if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
                            tradeListAdapter.emptyView = View.inflate(context, R.layout.common_no_net, null)
                        }
                    }
                })
    }

    private fun initList() {
        // The adapter receives queryType at construction, so queryType must be settled before this
        // runs.
        tradeListAdapter = MerchantTradeListAdapter(queryType)
        rvTradeList.layoutManager = LinearLayoutManager(context)
        rvTradeList.adapter = tradeListAdapter
        rvTradeList.addItemDecoration(HorizontalDividerItemDecoration.Builder(context!!).size(DensityUtil.dp2px(0.5f)).colorResId(R.color.common_line).build())
    }

    /**
     * Both null clears the filter; otherwise each end is formatted as yyyyMMdd. Every selection
     * reloads from page 1 and replaces the list.
     */
    override fun onRangeSelected(start: Date?, end: Date?) {
        if (start == null && end == null) {
            startDate = ""
            endDate = ""
        } else {
            startDate = DateUtil.formatDateLogged(start, "yyyyMMdd")
            endDate = DateUtil.formatDateLogged(end, "yyyyMMdd")
        }
        loadPage(2)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.cpos_fragment_merchant_trade_list, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        // Without arguments, or without the key, fragmentType stays 0.
        arguments?.let {
            fragmentType = it.getInt(MerchantTradeListFragment.TYPE)
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (fragmentType == 0) {
            queryType = 1
        } else {
            timeSelectView.visibility = View.GONE
            queryType = 2
        }

        // Only load-more is enabled; new data otherwise arrives through onRangeSelected.
        rfTrade.setEnableRefresh(false)
        rfTrade.setOnLoadMoreListener(this)
        initList()
        loadPage(2)
        // The range listener is attached after the first load has started, so that load uses the
        // empty default range.
        timeSelectView.rangeTimeSelectChangeListener = this
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(bean: BuddydetailBean) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        private const val TYPE = "TYPE"

        /**
         * Stores the tab position under TYPE, which onCreate reads back into fragmentType.
         */
        fun newInstance(type: Int): MerchantTradeListFragment {
            val fragment = MerchantTradeListFragment()
            val bundle = Bundle()
            bundle.putInt(MerchantTradeListFragment.TYPE, type)
            fragment.arguments = bundle
            return fragment
        }
    }
}

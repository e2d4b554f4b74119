/*
 * Shows a team's partners in a left-hand list and their trades in a right-hand list, each filled
 * page by page from encrypted API requests. onViewCreated picks the trade query type from the TYPE
 * argument, builds both adapters, then loads the first partner page and the first trade page.
 * Tapping a partner or picking a date range reloads trades from page 1 with the new filter.
 * Load-more gestures raise a page index before the request and lower it again if the request
 * fails, so a retry fetches the same page. The refreshMode passed to the loaders is 0 for the
 * first partner load, 1 for appending and 2 for replacing.
 */
package com.galbevo.xpos.ui.team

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
import com.galbevo.commonbase.entity.PartnerInfoBean
import com.galbevo.commonbase.entity.PartnerInfoPagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.util.NetworkUtil
import com.galbevo.commonbase.util.SpUtil
import com.galbevo.commonbase.widget.DateRangePicker
import com.galbevo.commonbusiness.adapter.LeftPartnerListAdapter
import com.galbevo.commonbusiness.net.BusinessApiHolder
import com.galbevo.xpos.R
import com.galbevo.xpos.adapter.TeamTradeListAdapter
import com.galbevo.xpos.entity.TradeListBean
import com.galbevo.xpos.net.ApiHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.xpos_fragment_tream_trade_detail.*
import org.greenrobot.eventbus.EventBus
import java.util.Date

class TreamTradeDetailFragment : BaseFragment<BasePresenter>(), OnLoadMoreListener, DateRangePicker.RangeListener {

    /**
     * Read from the cache in onViewCreated; it is null when the cached object is missing or is not
     * a BuddydetailBean.
     */
    private var buddyDetail: BuddydetailBean? = null
    /**
     * Comes from the TYPE argument. 0 selects queryType 1 with the date picker shown; any other
     * value selects queryType 2 and hides the picker.
     */
    private var type = 0
    /**
     * Server totalCount for partners. It is compared against the adapter size minus the two local
     * rows.
     */
    private var partnerTotal = 0
    private lateinit var partnerListAdapter: LeftPartnerListAdapter
    private var tradeTotal = 0
    private lateinit var tradeListAdapter: TeamTradeListAdapter
    /**
     * Filter for the trade query. When it is null or empty, no queryBuddyNo is sent. The local
     * "总业绩" row has no buddyNo, so selecting it clears the filter.
     */
    private var buddyNo: String? = null
    private var queryType = 1
    /**
     * Page indexes start at 1. They are raised only by onLoadMore and reset to 1 only by a mode-2
     * trade load.
     */
    private var partnerPageIndex = 1
    private var tradePageIndex = 1
    /**
     * The dates are yyyyMMdd strings. They are sent only when both are non-empty.
     */
    private var startDate = ""
    private var endDate = ""

    /**
     * Both refresh layouts share this listener, so the view id decides which list pages.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        refreshLayout as SmartRefreshLayout
        if (refreshLayout.id == R.id.rfPartner) {
            //合伙人列表
            // the first two items are the local "total" and own entries, not server data
            if (partnerListAdapter.data.size - 2 >= partnerTotal) {
                refreshLayout.setNoMoreData(true)
            } else {
                // Example: with partnerTotal 25, 2 local rows and 20 fetched rows, 20 < 25, so
                // page 2 is requested. After 5 more rows, 25 >= 25 and no-more-data is set.
                partnerPageIndex++
                loadPartners(1)
            }
        } else if (refreshLayout.id == R.id.rfTrade) {
            //交易列表
            if (tradeListAdapter.data.size >= tradeTotal) {
                // Every trade row comes from the server, so the adapter size is compared directly,
                // with no offset.
                refreshLayout.setNoMoreData(true)
            } else {
                tradePageIndex++
                loadTrades(1)
            }
        }
    }

    /**
     * Fetches 20 partners per page with fixed productType and statType. Results are always
     * appended, whatever the mode, so refreshMode only changes the refresh-state call and the
     * rollback.
     */
    private fun loadPartners(refreshMode: Int) {
        val map = hashMapOf<String, Any?>(
                "pageIndex" to partnerPageIndex,
                "pageSize" to 20,
                "productType" to 5,
                "statType" to 1
        )

        // The request runs on the io scheduler, and results arrive on the main thread, where the
        // views and adapters are touched.
        BusinessApiHolder.getApi()
                .getPartnerList(EncryptedRequestBuilder.buildRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy<ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>>())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>>() {

                    override fun onNext(t: ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>) {
                        setRefreshState(refreshMode, true, rfPartner)
                        if (t.isSuccessResult) {
                            val datas: MutableList<PartnerInfoBean> = t.data.datas
                            partnerTotal = t.data.totalCount
                            partnerListAdapter.addData(datas)
                        } else if (refreshMode == 1) {
                            // Undo the increment from onLoadMore so the next load-more asks for
                            // the same page again.
                            partnerPageIndex--
                        }
                    }

                    override fun onError(e: Throwable) {
                        setRefreshState(refreshMode, false, rfPartner)
                        if (refreshMode == 1) {
                            partnerPageIndex--
                        }
                    }
                })
    }

    /**
     * When both dates are null, the date filter is removed; otherwise both dates are formatted and
     * stored.
     */
    override fun onRangeSelected(start: Date?, end: Date?) {
        if (start == null && end == null) {
            startDate = ""
            endDate = ""
        } else {
            startDate = DateUtil.formatDateLogged(start, "yyyyMMdd")
            endDate = DateUtil.formatDateLogged(end, "yyyyMMdd")
        }
        loadTrades(2)
    }

    /**
     * Mode 2 restarts at page 1 and shows a loading indicator; mode 1 fetches the page that
     * onLoadMore already advanced to. The page size is 10.
     */
    private fun loadTrades(refreshMode: Int) {
        if (refreshMode == 2) {
            tradePageIndex = 1
            showLoading()
        }
        val map = hashMapOf<String, Any?>(
                "pageIndex" to tradePageIndex,
                "pageSize" to 10,
                "queryType" to queryType
        )

        if (!TextUtils.isEmpty(buddyNo)) {
            // TextUtils.isEmpty returns true for null, so the !! is reached only with a non-empty
            // value.
            map.put("queryBuddyNo", buddyNo!!)
        }

        // A half-set range is ignored, so no date filter is sent.
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            map.put("startDate", startDate)
            map.put("endDate", endDate)
        }

        ApiHolder.getApi()
                .getTradeList(EncryptedRequestBuilder.buildRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy<ResponseInfo<PagingBean<TradeListBean>>>())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<PagingBean<TradeListBean>>>() {

                    override fun onNext(t: ResponseInfo<PagingBean<TradeListBean>>) {
                        setRefreshState(refreshMode, true, rfTrade)
                        hideLoading()
                        if (t.isSuccessResult) {
                            val datas: MutableList<TradeListBean> = t.data.datas
                            tradeTotal = t.data.totalCount

                            // The empty view is reset on every successful response, so a
                            // no-network view left by an earlier failure is replaced.
                            tradeListAdapter.emptyView = View.inflate(context, R.layout.common_no_data, null)
                            if (refreshMode == 1) {
                                tradeListAdapter.addData(datas)
                            } else if (refreshMode == 2) {
                                // A mode-2 load replaces the whole list, so an earlier partner's
                                // or date range's rows do not stay on screen.
                                tradeListAdapter.setNewData(datas)
                            }
                        } else if (refreshMode == 1) {
                            tradePageIndex--
                        }
                    }

                    override fun onError(e: Throwable) {
                        hideLoading()
                        setRefreshState(refreshMode, false, rfTrade)
                        if (refreshMode == 1) {
                            tradePageIndex--
                        }
                        // The no-network empty view is used only when connectivity is actually
                        // missing; other errors keep the current empty view.
                        if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
                            tradeListAdapter.emptyView = View.inflate(context, R.layout.common_no_net, null)
                        }
                    }
                })
    }

    companion object Factory {
        /**
         * The type is stored in arguments and read back in onCreate, so it survives fragment
         * recreation.
         */
        fun createInstance(type: Int) = TreamTradeDetailFragment().apply {
            arguments = Bundle().apply {
                putInt("TYPE", type)
            }
        }
    }

    /**
     * Builds two local rows: the total row ends up at index 0 and the own row at index 1, because
     * each row is inserted at index 0. The own buddyNo falls back to the stored BUDDY_NO value.
     */
    private fun setupPartnerList() {

        val list = arrayListOf<PartnerInfoBean>()
        val bean = PartnerInfoBean().apply {
            buddyName = buddyDetail?.buddyName
            buddyNo = buddyDetail?.buddyNo ?: SpUtil.getString("BUDDY_NO")
        }
        list.add(0, bean)
        val totalBean = PartnerInfoBean().apply {
            buddyName = "总业绩"
        }
        list.add(0, totalBean)

        partnerListAdapter = LeftPartnerListAdapter()
        rvPartnerList.setLayoutManager(LinearLayoutManager(context))
        rvPartnerList.setAdapter(partnerListAdapter)

        partnerListAdapter.setNewData(list)
        // Acts only when the selection changes. Both the old and new rows are redrawn so the
        // highlight moves, and then trades reload for the chosen partner.
        partnerListAdapter.setOnItemClickListener { adapter, _, position ->
            val previousPosition = partnerListAdapter.selectedPosition
            partnerListAdapter.selectedPosition = position
            if (position != previousPosition) {
                partnerListAdapter.notifyItemChanged(previousPosition)
                partnerListAdapter.notifyItemChanged(position)
                val partner = adapter.data[position] as PartnerInfoBean
                buddyNo = partner.buddyNo
                loadTrades(2)
            }
        }
    }

    private fun setupTradeList() {
        // The adapter receives queryType, so this must run after onViewCreated has set it.
        tradeListAdapter = TeamTradeListAdapter(queryType)
        rvTradeList.setLayoutManager(LinearLayoutManager(context))
        rvTradeList.setAdapter(tradeListAdapter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            type = it.getInt("TYPE")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.xpos_fragment_tream_trade_detail, container, false)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Type 0 shows the date picker and queries type 1; other types hide it and query type 2.
        if (type == 0) {
            queryType = 1
        } else {
            timeSelectView.visibility = View.GONE
            queryType = 2
        }

        buddyDetail = BaseApplication.getInstance().getCacheManager().getObject("BUDDY_DETAIL_KEY") as? BuddydetailBean
        // Pull-to-refresh is turned off on both lists; only load-more paging is active.
        rfPartner.setEnableRefresh(false)
        rfPartner.setOnLoadMoreListener(this)
        rfTrade.setEnableRefresh(false)
        rfTrade.setOnLoadMoreListener(this)

        // The adapters are lateinit and used inside the load callbacks, so both must be built
        // before any load starts.
        setupPartnerList()
        setupTradeList()
        loadPartners(0)
        loadTrades(2)

        // The range listener is attached last, after both adapters exist, because a selection
        // starts a trade load.
        timeSelectView.rangeTimeSelectChangeListener = this@TreamTradeDetailFragment
    }
}

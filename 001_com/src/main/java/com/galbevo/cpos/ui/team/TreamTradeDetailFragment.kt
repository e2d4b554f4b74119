/*
 * Shows a two-pane team trade screen: a partner list on the left, filled page by page from the
 * partner endpoint, and a trade list on the right whose query follows the selected partner and,
 * for type 0, a chosen date range. Both lists share one load-more listener, which tells them apart
 * by view id and advances the matching page index. A failed next-page request rolls that index
 * back. For trades, refreshMode 2 restarts at page 1 and replaces the list, while 1 appends the
 * next page. The partner list opens with two rows built locally, a total row and the user's own
 * row, ahead of any server data.
 */
package com.galbevo.cpos.ui.team

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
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
import com.galbevo.commonbase.util.NetworkUtil
import com.galbevo.commonbase.util.SpUtil
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.widget.DateRangePicker
import com.galbevo.commonbusiness.adapter.LeftPartnerListAdapter
import com.galbevo.commonbusiness.net.BusinessApiHolder
import com.galbevo.cpos.R
import com.galbevo.cpos.adapter.TeamTradeListAdapter
import com.galbevo.cpos.entity.TradeListBean
import com.galbevo.cpos.net.CposApiProvider
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.cpos_fragment_tream_trade_detail.*
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

class TreamTradeDetailFragment : BaseFragment<BasePresenter>(), OnLoadMoreListener, DateRangePicker.RangeListener {

    /**
     * Read from the "TYPE" argument: 0 keeps the date picker and queries with queryType 1; any
     * other value hides it and uses queryType 2.
     */
    private var type: Int = 0
    private var buddyDetail: BuddydetailBean? = null
    /**
     * Server-reported partner count, compared in onLoadMore against the adapter size minus the two
     * local rows.
     */
    private var partnerTotal: Int = 0
    private lateinit var partnerListAdapter: LeftPartnerListAdapter
    private var tradeTotal = 0
    private lateinit var tradeListAdapter: TeamTradeListAdapter
    /**
     * Null until a partner row is clicked; when empty it is left out of the trade request, so no
     * partner filter is sent.
     */
    private var queryBuddyNo: String? = null
    /**
     * Both page indices are 1-based and only move forward through onLoadMore or back on a failed
     * next-page load.
     */
    private var partnerPageIndex = 1
    private var tradePageIndex = 1
    private var queryType = 1
    /**
     * Empty means no date filter; a range is sent only when both ends are non-empty.
     */
    private var startDate: String = ""
    private var endDate: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Bundle.getInt returns 0 for a missing key, and type also stays 0 without arguments,
            // so the date-picker mode is the default.
            type = it.getInt("TYPE")
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.cpos_fragment_tream_trade_detail, container, false)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // queryType must be set before initTradeList, because the trade adapter receives it at
        // construction.
        if (0 == type) {
            queryType = 1
        } else {
            timeSelectView.visibility = View.GONE
            queryType = 2
        }

        // The buddy detail is read from the application cache; while none is stored under this key,
        // the own row uses the buddy number saved at login.
        buddyDetail = BaseApplication.getInstance().cacheManager.getObject("BUDDY_DETAIL_KEY") as? BuddydetailBean
        // Pull-to-refresh is off on both lists; only load-more is used, and onLoadMore routes by
        // layout id.
        rfPartner.setEnableRefresh(false)
        rfPartner.setOnLoadMoreListener(this)
        rfTrade.setEnableRefresh(false)
        rfTrade.setOnLoadMoreListener(this)
        initPartnerList()
        initTradeList()
        // Mode 0 only appends page 1 after the two local rows; mode 2 resets the trade page and
        // shows the loading view.
        loadPartners(0)
        loadTrades(2)
        timeSelectView.rangeTimeSelectChangeListener = this
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if ((refreshLayout as SmartRefreshLayout).id == R.id.rfPartner) {
            // the first two rows are the fixed total row and the own row
            if (partnerListAdapter.data.size - 2 >= partnerTotal) {
                refreshLayout.setNoMoreData(true)
            } else {
                partnerPageIndex++
                loadPartners(1)
            }
        } else if (refreshLayout.id == R.id.rfTrade) {
            // Example: with 10 per page and tradeTotal 10, one page already fills the list, so no
            // further request is made.
            if (tradeListAdapter.data.size >= tradeTotal) {
                refreshLayout.setNoMoreData(true)
            } else {
                tradePageIndex++
                loadTrades(1)
            }
        }
    }

    /**
     * Partner results are always appended with addData whatever the mode, keeping the local rows
     * on top. The page index is rolled back only in mode 1, so a retry asks for the same page.
     */
    private fun loadPartners(refreshMode: Int) {
        val map = HashMap<String, Any>()
        map["pageIndex"] = partnerPageIndex
        map["pageSize"] = 20
        map["productType"] = 30
        map["statType"] = 1
        BusinessApiHolder.getApi()
                .getPartnerList(EncryptedRequestBuilder.buildRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>>() {
                    override fun onError(e: Throwable) {
                        setRefreshState(refreshMode, false, rfPartner)
                        if (1 == refreshMode) {
                            partnerPageIndex--
                        }
                    }

                    override fun onNext(t: ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>) {
                        setRefreshState(refreshMode, true, rfPartner)
                        if (t.isSuccessResult) {
                            partnerListAdapter.addData(t.data.datas)
                            partnerTotal = t.data.totalCount
                        } else if (1 == refreshMode) {
                            partnerPageIndex--
                        }
                    }

                })
    }

    /**
     * Clearing both ends removes the filter; otherwise each end becomes an eight-digit
     * year-month-day string. Either way trades reload from page 1.
     */
    override fun onRangeSelected(start: Date?, end: Date?) {
        if (start == null && end == null) {
            startDate = ""
            endDate = ""
        } else {
            startDate = DateUtil.formatDate(start, "yyyyMMdd")
            endDate = DateUtil.formatDate(end, "yyyyMMdd")
        }
        loadTrades(2)
    }

    private fun loadTrades(refreshMode: Int) {

        // Only mode 2 shows the loading view, though both callbacks hide it in every mode.
        if (2 == refreshMode) {
            tradePageIndex = 1
            showLoading()
        }

        val map = HashMap<String, Any>()
        map["pageIndex"] = tradePageIndex
        map["pageSize"] = 10
        map["queryType"] = queryType
        if (!TextUtils.isEmpty(queryBuddyNo)) {
            map["queryBuddyNo"] = queryBuddyNo!!
        }
        // A half-set range is not sent, so the query then runs unfiltered by date.
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            map["startDate"] = startDate
            map["endDate"] = endDate
        }
        CposApiProvider.getService().getTradeList(EncryptedRequestBuilder.buildRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<PagingBean<TradeListBean>>>() {
                    override fun onError(e: Throwable) {
                        hideLoading()
                        setRefreshState(refreshMode, false, rfTrade)
                        // Undoing the increment from onLoadMore keeps the next attempt on the page
                        // that failed.
                        if (1 == refreshMode) {
                            tradePageIndex--
                        }
                        // The no-network empty view is set only when the device is offline; other
                        // failures keep the current empty view.
                        if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
                            tradeListAdapter.emptyView = View.inflate(context, R.layout.common_no_net, null)
                        }
                    }

                    override fun onNext(t: ResponseInfo<PagingBean<TradeListBean>>) {
                        setRefreshState(refreshMode, true, rfTrade)
                        hideLoading()
                        if (t.isSuccessResult) {
                            // Resetting to the no-data view on success replaces a no-network view
                            // left by an earlier failure.
                            tradeListAdapter.emptyView = View.inflate(context, R.layout.common_no_data, null)
                             if (1 == refreshMode) {
                                tradeListAdapter.addData(t.data.datas)

                            } else if (2 == refreshMode) {
                                // Replacing rather than appending keeps trades from a previous
                                // partner or range out of the new list.
                                tradeListAdapter.setNewData(t.data.datas)
                            }
                            // Stored for onLoadMore's end-of-list check.
                            tradeTotal = t.data.totalCount
                        } else if (1 == refreshMode) {
                            tradePageIndex--
                        }
                    }
                })
    }

    private fun initPartnerList() {
        val list = ArrayList<PartnerInfoBean>()
        val bean = PartnerInfoBean()
        bean.buddyName = buddyDetail?.buddyName
        // Without a cached buddy detail, the own row falls back to the buddy number saved at
        // login, and its name stays null.
        bean.buddyNo = buddyDetail?.buddyNo ?: SpUtil.getString("BUDDY_NO")
        list.add(0, bean)
        val totalBean = PartnerInfoBean()
        totalBean.buddyName = "总业绩"
        // Inserting at index 0 after the own row gives the order total row, then own row, matching
        // the two-row offset in onLoadMore.
        list.add(0, totalBean)
        partnerListAdapter = LeftPartnerListAdapter()
        rvPartnerList.layoutManager = LinearLayoutManager(context)
        rvPartnerList.adapter = partnerListAdapter
        partnerListAdapter.setNewData(list)
        partnerListAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                val oldPosition = partnerListAdapter.selectedPosition
                partnerListAdapter.selectedPosition = position
                // Clicking the already selected row does nothing. Otherwise both rows are
                // repainted and trades reload from page 1 for the new partner's number.
                if (position != oldPosition) {
                    partnerListAdapter.notifyItemChanged(oldPosition)
                    partnerListAdapter.notifyItemChanged(position)
                    val partner = adapter.data[position] as PartnerInfoBean
                    queryBuddyNo = partner.buddyNo
                    loadTrades(2)
                }
            }
        }
    }

    private fun initTradeList() {
        // The adapter is built once with queryType, so a later change to queryType would not reach
        // it.
        tradeListAdapter = TeamTradeListAdapter(queryType);
        rvTradeList.layoutManager = LinearLayoutManager(context);
        rvTradeList.adapter = tradeListAdapter;
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * The type stored here under "TYPE" is read back in onCreate.
         */
        fun newInstance(type: Int): TreamTradeDetailFragment {
            val fragment = TreamTradeDetailFragment()
            val args = Bundle()
            args.putInt("TYPE", type)
            fragment.arguments = args
            return fragment
        }
    }
}

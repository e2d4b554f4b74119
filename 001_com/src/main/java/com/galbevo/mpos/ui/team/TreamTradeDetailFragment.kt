/*
 * Shows a team's trades as two linked lists: a paged partner list on the left and a paged trade
 * list on the right, each in its own SmartRefreshLayout that sends load-more to this fragment. The
 * TYPE argument picks queryType 1 with a date range picker, or queryType 2 with the picker hidden,
 * and that value goes into the trade adapter and every trade request. Tapping a partner row stores
 * its buddyNo as a filter and reloads trades from page one; picking a date range does the same
 * with the dates. onLoadMore moves a page counter forward before a request, and the request
 * callbacks move it back if that page fails.
 */
package com.galbevo.mpos.ui.team

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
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
import com.galbevo.commonbase.widget.DateRangePicker.RangeListener
import com.galbevo.commonbusiness.adapter.LeftPartnerListAdapter
import com.galbevo.commonbusiness.net.BusinessApiHolder
import com.galbevo.mpos.R
import com.galbevo.mpos.adapter.TeamTradeListAdapter
import com.galbevo.mpos.entity.TradeListBean
import com.galbevo.mpos.net.ApiServiceHolder
import com.galbevo.pos.widget.TimeSelectView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import java.util.Date

class TreamTradeDetailFragment : BaseFragment<BasePresenter>(), OnLoadMoreListener, RangeListener {
    /**
     * Read from the TYPE argument in onCreate; 0 selects the dated queryType 1 and any other value
     * selects queryType 2.
     */
    private var type = 0
    /**
     * 1-based partner page; only onLoadMore advances it, and a failed load-more rolls it back.
     */
    private var partnerPageIndex = 1
    /**
     * 1-based trade page; every full reload (refreshMode 2) resets it to 1.
     */
    private var tradePageIndex = 1
    private lateinit var partnerListAdapter: LeftPartnerListAdapter
    private lateinit var tradeListAdapter: TeamTradeListAdapter
    private var buddyDetail: BuddydetailBean? = null
    /**
     * Server-reported totals; onLoadMore compares them with the loaded row counts to stop paging.
     */
    private var partnerTotalCount = 0
    private var tradeTotalCount = 0
    /**
     * Partner filter for trades; when null or empty, queryBuddyNo is left out of the request, as
     * after tapping the total row, which has no buddyNo.
     */
    private var buddyNo: String? = null
    /**
     * Range bounds in yyyyMMdd form; they are sent only when both are non-empty.
     */
    private var startDate: String? = ""
    private var endDate: String? = ""
    /**
     * Set in onViewCreated before initTradeList, which passes it to the adapter.
     */
    private var queryType = 1

    companion object {
        /**
         * The type travels in the arguments Bundle so it survives fragment recreation; onCreate
         * reads it back.
         */
        fun newInstance(type: Int): TreamTradeDetailFragment {
            val fragment = TreamTradeDetailFragment()
            val bundle = Bundle()
            bundle.putInt("TYPE", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // A missing TYPE key reads as 0, which gives queryType 1.
            type = arguments!!.getInt("TYPE")

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.mpos_fragment_tream_trade_detail, container, false)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (type == 0) {
            queryType = 1
        } else {
            requireView().findViewById<FrameLayout>(R.id.timeSelectView).visibility = View.GONE
            queryType = 2
        }
        // While no BuddydetailBean is cached under this key, the own row uses the buddy number
        // saved at login.
        buddyDetail = BaseApplication.getInstance().cacheManager.getObject("BUDDY_DETAIL_KEY") as? BuddydetailBean

        // Neither list has pull-to-refresh; load-more from either layout lands in the same
        // onLoadMore.
        requireView().findViewById<SmartRefreshLayout>(R.id.rfPartner).setEnableRefresh(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.rfPartner).setOnLoadMoreListener(this)

        requireView().findViewById<SmartRefreshLayout>(R.id.rfTrade).setEnableRefresh(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.rfTrade).setOnLoadMoreListener(this)

        // The adapters must exist before the first requests, because the callbacks add rows to
        // them; the partner list also needs buddyDetail, which is read just above.
        initPartnerList()
        initTradeList()

        // Partners start with mode 0, which is not a load-more, so a failure leaves the page
        // counter alone; trades start with a full reload.
        requestPartnerList(0)
        requestTradeList(2)

        // The listener is attached even when the picker was hidden for queryType 2.
        requireView().findViewById<TimeSelectView>(R.id.timeSelectView).rangeTimeSelectChangeListener = this
    }

    /**
     * A cleared picker sends two nulls and drops the date filter; otherwise both ends are
     * formatted as yyyyMMdd. Either way trades reload from page 1 and keep the current partner
     * filter.
     */
    override fun onRangeSelected(start: Date?, end: Date?) {
        if (start == null && end == null) {
            startDate = ""
            endDate = ""
        } else {
            startDate = DateUtil.formatDate(start, "yyyyMMdd")
            endDate = DateUtil.formatDate(end, "yyyyMMdd")
        }
        requestTradeList(2)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // One listener serves both layouts, so the layout id decides which list pages.
        if ((refreshLayout as SmartRefreshLayout).id == R.id.rfPartner) {
            // the partner list holds two local entries besides the loaded ones
            if (partnerListAdapter.data.size - 2 >= partnerTotalCount) {
                refreshLayout.setNoMoreData(true)
            } else {
                // Example with 25 partners: after page 1 the adapter holds 22 rows, and 20 < 25,
                // so page 2 is requested; after page 2, 27 - 2 = 25 stops paging.
                partnerPageIndex++
                requestPartnerList(1)
            }
        } else if (refreshLayout.id == R.id.rfTrade) {
            // Trades have no local rows. With 15 trades at 10 per page, 10 < 15 loads page 2, then
            // 15 >= 15 marks no more data.
            if (tradeListAdapter.data.size >= tradeTotalCount) {
                refreshLayout.setNoMoreData(true)
            } else {
                tradePageIndex++
                requestTradeList(1)
            }
        }
    }

    /**
     * refreshMode 1 is a load-more whose counter onLoadMore already advanced; other modes leave
     * the counter alone. Pages are always appended after the two local rows and never replace
     * them.
     */
    fun requestPartnerList(refreshMode: Int) {
        val dataMap = HashMap<String, Any>()
        dataMap["pageIndex"] = partnerPageIndex
        dataMap["pageSize"] = 20
        dataMap["productType"] = 10
        dataMap["statType"] = 1

        BusinessApiHolder.getApi().getPartnerList(EncryptedRequestBuilder.buildRequestBody(dataMap)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .compose(bindUntilDestroy())//在activity&fragment 的生命周期结束时, 自动结束订阅关系.
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>>() {
                    override fun onNext(response: ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>) {
                        // view can be null once the view is gone, so the layout is passed as
                        // nullable.
                        setRefreshState(refreshMode, true, this@TreamTradeDetailFragment.view?.findViewById<SmartRefreshLayout>(R.id.rfPartner))
                        if (response.isSuccessResult) {
                            val buddyInfoList = response.getData().datas
                            partnerTotalCount = response.getData().totalCount
                            partnerListAdapter.addData(buddyInfoList)
                        } else if (refreshMode == 1) {
                            // A rejected load-more undoes the increment from onLoadMore, so the
                            // same page is asked for again next time.
                            partnerPageIndex--
                        }
                    }

                    override fun onError(e: Throwable) {
                        setRefreshState(refreshMode, false, this@TreamTradeDetailFragment.view?.findViewById<SmartRefreshLayout>(R.id.rfPartner))
                        if (refreshMode == 1) {
                            partnerPageIndex--
                        }
                    }
                })
    }

    /**
     * refreshMode 2 reloads from page 1 with a loading indicator and replaces the list; mode 1
     * appends the page that onLoadMore advanced to. queryType is always sent, buddyNo only when
     * set, and the dates only as a pair.
     */
    fun requestTradeList(refreshMode: Int) {
        if (refreshMode == 2) {
            tradePageIndex = 1
            showLoading()
        }

        val dataMap = HashMap<String, Any>()
        dataMap["pageIndex"] = tradePageIndex
        dataMap["pageSize"] = 10
        dataMap["queryType"] = queryType
        if (!TextUtils.isEmpty(buddyNo)) {
            dataMap["queryBuddyNo"] = buddyNo!!
        }
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            dataMap["startDate"] = startDate ?: ""
            dataMap["endDate"] = endDate ?: ""
        }

        ApiServiceHolder.getApi().getTeamTradeList(EncryptedRequestBuilder.buildRequestBody(dataMap)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .compose(bindUntilDestroy())//在activity&fragment 的生命周期结束时, 自动结束订阅关系.
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<PagingBean<TradeListBean>>>() {
                    override fun onNext(response: ResponseInfo<PagingBean<TradeListBean>>) {
                        // setRefreshState is called with true before the result is checked, so it
                        // runs even when the server reports failure.
                        setRefreshState(refreshMode, true, this@TreamTradeDetailFragment.view?.findViewById<SmartRefreshLayout>(R.id.rfTrade))
                        hideLoading()
                        if (response.isSuccessResult) {
                            val tradeList = response.getData().datas
                            tradeTotalCount = response.getData().totalCount
                            // The no-data empty view is set on every success, replacing a no-net
                            // view left by an earlier failure.
                            tradeListAdapter.setEmptyView(View.inflate(context, R.layout.common_no_data, null))
                            if (refreshMode == 1) {
                                tradeListAdapter.addData(tradeList)
                            } else if (refreshMode == 2) {
                                // Replacing the rows drops results from an earlier partner or date
                                // filter.
                                tradeListAdapter.setNewData(tradeList)
                            }
                        } else if (refreshMode == 1) {
                            // A failed full reload keeps the old rows on screen; only a load-more
                            // needs its page rolled back.
                            tradePageIndex--
                        }

                    }

                    override fun onError(e: Throwable) {
                        hideLoading()
                        setRefreshState(refreshMode, false, this@TreamTradeDetailFragment.view?.findViewById<SmartRefreshLayout>(R.id.rfTrade))
                        if (refreshMode == 1) {
                            tradePageIndex--
                        }
                        // Only a lost connection swaps in the no-net empty view; other errors
                        // leave the current empty view as it is.
                        if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
                            tradeListAdapter.setEmptyView(View.inflate(context, R.layout.common_no_net, null))
                        }
                    }
                })
    }

    /**
     * Builds the two local rows before any server data arrives. Both are inserted at index 0, so
     * the total row (no buddyNo) ends at position 0 and the own row at position 1; onLoadMore
     * subtracts 2 for them.
     */
    private fun initPartnerList() {
        val buddyInfoList = mutableListOf<PartnerInfoBean>()
        val buddyInfo = PartnerInfoBean()
        buddyInfo.buddyName = buddyDetail?.buddyName
        buddyInfo.buddyNo = buddyDetail?.buddyNo ?: SpUtil.getString("BUDDY_NO")
        buddyInfoList.add(0, buddyInfo)

        val totalBean = PartnerInfoBean()
        totalBean.buddyName = "总业绩"
        buddyInfoList.add(0, totalBean)

        partnerListAdapter = LeftPartnerListAdapter()
        val partnerRv = requireView().findViewById<RecyclerView>(R.id.rvPartnerList)
        partnerRv.layoutManager = LinearLayoutManager(context)
        partnerRv.adapter = partnerListAdapter
        partnerListAdapter.setNewData(buddyInfoList)
        // 合伙人列表点击
        partnerListAdapter.setOnItemClickListener { adapter, _, position ->
            val oldPosition = partnerListAdapter.selectedPosition
            partnerListAdapter.selectedPosition = position
            //判断是否重复点击
            if (position != oldPosition) {
                // Both rows are redrawn so the highlight moves from the old row to the new one.
                partnerListAdapter.notifyItemChanged(oldPosition)
                partnerListAdapter.notifyItemChanged(position)

                // Reading buddyNo from the tapped row leaves the total row unfiltered and limits
                // the own row to the user's own number.
                buddyNo = (adapter.data[position] as PartnerInfoBean).buddyNo
                requestTradeList(2)
            }
        }
    }

    private fun initTradeList() {
        // queryType must already be set by onViewCreated at this point.
        tradeListAdapter = TeamTradeListAdapter(queryType)
        val rvTradeList = requireView().findViewById<RecyclerView>(R.id.rvTradeList)
        rvTradeList.layoutManager = LinearLayoutManager(context)
        rvTradeList.adapter = tradeListAdapter
    }

}

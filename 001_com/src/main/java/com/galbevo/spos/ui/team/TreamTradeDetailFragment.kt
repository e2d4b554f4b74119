/*
 * Pairs a paged partner list with a paged trade list, and filters trades by the selected partner
 * and, on the first tab only, by a picked date range. The type argument of both loaders picks the
 * mode. 1 appends the next page and rolls the page index back on failure. 2 resets to page 1,
 * shows a loading indicator and replaces the trade rows. 0 is the first partner load. Each
 * successful response stores the server's total, which onLoadMore compares with the adapter size.
 * onViewCreated sets queryType and builds both adapters before the first loads run, because the
 * callbacks write into those adapters.
 */
package com.galbevo.spos.ui.team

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
import com.galbevo.commonbase.util.NetworkUtil
import com.galbevo.commonbase.util.SpUtil
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.widget.DateRangePicker
import com.galbevo.commonbusiness.adapter.LeftPartnerListAdapter
import com.galbevo.commonbusiness.net.BusinessApiHolder
import com.galbevo.spos.R
import com.galbevo.spos.adapter.TeamTradeListAdapter
import com.galbevo.spos.entity.TradeListBean
import com.galbevo.spos.net.SposApiProvider
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.spos_fragment_tream_trade_detail.*
import org.greenrobot.eventbus.EventBus
import java.util.Date

class TreamTradeDetailFragment : BaseFragment<BasePresenter>(), OnLoadMoreListener, DateRangePicker.RangeListener {


    private var mBuddydetailBean: BuddydetailBean? = null
    private var tabType = 0
    /**
     * Total from the last partner response, compared with the list size minus its two fixed head
     * rows.
     */
    private var partnerTotal = 0
    private var partnerPageIndex = 1
    private var tradeTotal = 0
    private var tradePageIndex = 1
    /**
     * Partner number of the selected row; while null or empty, the trade query carries no
     * queryBuddyNo.
     */
    private var buddyNo: String? = null
    private lateinit var mPartnerListAdapter: LeftPartnerListAdapter
    private lateinit var mTeamTradeListAdapter: TeamTradeListAdapter
    /**
     * 1 on the first tab, 2 otherwise; set in onViewCreated and used by both the trade request and
     * the trade adapter.
     */
    private var queryType = 1
    /**
     * Held as yyyyMMdd strings, or both empty after the picker range is cleared; sent only when
     * both are non-empty.
     */
    private var startDate = ""
    private var endDate = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            tabType = it.getInt("TYPE")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.spos_fragment_tream_trade_detail, container, false)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Both refresh layouts share this listener, so the view id decides which list gets the
        // next page.
        val vg = (refreshLayout as SmartRefreshLayout)
        if (vg.id == R.id.rfPartner) {
            // the first two items are the total entry and the current buddy
            if (mPartnerListAdapter.data.size - 2 >= partnerTotal) {
                // For example, with partnerTotal 45 and two pages of 20 loaded, the size is 42; 40
                // is below 45, so page 3 is requested instead.
                refreshLayout.setNoMoreData(true)
            } else {
                // The page index is advanced before the request and rolled back if the load
                // fails.
                partnerPageIndex++
                loadPartners(1)
            }
        } else if (vg.id == R.id.rfTrade) {
            // With pageSize 10 and tradeTotal 25, two loaded pages give 20 rows, so page 3 is
            // fetched; at 25 rows no more data is flagged.
            if (mTeamTradeListAdapter.data.size >= tradeTotal) {
                refreshLayout.setNoMoreData(true)
            } else {
                tradePageIndex++
                loadTrades(1)
            }
        }
    }

    private fun loadPartners(type: Int) {
        val params = HashMap<String, Any>()
        params["pageIndex"] = partnerPageIndex
        params["pageSize"] = 20
        params["productType"] = 25
        params["statType"] = 1
        val body = EncryptedRequestBuilder.buildRequestBody(params)
        BusinessApiHolder.getApi().getPartnerList(body).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>>() {
                override fun onNext(t: ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>) {
                    // The refresh state is closed whether or not the result succeeded; after a
                    // failed first load (type 0) the page index stays at 1.
                    setRefreshState(type, true, rfPartner)
                    if (t.isSuccessResult) {
                        val list = t.data.datas
                        partnerTotal = t.data.totalCount
                        mPartnerListAdapter.addData(list)
                    } else if (type == 1) {
                        partnerPageIndex--
                    }
                }

                override fun onError(e: Throwable) {
                    setRefreshState(type, false, rfPartner)
                    if (type == 1) {
                        partnerPageIndex--
                    }
                }
            })
    }

    override fun onRangeSelected(startDate: Date?, endDate: Date?) {
        // Only a fully cleared range drops the dates; any other selection formats both ends, and
        // the list then reloads from page 1.
        if (startDate == null && endDate == null) {
            this.startDate = ""
            this.endDate = ""
        } else {
            this.startDate = DateUtil.formatDate(startDate, "yyyyMMdd")
            this.endDate = DateUtil.formatDate(endDate, "yyyyMMdd")
        }
        loadTrades(2)
    }

    private fun loadTrades(type: Int) {
        if (type == 2) {
            // Fresh loads restart at page 1, so the replaced rows match the page index that later
            // load-more calls advance.
            tradePageIndex = 1
            showLoading()
        }
        val params = HashMap<String, Any>()
        params["pageIndex"] = tradePageIndex
        params["pageSize"] = 10
        params["queryType"] = queryType
        // Before any row is clicked, buddyNo is null, so the first trade query carries no partner
        // filter.
        if (!TextUtils.isEmpty(buddyNo)) {
            params["queryBuddyNo"] = buddyNo!!
        }
        // A half-filled range is never sent; both dates go together or not at all.
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            params["startDate"] = startDate
            params["endDate"] = endDate
        }

        val body = EncryptedRequestBuilder.buildRequestBody(params)
        SposApiProvider.getSposApi().getTeamTradeList(body).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<PagingBean<TradeListBean>>>() {
                override fun onNext(t: ResponseInfo<PagingBean<TradeListBean>>) {
                    setRefreshState(type, true, rfTrade)
                    hideLoading()
                    if (t.isSuccessResult) {
                        val list = t.data.datas
                        tradeTotal = t.data.totalCount
                        // The no-data view is set on success so that an empty result shows it;
                        // onError may swap in the no-network view instead.
                        mTeamTradeListAdapter.emptyView = View.inflate(context, R.layout.common_no_data, null)
                        // Load-more appends to the shown rows and a fresh load replaces them; any
                        // other type leaves the data untouched.
                        when (type) {
                            1 -> mTeamTradeListAdapter.addData(list)
                            2 -> mTeamTradeListAdapter.setNewData(list)
                        }
                    } else if (type == 1) {
                        tradePageIndex--
                    }
                }

                override fun onError(e: Throwable) {
                    hideLoading()
                    setRefreshState(type, false, rfTrade)
                    if (type == 1) {
                        tradePageIndex--
                    }
                    // The no-network view replaces the empty view only when the device reports no
                    // connection; other errors keep the previous empty view.
                    if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
                        mTeamTradeListAdapter.emptyView = View.inflate(context, R.layout.common_no_net, null)
                    }
                }
            })
    }


    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The second tab has no date picker, so its queries never carry a date range.
        queryType = if (tabType == 0) {
            1
        } else {
            timeSelectView.visibility = View.GONE
            2
        }
        // While the cache holds nothing under this key, the own row uses the buddy number saved at
        // login.
        mBuddydetailBean = BaseApplication.getInstance().cacheManager.getObject("BUDDY_DETAIL_KEY") as? BuddydetailBean
        // Pull-to-refresh is off on both lists; data is fetched only by load-more and by the
        // reload triggers in this class.
        rfPartner.setEnableRefresh(false)
        rfPartner.setOnLoadMoreListener(this)
        rfTrade.setEnableRefresh(false)
        rfTrade.setOnLoadMoreListener(this)
        initPartnerList()
        initTradeList()
        loadPartners(0)
        loadTrades(2)
        // Attached last, once both adapters exist, because onRangeSelected calls loadTrades, which
        // writes into the trade adapter.
        timeSelectView.rangeTimeSelectChangeListener = this
    }

    private fun initPartnerList() {
        val list = ArrayList<PartnerInfoBean>()
        val buddyInfo = PartnerInfoBean()
        buddyInfo.buddyName = mBuddydetailBean?.buddyName
        buddyInfo.buddyNo = mBuddydetailBean?.buddyNo ?: SpUtil.getString("BUDDY_NO")
        // Inserting at index 0 twice leaves the total row at position 0 and the own row at
        // position 1, the two fixed rows that onLoadMore subtracts.
        list.add(0, buddyInfo)

        val totalBean = PartnerInfoBean()
        totalBean.buddyName = "总业绩"
        list.add(0, totalBean)

        mPartnerListAdapter =
            LeftPartnerListAdapter()
        rvPartnerList.layoutManager = LinearLayoutManager(context)
        rvPartnerList.adapter = mPartnerListAdapter
        mPartnerListAdapter.setNewData(list)
        mPartnerListAdapter.setOnItemClickListener { adapter, _, position ->
            val oldPosition = mPartnerListAdapter.selectedPosition
            mPartnerListAdapter.selectedPosition = position
            // Clicking the row that is already selected does nothing; a new selection redraws both
            // rows and reloads trades from page 1, filtered by that row's buddy number.
            if (position != oldPosition) {
                mPartnerListAdapter.notifyItemChanged(oldPosition)
                mPartnerListAdapter.notifyItemChanged(position)
                val bean = adapter.data[position] as PartnerInfoBean
                buddyNo = bean.buddyNo
                loadTrades(2)
            }
        }
    }

    private fun initTradeList() {
        mTeamTradeListAdapter = TeamTradeListAdapter(queryType)
        rvTradeList.layoutManager = LinearLayoutManager(context)
        rvTradeList.adapter = mTeamTradeListAdapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * The type is stored in the arguments and read back in onCreate as tabType; the activity
         * passes the tab index.
         */
        fun newInstance(type: Int): TreamTradeDetailFragment {
            val fragment = TreamTradeDetailFragment()
            val bundle = Bundle()
            bundle.putInt("TYPE", type)
            fragment.arguments = bundle
            return fragment
        }
    }
}

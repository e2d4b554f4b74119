/*
 * Shows a two-pane team view: a paged partner list on the left, headed by a fixed summary row, and
 * a paged list of merchant development records on the right, filtered by the chosen partner and an
 * optional date range. Both lists are requested with encrypted request bodies on the io scheduler
 * and are rendered on the main thread, bound to the fragment's lifetime. The loadType argument
 * steers each request: 0 is the first partner load, 1 appends the next page and 2 restarts the
 * trade list from page one. Partner clicks, date picks and load-more gestures all lead back into
 * loadTradeList or loadPartnerList.
 */
package com.galbevo.mpos.ui.team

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
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.widget.DateRangePicker
import com.galbevo.commonbusiness.adapter.LeftPartnerListAdapter
import com.galbevo.commonbusiness.net.BusinessApiHolder
import com.galbevo.mpos.R
import com.galbevo.mpos.adapter.TeamMerDevAdapter
import com.galbevo.mpos.entity.TeamMerDevBean
import com.galbevo.mpos.net.ApiServiceHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Date
import kotlinx.android.synthetic.main.mpos_fragment_team_merchant_detail.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TeamMerchantDetailFragment : BaseFragment<BasePresenter>(), OnLoadMoreListener,
    DateRangePicker.RangeListener {

    /**
     * Read from the "TYPE" argument in onCreate; 0 keeps the date picker and uses queryType 1,
     * while any other value hides the picker and uses queryType 2.
     */
    private var entryType = 0
    /**
     * Null or empty means no partner filter; it becomes null again when the summary row, which has
     * no buddyNo, is selected.
     */
    private var buddyNo: String? = null

    private lateinit var partnerListAdapter: LeftPartnerListAdapter
    private var partnerPageIndex = 1
    /**
     * Total reported by the server, which does not include the summary row; onLoadMore compares it
     * with the adapter size.
     */
    private var partnerTotalCount = 0

    private lateinit var tradeAdapter: TeamMerDevAdapter
    private var tradePageIndex = 1
    private var tradeTotalCount = 0

    private var queryType = 1
    /**
     * Both stay empty until a range is picked, hold yyyyMMdd strings after that, and are sent only
     * when both are non-empty.
     */
    private var startDate = ""
    private var endDate = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The subscription lasts from onCreate to onDestroy, and the handler is declared sticky,
        // so a BuddydetailBean posted before registration is still delivered; EventBus needs a
        // @Subscribe method in the class for this registration to succeed.
        EventBus.getDefault().register(this)
        arguments?.let {
            entryType = it.getInt("TYPE")
        }
    }

    companion object {
        fun newInstance(type: Int) = TeamMerchantDetailFragment().apply {
            arguments = Bundle().apply {
                putInt("TYPE", type)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessageEvent(bean: BuddydetailBean) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.mpos_fragment_team_merchant_detail, container, false)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // queryType must be set before initTradeList, because TeamMerDevAdapter receives it when
        // it is constructed.
        if (entryType==0) {
            queryType = 1
        } else {
            timeSelectView.visibility= View.GONE
            queryType=2
        }

        // Only pull-up loading is used; both layouts share this fragment as their listener, and
        // onLoadMore tells them apart by view id.
        rfPartner.setEnableRefresh(false)
        rfPartner.setOnLoadMoreListener(this)
        rfTrade.setEnableRefresh(false)
        rfTrade.setOnLoadMoreListener(this)

        initPartnerList()
        initTradeList()

        // 请求数据
        loadPartnerList(0)
        loadTradeList(2)

        //初始化时间控件
        timeSelectView.rangeTimeSelectChangeListener = this
    }

    fun initPartnerList() {
        // The summary row is a bean with only buddyName set, so clicking it leaves buddyNo null
        // and clears the partner filter.
        val list = ArrayList<PartnerInfoBean>()
        val bean = PartnerInfoBean()
        bean.buddyName = "总业绩"
        list.add(0, bean)

        partnerListAdapter = LeftPartnerListAdapter()

        rvPartnerList.layoutManager = LinearLayoutManager(context)
        rvPartnerList.adapter = partnerListAdapter
        partnerListAdapter.setNewData(list)

        // Clicking the row that is already selected does nothing; otherwise both rows are redrawn
        // to move the highlight, and the trade list reloads from page one for the new partner.
        partnerListAdapter.setOnItemClickListener { adapter, _, position ->
            val old = partnerListAdapter.selectedPosition
            val new = position
            partnerListAdapter.selectedPosition = position
            if (new != old) {
                partnerListAdapter.notifyItemChanged(old)
                partnerListAdapter.notifyItemChanged(new)
                buddyNo = (adapter.data[position] as PartnerInfoBean).buddyNo
                loadTradeList(2)
            }
        }
    }

    fun initTradeList() {
        tradeAdapter = TeamMerDevAdapter(queryType)
        rvTradeList.layoutManager = LinearLayoutManager(context)
        rvTradeList.adapter = tradeAdapter
    }

    /**
     * loadType 0 and 1 both append, because this list is never reset; only a failed load-more (1)
     * rolls the page index back, so the next pull asks for the same page again.
     */
    fun loadPartnerList(loadType: Int) {
        val map = HashMap<String, Any>()
        map["pageIndex"] = partnerPageIndex
        map["pageSize"] = 20
        map["productType"] = 10
        map["statType"] = 2
        BusinessApiHolder.getApi().getPartnerList(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object :
                BaseObserver<ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>>() {
                override fun onNext(t: ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>) {
                    setRefreshState(loadType, true, rfPartner)
                    if (t.isSuccessResult) {
                        val list = t.data.datas
                        partnerTotalCount = t.data.totalCount
                        partnerListAdapter.addData(list)
                    } else if (loadType == 1) {
                        partnerPageIndex--
                    }
                }

                override fun onError(e: Throwable) {
                    setRefreshState(loadType, false, rfPartner)
                    if (loadType == 1) {
                        partnerPageIndex--
                    }
                }
            })
    }

    /**
     * loadType 2 resets to page one and replaces the adapter data; 1 appends the page that
     * onLoadMore has already advanced to, and steps back on failure so that page can be requested
     * again.
     */
    fun loadTradeList(loadType: Int) {
        if (loadType == 2) {
            tradePageIndex = 1
            showLoading()
        }
        val map = HashMap<String, Any>()
        map["pageIndex"] = tradePageIndex
        map["pageSize"] = 10
        map["queryType"] = queryType
        if (!TextUtils.isEmpty(buddyNo)) {
            map["queryBuddyNo"] = buddyNo!!
        }
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            map["startDate"] = startDate
            map["endDate"] = endDate
        }
        ApiServiceHolder.getApi().getTeamMerDevList(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<PagingBean<TeamMerDevBean>>>() {
                override fun onNext(t: ResponseInfo<PagingBean<TeamMerDevBean>>) {
                    setRefreshState(loadType, true, rfTrade)
                    hideLoading()
                    if (t.isSuccessResult) {
                        val datas = t.data.datas
                        tradeTotalCount = t.data.totalCount
                        // The no-data view is set on every successful response, so it replaces a
                        // no-network view left by an earlier failure.
                        tradeAdapter.setEmptyView(View.inflate(context, R.layout.common_no_data, null))
                        when (loadType) {
                            1 -> tradeAdapter.addData(datas)
                            2 -> tradeAdapter.setNewData(datas)
                            else -> {
                            }
                        }
                    } else if (loadType == 1) {
                        tradePageIndex--
                    }
                }

                override fun onError(e: Throwable) {
                    hideLoading()
                    setRefreshState(loadType, false, rfTrade)
                    if (loadType == 1) {
                        tradePageIndex--
                    }
                    // The no-network view appears only when the device has no connection; other
                    // errors keep whatever empty view is already set.
                    if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
                        tradeAdapter.setEmptyView(View.inflate(context, R.layout.common_no_net, null))
                    }
                }
            })
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        when ((refreshLayout as SmartRefreshLayout).id) {
            R.id.rfPartner -> {
                // 第一项为"总业绩"，不计入总数
                if (partnerListAdapter.data.size - 1 >= partnerTotalCount) {
                    refreshLayout.setNoMoreData(true)
                } else {
                    partnerPageIndex++
                    loadPartnerList(1)
                }
            }
            R.id.rfTrade -> {
                // Example: with tradeTotalCount 25 and pages of 10, the size runs 10, 20, 25, and
                // at 25 no fourth page is requested.
                if (tradeAdapter.data.size >= tradeTotalCount) {
                    refreshLayout.setNoMoreData(true)
                } else {
                    tradePageIndex++
                    loadTradeList(1)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Two nulls clear the range and drop the date fields from the next request; any selection
     * restarts the trade list at page one.
     */
    override fun onRangeSelected(startDate: Date?, endDate: Date?) {
        if (startDate == null && endDate == null) {
            this.startDate = ""
            this.endDate = ""
        } else {
            this.startDate = DateUtil.formatDate(startDate, "yyyyMMdd")
            this.endDate = DateUtil.formatDate(endDate, "yyyyMMdd")
        }
        loadTradeList(2)
    }

}

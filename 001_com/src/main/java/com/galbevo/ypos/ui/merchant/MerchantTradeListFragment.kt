/*
 * Shows one paged trade list whose kind comes from the TYPE argument. Type 0 sends queryType 1 and
 * keeps the date range picker visible; any other type sends queryType 2 and hides the picker.
 * onViewCreated builds the list and loads page one. After that, only a pull-up in onLoadMore or a
 * range picked in timeSelectView starts a new request, and both go through loadTradeList.
 * loadTradeList posts pageIndex, page size 10, queryType and an optional date range, then replaces
 * or appends rows on the main thread. pageIndex, totalCount and the two date strings are shared
 * between these callbacks.
 */
package com.galbevo.ypos.ui.merchant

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
import com.galbevo.ypos.R
import com.galbevo.ypos.adapter.MerchantTradeListAdapter
import com.galbevo.ypos.entity.TradeListBean
import com.galbevo.ypos.net.ApiClient
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Date
import kotlinx.android.synthetic.main.ypos_fragment_merchant_trade_list.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MerchantTradeListFragment : BaseFragment<BasePresenter>(), OnLoadMoreListener, DateRangePicker.RangeListener {
    /**
     * Tab index from the arguments. It is read in onCreate, before onViewCreated turns it into
     * queryType.
     */
    private var type = 0
    /**
     * Sent with every request and also given to the adapter when it is built, so it must be set
     * before initRecyclerView runs.
     */
    private var queryType = 1
    private var pageIndex = 1
    private var totalCount = 0
    /**
     * yyyyMMdd strings from the range picker; an empty value means no date filter is sent.
     */
    private var startDate = ""
    private var endDate = ""
    private lateinit var mTeamTradeListAdapter: MerchantTradeListAdapter

    companion object {
        fun newInstance(type: Int): MerchantTradeListFragment {
            val args = Bundle()
            val fragment = MerchantTradeListFragment()
            args.putInt("TYPE", type)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page counter only advances when another page is actually requested. For example,
        // with totalCount 10 the first page already fills the adapter, so the first pull-up ends
        // here.
        if (mTeamTradeListAdapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            pageIndex += 1
            loadTradeList(1)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so the subscription spans the fragment's
        // whole lifetime rather than just its view.
        EventBus.getDefault().register(this)
        arguments?.run {
            type = getInt("TYPE")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.ypos_fragment_merchant_trade_list, container, false)

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (type == 0) {
            queryType = 1
        } else {
            timeSelectView.visibility = View.GONE
            queryType = 2
        }
        // Pull-to-refresh is off. Page one is reloaded only through loadTradeList(2), from
        // onViewCreated or from a new date range.
        rfTrade.setEnableRefresh(false)
        rfTrade.setOnLoadMoreListener(this)
        initRecyclerView()
        // The first load runs before the range listener is attached and while both dates are
        // empty, so it carries no date filter.
        loadTradeList(2)
        timeSelectView.rangeTimeSelectChangeListener = this
    }

    private fun initRecyclerView() {
        mTeamTradeListAdapter = MerchantTradeListAdapter(queryType)
        rvTradeList.layoutManager = LinearLayoutManager(context)
        rvTradeList.adapter = mTeamTradeListAdapter
        rvTradeList.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(context!!)
                .size(DensityUtil.dp2px(0.5f))
                .colorResId(R.color.common_line)
                .build()
        )
    }

    // loadMode: 1 = load more, 2 = reload from the first page
    private fun loadTradeList(loadMode: Int) {
        // Reload mode resets to the first page and shows the loading indicator. Load-more relies
        // on onLoadMore having already advanced pageIndex.
        if (loadMode == 2) {
            pageIndex = 1
            showLoading()
        }
        val map = hashMapOf<String, Any>()
        map["pageIndex"] = pageIndex
        map["pageSize"] = 10
        map["queryType"] = queryType
        // Both ends must be present; a single empty string drops the whole range from the request.
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            map["startDate"] = startDate
            map["endDate"] = endDate
        }
        ApiClient.getApi().queryTradeList(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<PagingBean<TradeListBean>>>() {
                override fun onNext(t: ResponseInfo<PagingBean<TradeListBean>>) {
                    setRefreshState(loadMode, true, rfTrade)
                    hideLoading()
                    if (t.isSuccessResult()) {
                        val datas = t.data.datas
                        totalCount = t.data.totalCount
                        // The no-data placeholder is set on every successful response, replacing
                        // any no-network view left by an earlier failure.
                        mTeamTradeListAdapter.setEmptyView(View.inflate(context, R.layout.common_no_data, null))
                        // Mode 1 appends the next page, while mode 2 replaces all rows with the
                        // first page.
                        if (loadMode == 1) {
                            mTeamTradeListAdapter.addData(datas)
                        } else if (loadMode == 2) {
                            mTeamTradeListAdapter.setNewData(datas)
                        }
                    } else if (loadMode == 1) {
                        // An unsuccessful load-more steps the counter back, so the next pull-up
                        // asks for the same page again.
                        pageIndex--
                    }
                }

                override fun onError(e: Throwable) {
                    hideLoading()
                    // A failed load-more is undone the same way, so the page that failed is
                    // requested again on the next pull-up.
                    if (loadMode == 1) {
                        pageIndex--
                    }
                    setRefreshState(loadMode, false, rfTrade)
                    // The no-network placeholder is swapped in only when the device is offline.
                    if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
                        mTeamTradeListAdapter.setEmptyView(View.inflate(context, R.layout.common_no_net, null))
                    }
                }
            })
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessageEvent(bean: BuddydetailBean) {

    }

    override fun onRangeSelected(startDate: Date?, endDate: Date?) {
        // Two nulls remove the date filter; otherwise both dates are stored as yyyyMMdd strings.
        if (startDate == null && endDate == null) {
            this.startDate = ""
            this.endDate = ""
        } else {
            this.startDate = DateUtil.formatDate(startDate, "yyyyMMdd")
            this.endDate = DateUtil.formatDate(endDate, "yyyyMMdd")
        }
        // Any change of range reloads from page one, so rows from the old range are replaced
        // rather than appended.
        loadTradeList(2)
    }
}

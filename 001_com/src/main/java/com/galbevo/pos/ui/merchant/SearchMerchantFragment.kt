/*
 * Shows one product tab's merchants as a paged, searchable list. The tab index comes from the
 * "TYPE" argument, picks the tab whose productType is sent, and filters the sticky EventBus search
 * events this fragment receives. A matching event stores the search text, resets to page 1 and
 * replaces the list. Load-more then fetches and appends further pages until the adapter holds
 * totalCount items. pageIndex, totalCount and searchText are shared between the event handler,
 * onLoadMore and the request callbacks, and tapping a row opens MerchantDetailActivity with that
 * bean under "merchant".
 */
package com.galbevo.pos.ui.merchant

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.NetworkUtil
import com.galbevo.pos.R
import com.galbevo.pos.adapter.MerchantInfoAdapter
import com.galbevo.pos.entity.MerchantInfoPagingBean
import com.galbevo.pos.entity.MerchantListBean
import com.galbevo.pos.event.EventInfo
import com.galbevo.pos.net.PosApiProvider
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.pos_fragment_search_merchant.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.intentFor

class SearchMerchantFragment : BaseFragment<BasePresenter>(), OnLoadMoreListener {

    lateinit var merchantAdapter: MerchantInfoAdapter
    /**
     * Stays null when no arguments were set; events are then ignored and loadData falls back to
     * tab 0.
     */
    var type : Int? = null
    /**
     * Total from the last successful response. It starts at 0, so a load-more before any search
     * finds size 0 >= 0 and marks no more data.
     */
    var totalCount = 0
    var pageIndex = 1
    var searchText = ""

    companion object Factory {
        fun newInstance(type: Int): SearchMerchantFragment {
            val f = SearchMerchantFragment()
            val bundle = Bundle()
            bundle.putInt("TYPE", type)
            f.arguments = bundle
            return f
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            // If the bundle exists but lacks "TYPE", getInt gives 0, the first tab.
            type = bundle.getInt("TYPE")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.pos_fragment_search_merchant, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessageEvent(eventInfo: EventInfo) {
        // Events whose level is another tab's index are dropped, so each tab fragment reacts only
        // to its own searches.
        if (type != null && eventInfo.level == type) {
            searchText = eventInfo.title
            pageIndex = 1
            // A previous search may have ended with no more data; clearing the flag lets load-more
            // work again for the new text.
            refreshLayout.setNoMoreData(false)
            loadData(0)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rvList.layoutManager = LinearLayoutManager(context)
        merchantAdapter = MerchantInfoAdapter()
        rvList.adapter = merchantAdapter
        merchantAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.getItem(position) as MerchantListBean
            startActivity(activity?.intentFor<MerchantDetailActivity>("merchant" to bean))

        }
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setOnLoadMoreListener(this)
        // Registered only after the adapter and refresh listener are set, because a sticky event
        // is delivered during register and its handler uses refreshLayout and merchantAdapter.
        EventBus.getDefault().register(this)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // With totalCount 25 and pages of 10: after two pages the adapter holds 20 < 25, so page 3
        // is requested; after it holds 25 and the list is marked finished.
        if (merchantAdapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            // The page is advanced before the request; loadData steps it back if the append fails,
            // so the next load-more retries the same page.
            pageIndex ++
            loadData(1)
        }
    }

    // refreshMode: 0 replaces the list, anything else appends the next page
    fun loadData(refreshMode : Int){
        val map = HashMap<String, Any>()
        map["pageIndex"] = pageIndex
        map["pageSize"] = 10
        // Requires the host to be SearchMerchantActivity; type indexes its tabs to get the
        // productType.
        map["productType"] = (activity as SearchMerchantActivity).tabs[type?: 0].productType
        map["searchMsg"] = searchText//搜索关键字
        showLoading()
        // The request runs on the io thread, is bound to the fragment's lifecycle, passes through
        // ResponseCheckFunction, and delivers results on the main thread.
        PosApiProvider.getApi().merchantList(EncryptedRequestBuilder.buildRequestBody(map))
                .subscribeOn(Schedulers.io())
                .compose(bindUntilDestroy())
                .map(ResponseCheckFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<ResponseInfo<MerchantInfoPagingBean<MerchantListBean>>>() {
                    override fun onNext(t: ResponseInfo<MerchantInfoPagingBean<MerchantListBean>>) {
                        setRefreshState(refreshMode, true, refreshLayout)
                        hideLoading()
                        // Only appends undo the increment; a replace always runs with pageIndex
                        // already reset to 1.
                        if (!t.isSuccessResult() && refreshMode != 0) pageIndex--
                        if (t.isSuccessResult()) {
                            t.getData().apply {
                                // Overwrites the field each success, so a new search's total
                                // replaces the old one before the next load-more check.
                                this@SearchMerchantFragment.totalCount = this.totalCount
                                when(refreshMode){
                                    0->{
                                        merchantAdapter.setNewData(datas)
                                        // The no-data view is attached after replacing, so it
                                        // shows when a search returns an empty page.
                                        merchantAdapter.emptyView = View.inflate(context, R.layout.common_no_data, null)
                                    }
                                    else->{
                                        merchantAdapter.addData(datas)
                                    }
                                }
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        if (refreshMode != 0) pageIndex--
                        setRefreshState(refreshMode, false, refreshLayout)
                        hideLoading()
                        // Without a network the empty area shows the no-network layout; other
                        // errors leave the current list or empty view.
                        if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
                            merchantAdapter.emptyView = View.inflate(context, R.layout.common_no_net, null)
                        }
                    }
                })
    }
}

/*
 * Shows a paged list of activities in a RecyclerView inside a SmartRefreshLayout, fetching 10
 * items per request with an encrypted request body. A refresh resets to page 1 and replaces the
 * adapter data. A load-more bumps pageIndex and appends, and stops once the adapter holds
 * totalCount items as last reported by the server. Views are wired in onViewCreated, where
 * autoRefresh triggers the first load. Tapping an item reports it as read, raises its readNum
 * locally, navigates by actType through ARouter, and then redraws that row.
 */
package com.galbevo.union.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.base.RefreshMode
import com.galbevo.commonbase.entity.BuddydetailBean
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.SpUtil
import com.galbevo.commonbase.util.request
import com.galbevo.union.R
import com.galbevo.union.adapter.ActDetailAdapter
import com.galbevo.union.entity.ActDetail
import com.galbevo.union.net.ApiManager
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

class PolicyExplainFragment : BaseFragment<BasePresenter>(), com.scwang.smartrefresh.layout.listener.OnRefreshListener,
    com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
    companion object {
        /**
         * The arguments bundle is empty, and onCreate reads nothing from it.
         */
        fun newInstance(): PolicyExplainFragment {
            val fragment = PolicyExplainFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Holds the total from the last successful response. It starts at 0, so a load-more before any
     * successful load sees 0 >= 0 and marks no more data.
     */
    private var totalCount: Int = 0

    private val adapter: ActDetailAdapter by lazy {
        ActDetailAdapter()
    }

    /**
     * The 1-based number of the last page requested.
     */
    private var pageIndex = 1

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // For example, with totalCount 25 and 20 items loaded, page 3 is requested. At 25 items,
        // no further request is made.
        if (adapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            loadData(RefreshMode.LoadMore)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadData(RefreshMode.PulltoRefresh)
    }

    /**
     * NoPullToRefresh also resets to page 1 and replaces the data. Any other mode leaves pageIndex
     * unchanged, and its results are neither set nor added.
     */
    fun loadData(model: RefreshMode) {
        when (model) {
            RefreshMode.NoPullToRefresh, RefreshMode.PulltoRefresh -> pageIndex = 1
            // The index is bumped before the request and rolled back on error, so a failed
            // load-more asks for that page again on the next try.
            RefreshMode.LoadMore -> pageIndex++
            else -> {}
        }
        val paramsMap = HashMap<String, Any>()
        paramsMap["pageIndex"] = pageIndex
        paramsMap["pageSize"] = 10
        val body = EncryptedRequestBuilder.buildRequestBody(paramsMap)
        ApiManager.getBusinessApi().getActivityList(body).request(
            this,
            object : BaseObserver<ResponseInfo<PagingBean<ActDetail>>>() {
                override fun onNext(t: ResponseInfo<PagingBean<ActDetail>>) {
                    // The indicator is finished as successful before the result flag is checked,
                    // so a server-side failure still ends the spinner normally. If the fragment's
                    // view is already gone, null is passed.
                    handleRefreshMode(model, true, this@PolicyExplainFragment.view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout))
                    if (t.isSuccessResult) {
                        // Updated from every successful response, load-more included, so a changed
                        // server total moves the stop point.
                        totalCount = t.data.totalCount
                        when (model) {
                            RefreshMode.NoPullToRefresh, RefreshMode.PulltoRefresh -> adapter.setNewData(t.data.datas)
                            RefreshMode.LoadMore -> adapter.addData(t.data.datas)
                            else -> {}
                        }
                    } else if (model == RefreshMode.LoadMore) {
                        // An unsuccessful result on load-more rolls the page back, the same way
                        // onError does.
                        pageIndex--
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Finishes the indicator as failed, then undoes the page bump so the same page
                    // is asked for again.
                    handleRefreshMode(model, false, this@PolicyExplainFragment.view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout))
                    if (model == RefreshMode.LoadMore) pageIndex--
                }

            }
        )
    }

    /**
     * Uses requireView, so this must only run after onCreateView has returned a view.
     * onViewCreated satisfies that.
     */
    private fun initViews() {
        requireView().findViewById<RecyclerView>(R.id.rvList).layoutManager =
            LinearLayoutManager(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.rvList).adapter = adapter
        // A transparent divider of the space_8 dimension, truncated to whole pixels, which leaves
        // a gap between rows.
        requireView().findViewById<RecyclerView>(R.id.rvList).addItemDecoration(
            HorizontalDividerItemDecoration.Builder(requireActivity()).size(
                resources.getDimension(R.dimen.space_8)
                    .toInt()
            ).color(
                ContextCompat.getColor(requireActivity(), R.color.transparent)
            ).build()
        )
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).apply {
            setOnRefreshListener(this@PolicyExplainFragment)
            setOnLoadMoreListener(this@PolicyExplainFragment)
            // Starts a refresh right away, which fires onRefresh and loads page 1.
            autoRefresh()
        }
        // The read report is sent without waiting for its result, and readNum is raised locally
        // whether or not the report succeeds. Each tap therefore adds 1 again, including taps on
        // items that were already read.
        adapter.setOnItemClickListener { adapter, view, position ->
            requestActDetail((adapter.data[position] as ActDetail).actCode)
            (adapter.data[position] as ActDetail).readNum += 1
            // An actType other than 0, 1 or 2 only reports the item and raises its count, with no
            // navigation.
            when ((adapter.data[position] as ActDetail).actType) {
                // Opens the message detail screen with the name, detail text and extendColumn.
                0 -> {
                    //移动到消息详情
                    ARouter.getInstance().build("/business/msgDetail").withString(
                        "MSG_TITLE",
                        (adapter.data[position] as ActDetail).actName
                    ).withString(
                        "MSG_DETAIL",
                        (adapter.data[position] as ActDetail).acDetail
                    ).withString("extendColumn",(adapter.data[position] as ActDetail).extendColumn).navigation()
                }
                1 -> {
                    // Opens actReferUrl unchanged in the web screen.
                    ARouter.getInstance().build("/business/commonWeb")
                        .withString("path", (adapter.data[position] as ActDetail).actReferUrl)
                        .withString("title", (adapter.data[position] as ActDetail).actName)
                        .withString("extendColumn", (adapter.data[position] as ActDetail).extendColumn)
                        .navigation()
                }
                // Type 2 adds buddyNo and actNo to actReferUrl; while no buddy bean is cached the
                // buddy number saved at login is used.
                2 -> {
                    //跳转H5
                    val buddyNo =
                        (BaseApplication.getInstance().cacheManager.getObject("BUDDY_DETAIL_KEY") as? BuddydetailBean)?.buddyNo ?: SpUtil.getString("BUDDY_NO")
                    // For example, actReferUrl "base", buddyNo "B1" and actCode "A9" give
                    // "base?buddyNo=B1&actNo=A9". Unlike type 1, no extendColumn is passed.
                    val builder = StringBuilder((adapter.data[position] as ActDetail).actReferUrl)
                        .append("?buddyNo=${buddyNo}")
                        .append("&actNo=${(adapter.data[position] as ActDetail).actCode}")
                    ARouter.getInstance().build("/business/commonWeb").withString("path", builder.toString())
                        .withString("title", (adapter.data[position] as ActDetail).actName).navigation()
                }
            }
            // Rebinds the tapped row so the raised readNum shows.
            adapter.notifyItemChanged(position)
        }
    }

    /**
     * The response is ignored, because onNext is empty. The list has already been updated locally
     * before this returns.
     */
    fun requestActDetail(actCode: String) {
        val paramsMap = HashMap<String, Any>()
        paramsMap["actCode"] = actCode
        val body = EncryptedRequestBuilder.buildRequestBody(paramsMap)
        ApiManager.getBusinessApi().markActivityRead(body).request(
            this,
            object : BaseObserver<ResponseInfo<Any>>() {
                override fun onNext(t: ResponseInfo<Any>) {
                }
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments are read but nothing is taken from them.
        arguments?.let {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.union_fragment_policy_explain, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The list, the divider and the refresh listeners are set up here, and the first load
        // starts through autoRefresh.
        initViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/*
 * Shows a paged, pull-to-refresh list of activity entries and opens a web page for the entry whose
 * join, detail or record area is tapped. setupViews wires the list and the refresh layout, then
 * autoRefresh triggers onRefresh, which calls loadPage for page 1. Later loads come from
 * onLoadMore, which stops once the adapter holds totalCount items. loadPage and both listeners
 * share pageIndex and totalCount, and a failed load-more steps pageIndex back so the same page is
 * asked for again.
 */
package com.galbevo.union.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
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
import com.galbevo.union.adapter.SupportRewardAdapter
import com.galbevo.union.entity.ActDetail
import com.galbevo.union.net.ApiManager
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.fragment_support_reward.*

class SupportRewardFragment : BaseFragment<BasePresenter>(), OnLoadMoreListener, OnRefreshListener {

    // Total item count reported by the last successful response; onLoadMore compares the adapter
    // size against it.
    private var totalCount = 0

    // One-based page number of the most recent request, moved forward before each load-more and
    // moved back if that load fails.
    private var pageIndex = 1

    // Built on first use so that setupRecyclerView and the click handling share one adapter
    // instance.
    private val adapter: SupportRewardAdapter by lazy {
        SupportRewardAdapter()
    }

    // With a page size of 10 and totalCount 25, the three pages give 25 items, so a fourth pull
    // only marks the list as having no more data.
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Everything has been loaded already
        if (adapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            loadPage(RefreshMode.LoadMore)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadPage(RefreshMode.PulltoRefresh)
    }

    // Picks the page number from the mode, posts an encrypted page request, and then replaces or
    // extends the adapter's data from the response.
    fun loadPage(model: RefreshMode) {
        when (model) {
            RefreshMode.PulltoRefresh -> {
                pageIndex = 1
            }
            // The number is raised before the request is sent, so a failure must undo it, as
            // onNext and onError do below.
            RefreshMode.LoadMore -> {
                pageIndex++
            }
            else -> {
                pageIndex = 1
            }
        }

        val paramsMap = HashMap<String, Any>()
        paramsMap["pageIndex"] = pageIndex
        paramsMap["pageSize"] = 10

        val request = ApiManager.getBusinessApi().getActivityHelpList(
            EncryptedRequestBuilder.buildRequestBody(paramsMap)
        )
        request.request(this, object : BaseObserver<ResponseInfo<PagingBean<ActDetail>>>() {
            override fun onNext(t: ResponseInfo<PagingBean<ActDetail>>) {
                // The refresh layout is told that the request finished in every case, before the
                // result is checked; handleRefreshMode gets true here and false in onError.
                handleRefreshMode(model, true, refreshLayout)
                if (t.isSuccessResult) {
                    totalCount = t.data.totalCount

                    when (model) {
                        RefreshMode.PulltoRefresh -> {
                            // A refresh replaces the whole list, so items from earlier pages are
                            // dropped.
                            adapter.setNewData(t.data.datas)
                        }
                        RefreshMode.LoadMore -> {
                            adapter.addData(t.data.datas)
                        }
                        else -> {
                            adapter.setNewData(t.data.datas)
                        }
                    }
                } else if (model == RefreshMode.LoadMore) {
                    // An unsuccessful load-more result rolls back the page number, for example
                    // from 3 to 2, so the next pull asks for page 3 again.
                    pageIndex--
                }
            }

            override fun onError(e: Throwable) {
                handleRefreshMode(model, false, refreshLayout)
                if (model == RefreshMode.LoadMore) pageIndex--
                super.onError(e)
            }
        })
    }

    fun setupViews() {
        setupRecyclerView()
        setupRefresh()
    }

    fun setupRefresh() {
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        // Starting a refresh at once calls onRefresh, which loads the first page without a user
        // gesture.
        refreshLayout.autoRefresh()
    }

    fun setupRecyclerView() {
        rvList.run {
            layoutManager = LinearLayoutManager(requireActivity())
            // The qualified reference is needed because inside run a bare adapter would mean the
            // RecyclerView's own property.
            adapter = this@SupportRewardFragment.adapter
            // A transparent divider of default_line_dp height only adds spacing between rows.
            addItemDecoration(HorizontalDividerItemDecoration.Builder(requireActivity())
                .size(resources.getDimension(R.dimen.default_line_dp).toInt())
                .color(ContextCompat.getColor(requireActivity(), R.color.transparent)).build()
            )
        }
        adapter.setOnItemChildClickListener(ChildClickListener)
    }

    companion object Factory {
        /**
         * The arguments bundle is empty, and onCreate reads nothing from it.
         */
        fun newInstance(): SupportRewardFragment = SupportRewardFragment().apply {
            arguments = Bundle().apply {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_support_reward, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Because it is a singleton object, the handler keeps no fragment reference; it reads the
    // tapped item from the adapter passed to it.
    object ChildClickListener : BaseQuickAdapter.OnItemChildClickListener {
        override fun onItemChildClick(
            adapter: BaseQuickAdapter<Any, BaseViewHolder>,
            view: View,
            position: Int
        ) {
            // The cast relies on every item in the adapter being an ActDetail.
            val actDetail = adapter.data[position] as ActDetail
            when(view.id){
                R.id.tvJoin->{
                    // While no buddy bean is cached under this key, the buddy number saved at
                    // login is used.
                    val buddyNo =(BaseApplication.getInstance().cacheManager.getObject("BUDDY_DETAIL_KEY") as? BuddydetailBean)?.buddyNo ?: SpUtil.getString("BUDDY_NO")
                    // The link is the item's URL with buddyNo and actNo appended as query
                    // parameters, and the activity name is passed on as the page title.
                    var url = StringBuilder(actDetail.actReferUrl)
                    url.run {
                        append("?buddyNo=${buddyNo}")
                        append("&actNo=${actDetail.actCode}")
                    }
                    ARouter.getInstance().build("/business/commonWeb").run {
                        withString("path",url.toString())
                        withString("title",actDetail.actName)
                        navigation()
                    }
                }
                R.id.tvTriangle->{
                    // Uses the same buddy-number lookup and fallback as the join branch, but
                    // starts from dxReferUrl and passes a fixed title.
                    val buddyNo =(BaseApplication.getInstance().cacheManager.getObject("BUDDY_DETAIL_KEY") as? BuddydetailBean)?.buddyNo ?: SpUtil.getString("BUDDY_NO")
                    var url = StringBuilder(actDetail.dxReferUrl)
                    url.run {
                        append("?buddyNo=${buddyNo}")
                        append("&actNo=${actDetail.actCode}")
                    }
                    ARouter.getInstance().build("/business/commonWeb").run {
                        withString("path",url.toString())
                        withString("title","活动详情")
                        navigation()
                    }
                }
                R.id.rlContainer->{
                    val buddyNo =(BaseApplication.getInstance().cacheManager.getObject("BUDDY_DETAIL_KEY") as? BuddydetailBean)?.buddyNo ?: SpUtil.getString("BUDDY_NO")
                    // Same lookup again, starting from recordReferUrl; the page opened by this
                    // branch also gets its own fixed title.
                    var url = StringBuilder(actDetail.recordReferUrl)
                    url.run {
                        append("?buddyNo=${buddyNo}")
                        append("&actNo=${actDetail.actCode}")
                    }
                    ARouter.getInstance().build("/business/commonWeb").run {
                        withString("path",url.toString())
                        withString("title","报名记录")
                        navigation()
                    }
                }
            }
        }
    }
}

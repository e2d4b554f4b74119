/*
 * Shows one status-filtered page of profit-support records in a paged, pull-to-refresh list, and
 * opens a record's detail screen on tap. The page type comes from the arguments set by
 * newInstance. loadData combines it with the parent activity's month and with pageIndex to build
 * an encrypted request, and the response either replaces or appends the list depending on the
 * refresh mode. totalCount from each response decides when load-more stops. A month change arrives
 * as EventPayload code 0 and triggers a full reload, and the type-0 page sends per-status counts
 * back to the activity as tab titles.
 */
package com.galbevo.pos.ui.profitSupport

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.base.RefreshMode
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.request
import com.galbevo.pos.R
import com.galbevo.pos.adapter.ProfitSupportAdapter
import com.galbevo.pos.entity.ApprovalPagingBean
import com.galbevo.pos.entity.ProfitSupportRecordBean
import com.galbevo.pos.event.EventPayload
import com.galbevo.pos.net.PosApiProvider
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import java.util.HashMap

import kotlinx.android.synthetic.main.pos_fragment_profit_support.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 分润扶持
 */
class ProfitSupportFragment : BaseFragment<BasePresenter>(),OnLoadMoreListener,OnRefreshListener{

    //记录当前页面类型 类型分为 0全部 1待审核 2已通过 3已驳回
    private var pageType = 0

    /**
     * The server's record count for the current filter, updated on each successful response.
     * onLoadMore compares it with the number of items already loaded.
     */
    private var totalCount = 0
    /**
     * A 1-based page number, reset to 1 on every pull-to-refresh.
     */
    private var pageIndex = 1

    private val adapter by lazy {
        ProfitSupportAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing key reads as 0, so a fragment without arguments behaves as the "all" page.
            pageType = it.getInt("type")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.pos_fragment_profit_support,container,false)

    override fun onDestroyView() {
        // Registration starts in onViewCreated and ends here, so a rebuilt view registers again.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * 接收event方法
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventPayload) {
        // Code 0 is posted by ProfitSupportActivity.onTimeSelect when the month changes.
        when (event.code) {
            //筛选时间发生变化
            0 ->{
                // Goes through onRefresh, so pageIndex is reset and page 1 is fetched for the new
                // month.
                refreshLayout.autoRefresh()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)

        with(rvList){
            layoutManager = LinearLayoutManager(this@ProfitSupportFragment.context)
            adapter = this@ProfitSupportFragment.adapter
            val decoration = HorizontalDividerItemDecoration.Builder(requireActivity())
            decoration.size(this@ProfitSupportFragment.resources.getDimension(R.dimen.dp_8).toInt())
            decoration.color(ContextCompat.getColor(requireContext(),R.color.transparent))
            addItemDecoration(decoration.build())
        }

        // The lambda's adapter parameter shadows the field. Items are cast to
        // ProfitSupportRecordBean, and recNo is the only value handed to ApplyDetailActivity.
        adapter.setOnItemClickListener { adapter, _, position ->
            val bean = adapter.data[position] as ProfitSupportRecordBean
            //跳转详情页
            val intent = Intent(requireActivity(),ApplyDetailActivity::class.java)
            intent.putExtra("recNo",bean.recNo)
            startActivity(intent)
        }
        with(refreshLayout){
            setOnRefreshListener(this@ProfitSupportFragment)
            setOnLoadMoreListener(this@ProfitSupportFragment)
            // Makes the first load by calling onRefresh, with the indicator visible.
            autoRefresh()
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        loadData(RefreshMode.PulltoRefresh)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Example: with totalCount 23 and pages 1 and 2 loaded, 20 items are present, so page 3 is
        // requested. After it arrives, 23 >= 23 and the next call only marks that there is no more
        // data.
        if(adapter.data.size >= totalCount){
            refreshLayout.setNoMoreData(true)
        }else{
            // pageIndex goes up before the request and is rolled back when the page fails, so
            // the next load-more asks for the same page again.
            pageIndex +=1
            loadData(RefreshMode.LoadMore)
        }
    }

    private fun loadData(refreshMode: RefreshMode){
        val map = HashMap<String,Any>()
        map["pageIndex"] = pageIndex
        // Fixed at 10 items per page. The page count implied by totalCount depends on this value.
        map["pageSize"] = 10
        // The cast means this fragment must be hosted by ProfitSupportActivity.
        val parentActivity = (requireActivity() as ProfitSupportActivity)
        map["applyMonth"] = parentActivity.mSelectTimeParam
        // Maps the page type to the server status: type 1 sends 0, 2 sends 1, 3 sends 2. Type 0
        // sends no examStatus, so every status is returned.
        when(pageType){
            1-> map["examStatus"] = 0
            2-> map["examStatus"] = 1
            3-> map["examStatus"] = 2
        }
        PosApiProvider.getApi()
                .queryProfitSupportList(EncryptedRequestBuilder.buildRequestBody(map))
                .request(this,object : BaseObserver<ResponseInfo<ApprovalPagingBean<ProfitSupportRecordBean>>>(){
                    override fun onNext(t: ResponseInfo<ApprovalPagingBean<ProfitSupportRecordBean>>) {
                        // Runs before the success check, so the refresh or load indicator stops
                        // even when the server reports failure.
                        handleRefreshMode(refreshMode,true,refreshLayout)
                        if(t.isSuccessResult){
                            val list = t.data.datas
                            totalCount = t.data.totalCount

                            if(refreshMode == RefreshMode.PulltoRefresh){
                                if(pageType == 0){
                                    // Only the "all" page, and only on pull-to-refresh, sets the
                                    // counted titles. The counts therefore cover every status for
                                    // the selected month.
                                    val titles = arrayOf("全部(${t.data.totalCount})","待审核(${t.data.processSum})","已通过(${t.data.processedSum})"
                                            ,"已驳回(${t.data.refusedSum})")
                                    (activity as ProfitSupportActivity).setTabTitles(titles)
                                }
                                adapter.setNewData(list)
                                // The empty view is inflated and attached after each refresh, so
                                // it shows whenever the new list is empty.
                                val noData = View.inflate(context, R.layout.common_no_data, null)
                                adapter.emptyView = noData
                            }else{
                                // Load-more results are appended to what is already loaded.
                                adapter.addData(list)
                            }

                        }else if(refreshMode == RefreshMode.LoadMore) pageIndex -= 1
                    }
                    override fun onError(e: Throwable) {
                        // A network error undoes the increment made in onLoadMore, in the same way
                        // as the unsuccessful-response branch.
                        if(refreshMode == RefreshMode.LoadMore) pageIndex -= 1
                        handleRefreshMode(refreshMode,false,refreshLayout)
                    }
                })
    }

    companion object {
         /**
          * Stores the page type in the arguments, where onCreate reads it back.
          */
         fun newInstance(type: Int) = ProfitSupportFragment().apply {
             arguments = Bundle().apply {
                 putInt("type", type)
             }
         }
    }
}

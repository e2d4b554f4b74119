/*
 * Shows one paged list of team records whose queryType is listMode. Pull-to-refresh, a
 * TeamRefreshEvent of type 0 and a successful remind all reset to page 1, while scrolling to the
 * end fetches the next page of 10. pageIndex and totalCount are shared by these paths; a failed
 * load-more rolls pageIndex back, so the retry asks for the same page again. Row buttons open the
 * team centre, remind the captain, or cancel a sign-up, and a cancel reaches this list again
 * through its own event subscription.
 */
package com.galbevo.team.ui.record

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbase.util.request
import com.galbevo.team.R
import com.galbevo.team.adapter.TeamRecordAdapter
import com.galbevo.team.entity.TeamInfoBean
import com.galbevo.team.event.TeamRefreshEvent
import com.galbevo.team.net.TeamNetwork
import com.galbevo.team.widget.TeamCenterClickListener
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.team_fragment_team_record.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @Description 参赛记录列表：0 我报名的团队，1 我发起的团队
 */
class TeamRecordFragment : BaseFragment<BasePresenter>(), BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener {

    companion object {
        /**
         * listMode goes into the arguments bundle so it survives the fragment being recreated.
         */
        fun newInstance(listMode: Int) = TeamRecordFragment().apply {
            arguments = Bundle().apply { putInt("listMode", listMode) }
        }
    }

    private var listMode = 0
    /**
     * One-based number of the last page requested; it is set to 1 before every refresh.
     */
    private var pageIndex = 1
    /**
     * Total size reported by the server; onLoadMoreRequested compares it with the rows held to
     * decide whether paging is finished.
     */
    private var totalCount = 0
    private lateinit var mAdapter: TeamRecordAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the list falls back to mode 0.
        listMode = arguments?.getInt("listMode") ?: 0
        // Registered for the fragment's whole life, so an event can arrive before onViewCreated
        // has built the adapter; onMessageEvent guards for that.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.team_fragment_team_record, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rvList.layoutManager = LinearLayoutManager(context)
        mAdapter = TeamRecordAdapter(listMode)
        rvList.adapter = mAdapter
        // Binding to rvList lets the adapter trigger onLoadMoreRequested when the last row scrolls
        // into view.
        mAdapter.setOnLoadMoreListener(this, rvList)
        // The listener gives an untyped adapter, so the row is cast back to TeamInfoBean by
        // position.
        mAdapter.setOnItemChildClickListener { adapter, v, position ->
            val item = adapter.data[position] as TeamInfoBean
            when (v.id) {
                // The whole row and both of these buttons lead to the same team centre navigation.
                R.id.rlItem, R.id.llTeamCenter, R.id.tvInvite -> TeamCenterClickListener(item).onClick(v)
                R.id.flRemindAudit -> remindAudit(item)
                R.id.flCancelApply -> cancelApply(item)
            }
        }
        refreshLayout.setOnRefreshListener(this)
        // autoRefresh fires onRefresh, so the first load goes through the same page-1 path as
        // pull-to-refresh.
        refreshLayout.autoRefresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: TeamRefreshEvent) {
        // Without the isInitialized check, an event arriving before onViewCreated would hit the
        // lateinit mAdapter and throw.
        if (event.type == 0 && ::mAdapter.isInitialized) {
            pageIndex = 1
            loadRecords(0)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        loadRecords(0)
    }

    override fun onLoadMoreRequested() {
        // For example, with totalCount 23, after pages 1 to 3 the adapter holds 23 rows, so paging
        // ends; with 20 rows, pageIndex goes to 3. loadMoreEnd is posted to run after the current
        // callback rather than inside it.
        if (mAdapter.data.size >= totalCount) {
            rvList.post { mAdapter.loadMoreEnd() }
        } else {
            // Incremented before the request; both failure paths in loadRecords undo it.
            pageIndex++
            loadRecords(1)
        }
    }

    // loadType: 0 = refresh, 1 = load more
    fun loadRecords(loadType: Int) {
        // Builds the page request from listMode and pageIndex; loadType only decides whether the
        // rows replace the list or are appended.
        val map = HashMap<String, Any>()
        map["queryType"] = listMode
        map["pageIndex"] = pageIndex
        // Fixed at 10, and the paging arithmetic in onLoadMoreRequested relies on every page but
        // the last being full.
        map["pageSize"] = 10
        TeamNetwork.getTeamApi().getTeamRecordList(EncryptedRequestBuilder.buildRequestBody(map))
            .request(this, object : BaseObserver<ResponseInfo<PagingBean<TeamInfoBean>>>() {
                override fun onNext(t: ResponseInfo<PagingBean<TeamInfoBean>>) {
                    // The refresh indicator is ended on every answer, whether or not it reports
                    // success.
                    setRefreshState(loadType, true, refreshLayout)
                    if (t.isSuccessResult) {
                        // Refreshed on every success, so a list that grew or shrank on the server
                        // updates the end-of-paging test.
                        totalCount = t.data.totalCount
                        if (loadType == 0) {
                            // A refresh replaces all rows; an unsuccessful refresh leaves the old
                            // rows in place.
                            mAdapter.setNewData(t.data.datas)
                        } else {
                            mAdapter.addData(t.data.datas)
                            mAdapter.loadMoreComplete()
                        }
                    } else if (loadType == 1) {
                        // Returns to the page actually loaded, so the next load-more asks for this
                        // page again.
                        pageIndex--
                        mAdapter.loadMoreFail()
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // A failed refresh keeps the old rows, and pageIndex is already 1.
                    setRefreshState(loadType, false, refreshLayout)
                    if (loadType == 1) {
                        pageIndex--
                        mAdapter.loadMoreFail()
                    }
                }
            })
    }

    /**
     * 提醒队长审核
     */
    fun remindAudit(item: TeamInfoBean) {
        val map = HashMap<String, Any>()
        // Only teamNo is sent; the server identifies the member.
        map["teamNo"] = item.teamNo
        TeamNetwork.getTeamApi().remindAudit(EncryptedRequestBuilder.buildRequestBody(map))
            .request(this, object : BaseObserver<ResponseInfo<*>>() {
                override fun onNext(t: ResponseInfo<*>) {
                    if (t.isSuccessResult) {
                        ToastUtil.showShort("已提醒队长审核")
                        // Reloads page 1 of this list only, so the reminded row shows its new
                        // state; no event is posted.
                        pageIndex = 1
                        loadRecords(0)
                    }
                }
            })
    }

    /**
     * 取消报名
     */
    fun cancelApply(item: TeamInfoBean) {
        val map = HashMap<String, Any>()
        map["teamNo"] = item.teamNo
        TeamNetwork.getTeamApi().cancelApply(EncryptedRequestBuilder.buildRequestBody(map))
            .request(this, object : BaseObserver<ResponseInfo<*>>() {
                override fun onNext(t: ResponseInfo<*>) {
                    if (t.isSuccessResult) {
                        // Posts instead of reloading directly, so every subscriber reloads; this
                        // fragment gets its own post in onMessageEvent and reloads page 1 there.
                        EventBus.getDefault().post(TeamRefreshEvent(0))
                    }
                }
            })
    }
}

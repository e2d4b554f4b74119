/*
 * Shows a paged list of the user's staff, sorted by a server-side order chosen in a popup, with
 * pull-to-refresh and load-more. A refresh, a sort change and an IntEvent with value 0 all reset
 * pageIndex to 1 and request page 1, which replaces the list. Load-more increments pageIndex and
 * appends. loadData builds an encrypted request from the shared pageIndex and orderBy fields. Its
 * callbacks update totalCount, which decides when load-more stops.
 */
package com.galbevo.helper.pos.ui.staff

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.base.RefreshMode
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.request
import com.galbevo.helper.base.entity.Staff
import com.galbevo.helper.base.event.IntEvent
import com.galbevo.helper.pos.R
import com.galbevo.helper.pos.adapter.MyStaffListAdapter
import com.galbevo.helper.pos.net.PosServiceProvider
import com.galbevo.helper.pos.widget.StaffSortPopup
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.helper_pos_activity_my_staff.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

/**
 * @desc 我的伙伴列表
 */
@Route(path = "/helperPos/myStaff")
class MyStaffActivity : BaseActivity<BasePresenter>(), BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener {

    /**
     * Total from the last successful response. It is 0 until then, so load-more ends at once if
     * requested before the first page arrives.
     */
    private var totalCount = 0
    /**
     * Sort code sent as "orderBy", set by the popup listener. The default 2 is the value chosen by
     * cbox1.
     */
    private var orderBy = 2
    /**
     * 1-based page to request. Refreshes reset it, load-more increments it, and failed load-more
     * calls roll it back.
     */
    private var pageIndex = 1
    private lateinit var mAdapter: MyStaffListAdapter
    private lateinit var mSortPopup: StaffSortPopup

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.helper_pos_activity_my_staff)
        // Registration lets onMessageEvent receive IntEvent on the main thread. onDestroy undoes
        // it.
        EventBus.getDefault().register(this)
        setStatusBarColor2(R.color.common_blue, false)
        setupNavigationBar(true, "我的伙伴")
        initView()
    }

    /**
     * Builds the popup once and wires its listener but does not show it; onClick shows it for
     * llSort. Each checkbox id sets the label and orderBy. An unmatched id changes neither but
     * still triggers a refresh.
     */
    private fun showSortPopup() {
        mSortPopup = StaffSortPopup(this)
        mSortPopup.setListener { id ->
            when (id) {
                R.id.cbox1 -> {
                    tvSort.text = "交易额(由高到低)"
                    orderBy = 2
                }
                R.id.cbox2 -> {
                    tvSort.text = "交易额(由低到高)"
                    orderBy = 4
                }
                R.id.cbox3 -> {
                    tvSort.text = "注册时间(由远到近)"
                    orderBy = 1
                }
                R.id.cbox4 -> {
                    tvSort.text = "注册时间(由近到远)"
                    orderBy = 3
                }
            }
            // autoRefresh goes through onRefresh, which resets pageIndex to 1, so the new order
            // replaces the list instead of being appended to the old one.
            refreshLayout.autoRefresh()
        }
    }

    private fun initView() {
        // Must run before any llSort click, because onClick uses the lateinit mSortPopup.
        showSortPopup()

        rvList.layoutManager = LinearLayoutManager(activityContext)

        mAdapter = MyStaffListAdapter()
        rvList.adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.getItem(position)
            // Passes the tapped Staff under the extra key "staff".
            startActivity<StaffDetailChartActivity>("staff" to item!!)
        }
        mAdapter.setOnLoadMoreListener(this, rvList)

        refreshLayout.setOnRefreshListener(this)
        // Starts the first load: autoRefresh calls onRefresh, which requests page 1.
        refreshLayout.autoRefresh()
    }

    fun onClick(v: View) {
        when (v.id) {
            R.id.llSort -> {
                mSortPopup.showPopupWindow()
            }
            R.id.rlOpen -> {
                ARouter.getInstance().build("/helperUnion/openStaff").navigation()
            }
            R.id.rlAuth -> {
                ARouter.getInstance().build("/helperMachine/authStaff").navigation()
            }
        }
    }

    /**
     * Sends pageIndex, a fixed page size of 10 and orderBy. The mode decides whether results
     * replace the list or are appended.
     */
    private fun loadData(mode: RefreshMode) {
        val map = HashMap<String, Any>()
        map["pageIndex"] = pageIndex
        map["pageSize"] = 10
        map["orderBy"] = orderBy
        val body = EncryptedRequestBuilder.buildRequestBody(map)
        val service = PosServiceProvider.getService()
                .queryEmployeeList(body)
        service.request(this, object : BaseObserver<ResponseInfo<PagingBean<Staff>>>() {
            override fun onNext(response: ResponseInfo<PagingBean<Staff>>) {
                // Runs before checking the result, so the refresh or load indicator stops whether
                // or not the server reports success.
                handleRefreshMode(mode, true, refreshLayout)
                if (response.isSuccessResult()) {
                    totalCount = response.data.totalCount
                    tvTotal.text = "伙伴总数:$totalCount"
                    when (mode) {
                        RefreshMode.PulltoRefresh -> mAdapter.setNewData(response.data.datas)
                        // Appending is posted to the list's queue, and loadMoreComplete afterwards
                        // re-arms the adapter for the next page.
                        RefreshMode.LoadMore -> rvList.post {
                            mAdapter.addData(response.data.datas)
                            mAdapter.loadMoreComplete()
                        }
                        else -> {
                        }
                    }
                } else if (mode == RefreshMode.LoadMore && pageIndex > 1) {
                    // An unsuccessful result rolls the page back just as a thrown error does.
                    pageIndex--
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // On a failed load-more pageIndex is rolled back, so the next request asks for the
                // page that failed again.
                if (mode == RefreshMode.LoadMore && pageIndex > 1) pageIndex--
                handleRefreshMode(mode, false, refreshLayout)
            }
        })
    }

    override fun onDestroy() {
        // Unregistering before super keeps EventBus from holding the destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Any refresh starts again from page 1 with the current orderBy.
        pageIndex = 1
        loadData(RefreshMode.PulltoRefresh)
    }

    override fun onLoadMoreRequested() {
        // For example, with totalCount 23, pages end at sizes 10 and 20, which are below 23, so
        // pages 2 and 3 are requested. At size 23 the adapter shows the end.
        if (mAdapter.data.size >= totalCount) {
            rvList.post { mAdapter.loadMoreEnd() }
        } else {
            pageIndex++
            loadData(RefreshMode.LoadMore)
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(staffEvent: IntEvent) {
        // Only value 0 reloads page 1; other values are ignored.
        if (staffEvent.value == 0) {
            pageIndex = 1
            loadData(RefreshMode.PulltoRefresh)
        }
    }
}

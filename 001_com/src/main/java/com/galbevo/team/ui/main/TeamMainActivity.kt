/*
 * Shows a paged team list under a header view that carries top summary data and a season list,
 * with pull-to-refresh and load-more. loadTeamList serves both cases: loadType 0 replaces the list
 * from page 1 and loadType 1 appends the next page, with pageIndex and totalCount shared between
 * the two. The header data comes from separate requests (loadTopInfo, loadSeasons), and a
 * TeamRefreshEvent with type 0 reloads both the list and the header. A scroll listener turns the
 * distance scrolled into an alpha for the navigation bar. When that alpha crosses a threshold, the
 * listener also swaps the back icon and the status bar font.
 */
package com.galbevo.team.ui.main

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gyf.barlibrary.ImmersionBar
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.request
import com.galbevo.team.R
import com.galbevo.team.adapter.TeamMainAdapter
import com.galbevo.team.data.SeasonListRepository
import com.galbevo.team.entity.TeamInfoBean
import com.galbevo.team.entity.TeamMainTopBean
import com.galbevo.team.event.TeamRefreshEvent
import com.galbevo.team.net.TeamNetwork
import com.galbevo.team.ui.TeamApplyActivity
import com.galbevo.team.widget.TeamMainTopView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.team_activity_team_main.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/team/main")
class TeamMainActivity : BaseActivity<BasePresenter>(), BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener {

    private lateinit var mAdapter: TeamMainAdapter
    private lateinit var mHeadTopView: TeamMainTopView
    /**
     * Total count reported by the last successful list response; onLoadMoreRequested compares the
     * loaded row count against it.
     */
    private var totalCount = 0
    private lateinit var mLinearLayoutManager: LinearLayoutManager
    /**
     * Holds the night-mode result; when true, the scroll listener never re-applies the status bar
     * font.
     */
    private var isImmersive = false




    /**
     * Scroll offset recorded once when the header first leaves the top of the list; it is added to
     * later offsets and is never reset.
     */
    var savedHeaderHeight: Int? = null
    var scrollOffset = 0

    /**
     * One-based page number sent with each list request; it is raised before a load-more and
     * lowered again when that load fails, so a retry asks for the same page.
     */
    private var pageIndex = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        setContentView(R.layout.team_activity_team_main)
        isImmersive = CommonUtil.isNightMode()
        initImmersionBar(false)
        val title = intent.getStringExtra("title")
        // A missing or empty title extra becomes an empty title.
        setupNavigationBar(true, if (title.isNullOrEmpty()) "" else title)
        init()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onLoadMoreRequested() {
        // With pageSize 10 and totalCount 25, pages 1 to 3 bring 10, 20 and 25 rows; the next
        // request sees 25 >= 25 and ends loading instead of asking for page 4.
        if (mAdapter.data.size >= totalCount) {
            rvList.post {
                mAdapter.loadMoreEnd()
            }
        } else {
            pageIndex++
            loadTeamList(1)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        // Pull-to-refresh reloads only the list; the header data is not requested again here.
        loadTeamList(0)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: TeamRefreshEvent) {
        // Unlike pull-to-refresh, this also reloads the header data. Other event types are
        // ignored.
        if (event.type == 0) {
            // 刷新列表和顶部数据
            pageIndex = 1
            loadTeamList(0)
            loadTopInfo()
        }
    }

    fun loadTeamList(loadType: Int) {
        val paramsMap = HashMap<String, Any?>()
        paramsMap["pageIndex"] = pageIndex
        paramsMap["pageSize"] = 10
        val requestBody = EncryptedRequestBuilder.buildRequestBody(paramsMap)

        val observable = TeamNetwork.getTeamApi().getTeamList(requestBody)
        observable.request(this, object : BaseObserver<ResponseInfo<PagingBean<TeamInfoBean>>>() {
            override fun onNext(t: ResponseInfo<PagingBean<TeamInfoBean>>) {
                // Called before the result is checked, and again in onError, so the refresh or
                // load state is settled on every outcome.
                setRefreshState(loadType, true, refreshLayout)
                if (t.isSuccessResult()) {
                    totalCount = t.data.totalCount
                    if (loadType == 0) {
                        mAdapter.setNewData(t.data.datas)
                    } else {
                        // Appending is posted to the RecyclerView's queue, so the rows are added
                        // after the current callback returns rather than inside it.
                        rvList.post {
                            mAdapter.addData(t.data.datas)
                            mAdapter.loadMoreComplete()
                        }
                    }
                } else {
                    // A failed refresh leaves the rows already shown; only a failed load-more
                    // rolls back pageIndex and marks the load as failed.
                    if (loadType == 1) {
                        pageIndex--
                        mAdapter.loadMoreFail()
                    }
                }
            }

            override fun onError(e: Throwable) {
                setRefreshState(loadType, true, refreshLayout)
                if (loadType == 1) {
                    pageIndex--
                    mAdapter.loadMoreFail()
                }
            }
        })
    }

    fun loadSeasons() {
        SeasonListRepository.fetchSeasonList(this) { seasonList ->
            mHeadTopView.setSeason(seasonList)
        }
    }

    fun loadTopInfo() {
        val requestBody = EncryptedRequestBuilder.buildEmptyRequestBody()
        val observable = TeamNetwork.getTeamApi().getTeamTop(requestBody)
        observable.request(this, object : BaseObserver<ResponseInfo<TeamMainTopBean>>() {
            override fun onNext(t: ResponseInfo<TeamMainTopBean>) {
                if (t.isSuccessResult()) {
                    mHeadTopView.setView(t.data)
                }
            }

            // Errors are ignored, so the header keeps whatever it showed before.
            override fun onError(e: Throwable) {
            }
        })
    }

    fun initAdapterListeners() {
        mAdapter.setOnLoadMoreListener(this, rvList)
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.data[position] as TeamInfoBean
            when (view.id) {
                R.id.flApplyStatus -> {
                    startActivity(Intent(this, TeamApplyActivity::class.java).putExtra("teamInfo", item))
                }
            }
        }
    }

    fun init() {
        // Seeded as false because the scroll listener reads this tag as a Boolean; it records
        // whether the dark arrow is showing, so the icon and status bar change only when the
        // threshold is crossed.
        ivBack.tag = false
        mLinearLayoutManager = LinearLayoutManager(this)
        rvList.layoutManager = mLinearLayoutManager
        mAdapter = TeamMainAdapter()
        rvList.adapter = mAdapter

        mHeadTopView = TeamMainTopView(this)
        // The header takes adapter position 0, which is the position the scroll listener treats as
        // the header.
        mAdapter.addHeaderView(mHeadTopView)

        initAdapterListeners()
        initScrollListener()

        refreshLayout.setOnRefreshListener(this)
        // autoRefresh triggers onRefresh, which loads page 1 of the list. The two calls below
        // fetch the header data on their own.
        refreshLayout.autoRefresh()

        loadTopInfo()
        loadSeasons()
    }

    fun onClick(v: View){
        when (v.id) {
            R.id.ll_right -> {}
        }
    }

    fun initImmersionBar(isNight: Boolean) {
        ImmersionBar.with(this)
            .statusBarView(vStatus)
            .transparentStatusBar()
            .statusBarDarkFont(isNight, 0.2f)
            .init()
    }

    fun initScrollListener() {
        // The fade completes after 20% of the screen height; on a 2000 px screen that is 400 px.
        val threshold = (resources.displayMetrics.heightPixels * 0.20f)

        // 根据滚动距离调整标题栏透明度和返回图标
        rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val firstVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition()

                if (firstVisibleItemPosition != 0) {
                    // This runs before scrollOffset is updated in this callback, so it stores the
                    // offset from the last callback in which the header was still first.
                    if (savedHeaderHeight == null) {
                        savedHeaderHeight = scrollOffset
                    }
                }

                // While the header is first visible, the list's own offset is used. Past the
                // header, the current offset is added to the saved header offset; before that is
                // saved, scrollOffset keeps its last value.
                if (firstVisibleItemPosition == 0) {
                    scrollOffset = rvList.computeVerticalScrollOffset()
                } else {
                    savedHeaderHeight?.let {
                        val currentOffset = rvList.computeVerticalScrollOffset()
                        scrollOffset = currentOffset + it
                    }
                }

                // With a 400 px threshold, an offset of 120 gives 0.3, which keeps the white
                // arrow; 200 gives 0.5, which switches to the dark arrow. Offsets past 400 are
                // capped at 1.
                var alpha = scrollOffset / threshold
                if (alpha > 1) alpha = 1f

                vStatus.alpha = alpha
                flNavBg.alpha = alpha
                tv_title.alpha = alpha

                if (alpha > 0.3f) {
                    if (!(ivBack.tag as Boolean)) {
                        ivBack.setImageResource(R.drawable.common_ic_left_arrow)
                        ivBack.tag = true
                        // The status bar font follows the arrow only outside night mode.
                        if (!isImmersive) {
                            initImmersionBar(true)
                        }
                    }
                } else {
                    if (ivBack.tag as Boolean) {
                        ivBack.setImageResource(R.drawable.common_ic_left_arrow_white)
                        ivBack.tag = false
                        if (!isImmersive) {
                            initImmersionBar(false)
                        }
                    }
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            }
        })
    }
}

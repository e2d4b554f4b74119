/*
 * Shows one season's paged team list below a season header, and fades in the navigation bar as the
 * list scrolls. Pull-to-refresh, load-more and a TeamRefreshEvent of type 0 all set pageIndex and
 * then call requestTeamList. Its response either replaces or appends the adapter data and updates
 * totalCount, which load-more checks to stop paging. init reads the season from the launching
 * intent and creates the adapter and layout manager, so it must run before any request or scroll.
 * The scroll listener uses ivBack's tag as a flag for the light or dark toolbar.
 */
package com.galbevo.team.ui.main

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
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
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.util.request
import com.galbevo.team.R
import com.galbevo.team.adapter.TeamMainAdapter
import com.galbevo.team.entity.SeasonDetail
import com.galbevo.team.entity.TeamInfoBean
import com.galbevo.team.event.TeamRefreshEvent
import com.galbevo.team.net.TeamNetwork
import com.galbevo.team.ui.TeamApplyActivity
import com.galbevo.team.util.TeamExplainHelper
import com.galbevo.team.widget.TeamNewSeasonTopView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.team_activity_team_new_season.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

class TeamNewSeasonActivity : BaseActivity<BasePresenter>(), BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener {
    /**
     * The page number starts at 1 and is raised before each load-more request. It is lowered again
     * if that request fails, so it then names the last page that loaded.
     */
    private var pageIndex: Int = 1
    /**
     * The server-reported total number of teams, taken from each successful response; it stays 0
     * until one arrives.
     */
    private var totalCount = 0
    private lateinit var mAdapter: TeamMainAdapter
    private lateinit var mLinearLayoutManager: LinearLayoutManager

    private lateinit var mHeadTopView: TeamNewSeasonTopView

    /**
     * Read from the intent in init; its seasonCode is sent with every list request, and its name
     * and dates feed the explanation page.
     */
    private var seasonDetail: SeasonDetail? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        setContentView(R.layout.team_activity_team_new_season)

        setStatusBar(false)
        setupNavigationBar(true, "")

        init()

    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Delivered on the main thread because it touches pageIndex and the adapter; only type 0
     * reloads from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: TeamRefreshEvent) {
        if (event.type == 0) {
            pageIndex = 1
            requestTeamList(0)
        }
    }

    override fun onLoadMoreRequested() {
        // Paging stops once the adapter holds totalCount items; with totalCount 23 and pages of
        // 10, the third page brings the list to 23 and the next call ends loading. loadMoreEnd is
        // posted to rvList rather than called inside the adapter's callback.
        if (mAdapter.data.size >= totalCount) {
            rvList.post {
                mAdapter.loadMoreEnd()
            }
        } else {
            pageIndex++
            requestTeamList(1)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        requestTeamList(0)
    }

    // loadType: 0 = refresh, 1 = load more
    fun requestTeamList(loadType: Int) {
        // The paging parameters are encrypted into the request body by EncryptedRequestBuilder;
        // the page size is fixed at 10.
        val map = HashMap<String, Any>()
        map["pageIndex"] = pageIndex
        map["pageSize"] = 10
        map["seasonCode"] = seasonDetail?.seasonCode ?: ""

        val body = EncryptedRequestBuilder.buildRequestBody(map)
        val observable = TeamNetwork.getTeamApi().getSeasonTeamList(body)

        observable.request(this, object : BaseObserver<ResponseInfo<PagingBean<TeamInfoBean>>>() {
            override fun onNext(t: ResponseInfo<PagingBean<TeamInfoBean>>) {
                // setRefreshState gets the loadType on both the success and the failure path,
                // including onError below.
                setRefreshState(loadType, true, refreshLayout)
                if (t.isSuccessResult) {
                    totalCount = t.data.totalCount

                    if (loadType == 0) {
                        // A refresh replaces the whole list. A load-more appends the page and
                        // marks loading complete, posted to rvList like loadMoreEnd.
                        mAdapter.setNewData(t.data.datas)
                    } else {
                        rvList.post {
                            mAdapter.addData(t.data.datas)
                            mAdapter.loadMoreComplete()
                        }
                    }
                } else {
                    // A failed load-more rolls pageIndex back so the next attempt asks for the
                    // same page; a failed refresh leaves the list as it was.
                    if (loadType == 1) {
                        pageIndex--
                        mAdapter.loadMoreFail()
                    }
                }
            }

            // A network error gets the same rollback as an unsuccessful result.
            override fun onError(e: Throwable) {
                super.onError(e)
                setRefreshState(loadType, true, refreshLayout)
                if (loadType == 1) {
                    pageIndex--
                    mAdapter.loadMoreFail()
                }
            }
        })
    }


    fun setupAdapterListeners() {
        mAdapter.apply {
            setOnLoadMoreListener(this@TeamNewSeasonActivity, rvList)

            // Tapping a row's apply-status area opens TeamApplyActivity with that row's
            // TeamInfoBean.
            setOnItemChildClickListener { adapter, view, position ->
                val item = adapter.data[position] as TeamInfoBean
                when (view.id) {
                    R.id.flApplyStatus -> {
                        startActivity<TeamApplyActivity>("teamInfo" to item)
                    }

                }
            }
        }
    }

    /**
     * isDarkFont true gives dark status bar icons; vStatus is used as the status bar's placeholder
     * view.
     */
    fun setStatusBar(isDarkFont: Boolean) {
        ImmersionBar.with(this)
            .statusBarView(vStatus)
            .transparentStatusBar()
            .statusBarDarkFont(isDarkFont, 0.2f)
            .init()
    }

    var currentScrollOffset: Int = 0 //当前显示的itemVisible项Top距离
    var savedScrollOffset: Int? = null //记录刚查看过的item消失时的Top距离

    /**
     * Once the first visible position leaves 0, the offset reached so far is saved once in
     * savedScrollOffset. From then on it is added to the RecyclerView's offset to form
     * currentScrollOffset.
     */
    fun setupScrollListener() {
        val height = resources.displayMetrics.heightPixels
        rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val firstItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition() //目前第一个可见的item
                if (firstItemPosition != 0 && savedScrollOffset == null) {
                    savedScrollOffset = currentScrollOffset
                }
                if (firstItemPosition == 0) {
                    currentScrollOffset = rvList.computeVerticalScrollOffset()
                } else {
                    savedScrollOffset?.let {
                        currentScrollOffset = rvList.computeVerticalScrollOffset() + it
                    }
                }
                // Fades in over the first 20% of screen height: on a 2000 px screen, 200 px of
                // scroll gives alpha 0.5 and 400 px or more gives 1.
                var alpha = currentScrollOffset / (height * 0.2f)
                if (alpha > 1) {
                    alpha = 1f
                }
                vStatus.alpha = alpha
                flNavBg.alpha = alpha
                tv_title.alpha = alpha

                // Past 0.3 the toolbar switches to a dark back arrow, dark right text and dark
                // status bar icons. ivBack.tag holds the current mode, so each switch runs once
                // per crossing, not on every scroll event.
                if (alpha > 0.3f) {
                    if (!(ivBack.tag as Boolean)) {
                        tvRight.setTextColor(ContextCompat.getColor(activityContext, R.color.custom_txt_color))
                        ivBack.setImageResource(R.drawable.common_ic_left_arrow)
                        ivBack.tag = true
                        setStatusBar(true)
                    }
                } else {
                    if (ivBack.tag as Boolean) {
                        tvRight.setTextColor(ContextCompat.getColor(activityContext, R.color.white))
                        ivBack.setImageResource(R.drawable.common_ic_left_arrow_white)
                        ivBack.tag = false
                        setStatusBar(false)
                    }
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

            }
        })
    }

    fun init() {
        seasonDetail = intent.getSerializableExtra("seasonDetail") as SeasonDetail

        // Must be set before setupScrollListener, whose listener casts this tag to Boolean.
        ivBack.tag = false

        mLinearLayoutManager = LinearLayoutManager(this)
        rvList.layoutManager = mLinearLayoutManager
        mAdapter = TeamMainAdapter()
        rvList.adapter = mAdapter
        mHeadTopView = TeamNewSeasonTopView(this)
        mHeadTopView.setSeasonInfo(seasonDetail)
        // The season header sits at position 0 of the RecyclerView, which the scroll listener's
        // position-0 check depends on.
        mAdapter.addHeaderView(mHeadTopView)
        setupAdapterListeners()

        setupScrollListener()

        refreshLayout.apply {
            setOnRefreshListener(this@TeamNewSeasonActivity)
            // autoRefresh triggers onRefresh, which loads the first page; no separate initial
            // request is made.
            autoRefresh()
        }


    }

    /**
     * Only ll_right is handled. It opens the season explanation with the season name and a
     * start–end range formatted as yyyy.MM.dd.
     */
    fun onClick(v: View) {
        if (v.id == R.id.ll_right) {
            TeamExplainHelper.openSeasonWeb(
                seasonDetail!!.seasonName,
                "${DateUtil.convertDateFormat(seasonDetail!!.seasonStartDate, "", "yyyy.MM.dd")}-${DateUtil.convertDateFormat(
                    seasonDetail!!.seasonEndDate, "",
                    "yyyy.MM.dd"
                )}"
            )
        }
    }
}

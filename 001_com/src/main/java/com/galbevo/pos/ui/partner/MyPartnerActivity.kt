/*
 * Shows a paged, pull-to-refresh list of partners whose first row is the user's own record, with
 * header counts and sort and grade-filter popups. A refresh sets pageIndex to 1 and calls
 * loadPartners(0), which replaces the list. Load-more increments pageIndex and calls
 * loadPartners(1), which appends a page. The popups change the shared orderBy and buddyGrade,
 * which every request reads, and then call autoRefresh so the list restarts from page one.
 * totalCount from the latest successful response decides when load-more stops.
 */
package com.galbevo.pos.ui.partner

import com.alibaba.android.arouter.facade.annotation.Route

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gyf.barlibrary.ImmersionBar
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.PartnerInfoBean
import com.galbevo.commonbase.entity.PartnerInfoPagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.DensityUtil
import com.galbevo.commonbase.util.NetworkUtil
import com.galbevo.commonbase.util.request
import com.galbevo.pos.R
import com.galbevo.pos.adapter.MyPartnerListAdapter
import com.galbevo.pos.net.PosApiProvider
import com.galbevo.pos.widget.PartnerSortPopup
import com.galbevo.pos.widget.TagFilterPopup
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.pos_activity_my_partner.*

/**
 * @describe 我的服务商列表
 */
@Route(path = "/pos/myPartner")
class MyPartnerActivity : BaseActivity<BasePresenter?>(), BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener {

    private lateinit var mAdapter: MyPartnerListAdapter

    // Server total from the latest successful response, not counting the self row.
    private var totalCount = 0

    private var pageIndex = 1

    // Sort code sent with each request. The default of 2 is the same code the first sort option
    // (cbox1) sets.
    private var orderBy = 2

    // While empty, no grade filter is sent.
    private var buddyGrade = ""

    private lateinit var mSortPopup: PartnerSortPopup

    private lateinit var mTagFilterPopup: TagFilterPopup

    // Set in initHeaderView and null before that, hence the safe call when writing the count.
    private var numView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pos_activity_my_partner)
        setupNavigationBar(true, "我的服务商")
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarView(vStatusOne)
                .init()
        val height = DensityUtil.getStatusBarHeight()
        (navigation_bar.layoutParams as LinearLayout.LayoutParams).setMargins(0, height, 0, 0)

        init()
    }

    fun onClick(v: View) {
        when (v.id) {
            R.id.llSort -> {
                mSortPopup.showPopupWindow()
            }
            R.id.ll_right -> {
                startActivity(Intent(this, SearchPartnerActivity::class.java))
            }
            R.id.llFilter -> {
                mTagFilterPopup.showPopupWindow()
            }
            // Both the not-verified entry and the unverified count open PotentialCustomerActivity.
            R.id.llNoRealName, R.id.tvBuddyUnAuthNum -> {
                startActivity(Intent(this, PotentialCustomerActivity::class.java))
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        loadPartners(0)
    }

    // For example, with totalCount 25 after page 2, the adapter holds the self row plus 20
    // partners: 21 - 1 = 20 < 25, so page 3 is requested. After it adds 5 more, 26 - 1 = 25 >= 25
    // and loading ends. Adapter calls are posted to rvList rather than made inline.
    override fun onLoadMoreRequested() {
        // 列表首项为自身信息，不计入总数
        if (mAdapter.data.size - 1 >= totalCount) {
            rvList.post {
                mAdapter.loadMoreEnd()
            }
        } else {
            // pageIndex only advances here, and onRefresh resets it to 1. A failed load-more
            // steps it back.
            pageIndex++
            loadPartners(1)
        }
    }


    /**
     * 获取合伙人列表
     */
    private fun loadPartners(loadType: Int) {
        // Every request carries the current page, a fixed page size of 10, the current sort code,
        // and the grade only when one is set.
        val paramsMap = HashMap<String?, Any>()
        paramsMap["pageIndex"] = pageIndex
        paramsMap["pageSize"] = 10
        paramsMap["orderBy"] = orderBy
        if (!TextUtils.isEmpty(buddyGrade)) {
            paramsMap["buddyGrade"] = buddyGrade
        }
        val request = EncryptedRequestBuilder.buildRequestBody(paramsMap)
        PosApiProvider.getApi().getPartnerInfoList(request)
                .request(this, object : BaseObserver<ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>>() {
                    override fun onNext(t: ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>) {
                        // The refresh or load indicator is stopped before the result is checked. A
                        // failed result on a refresh leaves the current list and counts as they
                        // are.
                        setRefreshState(loadType, true, refreshLayout)
                        if (t.isSuccessResult) {
                            // totalCount is updated on each successful page, so the next load-more
                            // check uses the newest total.
                            totalCount = t.data.totalCount
                            if (loadType == 0) {
                                numView?.text = "已实名服务商 $totalCount"
                                showPagingStats(t.data)
                                // The self record is placed ahead of the page's entries. That
                                // extra row is why onLoadMoreRequested subtracts one.
                                val list = arrayListOf<PartnerInfoBean>()
                                list.add(t.data.buddySelfBean)
                                list.addAll(t.data.datas)
                                mAdapter.setNewData(list)
                                mAdapter.setEmptyView(View.inflate(activityContext, R.layout.common_no_data, null))
                            } else {
                                rvList.post {
                                    mAdapter.addData(t.data.datas)
                                    mAdapter.loadMoreComplete()
                                }
                            }
                        } else if (loadType == 1) {
                            // Steps back the increment made in onLoadMoreRequested, so a retry
                            // asks for the same page again.
                            pageIndex--
                            rvList.post {
                                mAdapter.loadMoreFail()
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        setRefreshState(loadType, false, refreshLayout)
                        // The empty view switches to the no-network layout only when the network
                        // is unavailable. Other errors keep whatever empty view is set.
                        if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
                            mAdapter.setEmptyView(View.inflate(activityContext, R.layout.common_no_net, null))
                        }
                        if (loadType == 1) {
                            pageIndex--
                            mAdapter.loadMoreFail()
                        }
                    }
                })
    }

    /**
     * 初始化数据
     */
    private fun init() {
        rvList.layoutManager = LinearLayoutManager(activityContext)
        mAdapter = MyPartnerListAdapter(0)
        rvList.adapter = mAdapter
        // Opens the detail chart with the tapped row's bean as the partnerInfo extra. The !!
        // throws if the position has no item.
        mAdapter.setOnItemClickListener { _, _, position ->
            val partnerInfoBean = mAdapter.getItem(position)
            startActivity(Intent(this, PartnerDetailChartActivity::class.java)
                    .putExtra("partnerInfo", partnerInfoBean!!))
        }
        mAdapter.setOnLoadMoreListener(this, rvList)
        // The header and listeners are set up before autoRefresh. autoRefresh reaches onRefresh,
        // so the first page arrives through the same loadPartners(0) path as a pull.
        initHeaderView()
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.autoRefresh()
        initPopups()
    }


    /**
     * 初始化排序筛选按钮的popupView
     */
    private fun initPopups() {
        mSortPopup = PartnerSortPopup(this)
        // Each option sets the label and its orderBy code. Going by the labels, 2 and 4 sort by
        // amount high-to-low and low-to-high, and 1 and 3 by registration time oldest-first and
        // newest-first. An id not listed leaves orderBy unchanged but still refreshes.
        mSortPopup.setOnSelected {
            when (it) {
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
            refreshLayout.autoRefresh()
        }
        mTagFilterPopup = TagFilterPopup(this)
        mTagFilterPopup.setCallback {
            // The chosen value is used as is. An empty value clears the filter, because
            // loadPartners then leaves buddyGrade out.
            buddyGrade = it
            refreshLayout.autoRefresh()
        }
    }

    /**
     * 初始化头部View
     */
    private fun initHeaderView() {
        // The header is inflated without a parent and handed to the adapter. numView must be found
        // here, before the first successful refresh writes the count.
        val headView = View.inflate(this, R.layout.pos_head_partner_list, null)
        numView = headView.findViewById(R.id.tvNum)
        mAdapter.addHeaderView(headView)
    }

    /**
     * 展示合伙人分页统计相关信息
     */
    private fun showPagingStats(bean: PartnerInfoPagingBean<PartnerInfoBean>) {
        // Called only on a refresh (loadType 0), so these counts reflect the first page's
        // response.
        tvTotalBuddyNum.text = bean.totalBuddyNum.toString()
        tvBuddyAuthNum.text = bean.buddyAuthNum.toString()
        tvBuddyUnAuthNum.text = bean.buddyUnAuthNum.toString()
    }
}

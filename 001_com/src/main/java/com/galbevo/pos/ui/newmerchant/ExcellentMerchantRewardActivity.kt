/*
 * Shows a paged list of trade records with reward totals inside a refresh layout. Pull-to-refresh
 * resets pageIndex to 1 and replaces the list, and load-more appends the next page. Both paths go
 * through loadData, which sends an encrypted request whose queryType comes from the checked radio
 * button. The state pageIndex, totalCount and adapter is shared across calls. Changing the radio
 * button triggers autoRefresh, so the first load comes from that listener.
 */
package com.galbevo.pos.ui.newmerchant

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.base.RefreshMode
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.request
import com.galbevo.pos.R
import com.galbevo.pos.adapter.ExcellentMerchantAdapter
import com.galbevo.pos.entity.ExcellentTradeBean
import com.galbevo.pos.entity.ExcellentTradePagingBean
import com.galbevo.pos.net.PosApiProvider
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.pos_activity_excellent_merchant_reward.*
import java.util.HashMap

/**
 * 优质商户奖励
 */
class ExcellentMerchantRewardActivity : BaseActivity<BasePresenter>(), OnRefreshListener, OnLoadMoreListener {

    /**
     * Total item count from the last successful response. It starts at 0, so a load-more before
     * any data arrives reports no more data.
     */
    private var totalCount: Int = 0
    /**
     * One-based page number sent with each request, and reset to 1 on refresh.
     */
    private var pageIndex = 1
    private val adapter: ExcellentMerchantAdapter by lazy { ExcellentMerchantAdapter() }

    // Load the next page unless every item has already been loaded
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (adapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            // The page number is advanced before the request and is rolled back if the request
            // fails, so a failed page is requested again on the next load-more.
            pageIndex++
            loadData(RefreshMode.LoadMore)
        }
    }

    private fun loadData(loadType: RefreshMode) {
        val paramMap = HashMap<String, Any>()
        // Position of the checked button among rgBtn's children, used only to choose queryType.
        val checkBtnIndex: Int = rgBtn.indexOfChild(rgBtn.findViewById(rgBtn.checkedRadioButtonId))
        paramMap["pageIndex"] = pageIndex
        // Fixed page size. For example, a totalCount of 45 takes pages 1, 2 and 3 (20, 20 and 5
        // items), after which the adapter holds 45 and load-more stops.
        paramMap["pageSize"] = 20
        // The first button sends queryType 2, and any other button sends 1.
        if (checkBtnIndex == 0) {
            paramMap["queryType"] = 2
        } else {
            paramMap["queryType"] = 1
        }
        val observable = PosApiProvider.getApi().getExcellentTradeList(EncryptedRequestBuilder.buildRequestBody(paramMap))
        observable.request(this, object : BaseObserver<ResponseInfo<ExcellentTradePagingBean<ExcellentTradeBean>>>() {
            override fun onNext(t: ResponseInfo<ExcellentTradePagingBean<ExcellentTradeBean>>) {
                // The refresh or load animation is finished as a success whenever a response
                // arrives, even if isSuccessResult is false.
                handleRefreshMode(loadType, true, refreshLayout)
                if (t.isSuccessResult) {
                    // The summary fields and totalCount are overwritten on every successful page,
                    // so a load-more page also refreshes them.
                    totalCount = t.data.totalCount
                    tvTotalNum.text = t.data.tradeNun.toString()
                    tvMonthRewardAmt.text = CommonUtil.formatMoneyLong(t.data.qualMonthAmt).toString()
                    tvAllRewardAmt.text = CommonUtil.formatMoneyLong(t.data.qualAllAmt).toString()

                    // Only these two modes change the list, and any other mode updates just the
                    // summary.
                    when (loadType) {
                        RefreshMode.PulltoRefresh -> {
                            adapter.setNewData(t.data.datas)
                        }
                        RefreshMode.LoadMore -> {
                            adapter.addData(t.data.datas)
                        }
                        else -> {}
                    }

                } else if (loadType == RefreshMode.LoadMore) {
                    // An unsuccessful result also undoes the page advance made in onLoadMore.
                    pageIndex--
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                if (loadType == RefreshMode.LoadMore) {
                    pageIndex--
                }
                // Rolls back first, then finishes the animation as failed.
                handleRefreshMode(loadType, false, refreshLayout)
            }
        })
    }

    // Reload from the first page
    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        loadData(RefreshMode.PulltoRefresh)
    }


    private fun initRecyclerView() {
        rvList.layoutManager = LinearLayoutManager(this)
        rvList.adapter = adapter
        // Adds a 0.5dp line between rows, inset 15dp, in the common line colour.
        rvList.addItemDecoration(HorizontalDividerItemDecoration.Builder(this).run {
            margin(resources.getDimension(R.dimen.dp_15).toInt())
            size(resources.getDimension(R.dimen.dp_0_5).toInt())
            color(ContextCompat.getColor(this@ExcellentMerchantRewardActivity, R.color.common_line))
            build()
        })
        // The click listener is set but left empty, so tapping a row does nothing.
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, _ -> // Do nothing
        }
    }

    private fun initView() {
        initRecyclerView()
        setListener()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pos_activity_excellent_merchant_reward)
        setupNavigationBar(true, "优质商户奖励")
        setStatusBarColor2(R.color.common_bg_white, true)
        initView()
    }


    private fun setListener() {
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        // Any change of tab reloads from page 1 through onRefresh.
        rgBtn.setOnCheckedChangeListener { radioGroup, _ ->
            refreshLayout.autoRefresh()
        }

        // The listener is registered before this call, so selecting the first tab here can start
        // the initial load.
        rgBtn.check(rgBtn.getChildAt(0).id)

        // Opens the earnings detail screen through its ARouter path.
        llMonthReward.setOnClickListener {
            // 收益明细
            ARouter.getInstance().build("/hclm/earningDetail")
                    .navigation()
        }
    }

}

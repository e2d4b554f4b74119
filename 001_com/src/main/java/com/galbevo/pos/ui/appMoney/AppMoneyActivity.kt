/*
 * Shows the user's integral balance, the income and expense totals, and a paged list of detail
 * records, all loaded from `integralQueryDetail`. The SmartRefresh layout's pull-to-refresh and
 * load-more callbacks both lead into `loadData`, which shares the `pageIndex` and `totalCount`
 * state across requests. `initView` calls `autoRefresh()` to start the first load. The top-right
 * text opens a rules web page once the static config is ready. Returning `RESULT_OK` from
 * `AssignmentActivity` triggers a refresh, so the balance reflects the transfer.
 */
package com.galbevo.pos.ui.appMoney

import com.alibaba.android.arouter.facade.annotation.Route

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.galbevo.commonbase.base.ActivityResultCallback
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.base.RefreshMode
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.DensityUtil
import com.galbevo.commonbase.util.request
import com.galbevo.commonbusiness.util.StaticCommonConfig
import com.galbevo.commonbusiness.util.StaticResourcesLoader
import com.galbevo.pos.R
import com.galbevo.pos.adapter.BeansDetailAdapter
import com.galbevo.pos.entity.HdTradeDetailBean
import com.galbevo.pos.entity.IntegralPagingBean
import com.galbevo.pos.net.PosApiProvider
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.pos_activity_app_money.*
import org.jetbrains.anko.intentFor

/**
 * desc   : APP 我的合豆
 */
@Route(path = "/pos/appMoney")
class AppMoneyActivity : BaseActivity<BasePresenter>(), View.OnClickListener, OnLoadMoreListener, OnRefreshListener {

    /**
     * Total record count reported by the server on the last successful response; `onLoadMore`
     * compares it with the adapter size to decide whether another page exists.
     */
    private var totalCount = 0
    /**
     * 1-based page number sent to the server; every refresh resets it to 1.
     */
    private var pageIndex: Int = 1
    private val adapter: BeansDetailAdapter by lazy { BeansDetailAdapter() }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Example: with `totalCount` 23 and 10 rows per page, three pages leave the adapter
        // holding 23 rows, so a fourth load-more only marks the list as having no more data and
        // sends no request.
        if (adapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else loadData(RefreshMode.LoadMore)
    }

    private fun loadData(mode: RefreshMode) {
        when (mode) {
            RefreshMode.NoPullToRefresh -> {
                pageIndex = 1
            }
            RefreshMode.LoadMore -> {
                // The page number is raised before the request and is lowered again if it fails, so
                // a failed load-more asks for the same page next time.
                pageIndex += 1
            }
            RefreshMode.PulltoRefresh -> {
                pageIndex = 1
                showLoading()
            }
            else -> {}
        }
        val map: HashMap<String, Any> = HashMap()
        map["pageIndex"] = pageIndex
        // The page size is fixed at 10 rows.
        map["pageSize"] = 10
        PosApiProvider.getApi().integralQueryDetail(EncryptedRequestBuilder.buildRequestBody(map)).request(this, object : BaseObserver<ResponseInfo<IntegralPagingBean<HdTradeDetailBean>>>() {
            override fun onNext(t: ResponseInfo<IntegralPagingBean<HdTradeDetailBean>>) {
                // Receives `true` whenever any response arrives, even one whose result is not
                // successful; only a thrown error reaches the `false` path below.
                handleRefreshMode(mode, true, refreshLayout)
                // A load-more that gets a non-success result rolls back the page, just as a thrown
                // error does.
                if (!t.isSuccessResult() && mode == RefreshMode.LoadMore) pageIndex -= 1
                if (t.isSuccessResult()) {
                    totalCount = t.data.totalCount
                    tvBeansNum.text = t.data.integralAmount.toString()
                    tvGetNum.text = t.data.incomeAmt.toString()
                    tvUseNum.text = t.data.expensesAmt.toString()
                    // Both refresh modes replace the list, while load-more appends the new page
                    // after the existing rows.
                    when (mode) {
                        RefreshMode.NoPullToRefresh, RefreshMode.PulltoRefresh -> {
                            adapter.setNewData(t.data.datas)
                        }
                        RefreshMode.LoadMore -> {
                            adapter.addData(t.data.datas)
                        }
                        else -> {}
                    }
                }
            }

            override fun onError(e: Throwable) {
                handleRefreshMode(mode, false, refreshLayout)
                // Rolls back the increment made before a load-more request so the same page is
                // requested again next time.
                if (mode == RefreshMode.LoadMore) pageIndex -= 1
                super.onError(e)
            }
        })
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadData(RefreshMode.PulltoRefresh)
    }

    private fun setupRecyclerView() {
        rvBeansDetail.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvBeansDetail.adapter = adapter
    }

    private fun initView() {
        with(findViewById<TextView>(R.id.tv_right)) {
            visibility = View.VISIBLE
            text = "合豆规则"
            setOnClickListener(RuleClickListener)
        }

        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        refreshLayout.autoRefresh()
        setupRecyclerView()
    }

    /**
     * A stateless singleton listener; it waits for the static config before navigating, so the
     * rules link is read only when the config is available.
     */
    private object RuleClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            StaticResourcesLoader.loadStaticResources(RuleItemClickHandler)
        }

        private object RuleItemClickHandler : StaticResourcesLoader.StaticResourcesCallback {
            override fun onResourcesReady(config: StaticCommonConfig) {
                // `integralBuddyRule` may be null, in which case a null `path` is passed to the
                // web page route.
                val bean = config.integralBuddyRule
                ARouter.getInstance()
                        .build("/business/commonWeb")
                        .withString("path", bean?.svalue)
                        .withString("title", "合豆规则")
                        .navigation()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pos_activity_app_money)
        setupNavigationBar(true, "我的合豆")
        setTransparentStatusBar(false)
        // The status bar is transparent, so this spacer view is sized to the status bar height to
        // keep content below it.
        val statusHeight = DensityUtil.getStatusBarHeight()
        vStatusBar.layoutParams.height = statusHeight
        initView()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvAssignment -> {
                // Passes the currently displayed balance as the transfer limit, parsing it from
                // the label text; request code 10001 must match the check in the callback.
                startActivityWithCallback(intentFor<AssignmentActivity>("beansNum" to tvBeansNum.text.toString().toLong()), 10001, object : ActivityResultCallback {
                    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                        if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
                            refreshLayout.autoRefresh()
                        }
                    }
                })
            }
        }
    }

}

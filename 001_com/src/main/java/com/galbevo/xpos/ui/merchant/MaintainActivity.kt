/*
 * Shows a paged list of maintained merchants with pull-to-refresh and load-more, and opens a
 * detail screen for a tapped row. init sets up the list and the refresh layout, then starts an
 * automatic refresh that calls onRefresh. onRefresh and onLoadMore both call loadData, which posts
 * an encrypted page request and either replaces or appends the adapter's rows. pageIndex and
 * totalCount are shared between these callbacks: pageIndex is the page last requested, and
 * totalCount, from the latest successful response, decides when load-more stops.
 */
package com.galbevo.xpos.ui.merchant

import com.alibaba.android.arouter.facade.annotation.Route
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.DensityUtil
import com.galbevo.commonbusiness.util.EarningTypes
import com.galbevo.pos.entity.MerchantListBean
import com.galbevo.pos.ui.merchant.MerchantDetailActivity
import com.galbevo.xpos.R
import com.galbevo.xpos.adapter.MerchantMaintainListAdapter
import com.galbevo.xpos.entity.MerchantMaintainListBean
import com.galbevo.xpos.net.ApiHolder
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.xpos_activity_maintain.*
import org.jetbrains.anko.startActivity

@Route(path = "/xpos/maintain")
class MaintainActivity : BaseActivity<BasePresenter>(), OnLoadMoreListener, OnRefreshListener {

    private lateinit var mAdapter: MerchantMaintainListAdapter
    /**
     * One-based number of the page last requested. It is rolled back when a load-more request
     * fails, so the next attempt asks for the same page again.
     */
    private var pageIndex = 1
    /**
     * Total row count reported by the server. It stays 0 until the first successful response, so a
     * load-more before then finds 0 >= 0 and reports no more data.
     */
    private var totalCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.xpos_activity_maintain)
        // The title is the merchant-info string, a hyphen, then the sixth entry of the earning
        // names.
        setupNavigationBar(true, DensityUtil.getString(R.string.merchant_info_s) + "-" + EarningTypes.getEarningNames()[5])
        setStatusBarColor2(R.color.common_bg_white, true)
        init()
    }

    fun init() {
        // The toolbar's right-side icon becomes a search button that opens the search screen.
        findViewById<ImageView>(R.id.iv_right).setImageResource(R.drawable.common_ic_search)
        findViewById<LinearLayout>(R.id.ll_right).setOnClickListener { startActivity<MaintainSearchActivity>() }
        mAdapter = MerchantMaintainListAdapter()
        rvList.layoutManager = LinearLayoutManager(activityContext)
        rvList.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(activityContext)
                .margin(DensityUtil.dp2px(15f), 0)
                .color(ContextCompat.getColor(activityContext, R.color.common_line)).size(DensityUtil.dp2px(0.5f)).build()
        )
        rvList.adapter = mAdapter
        // Copies the tapped row's fields into a MerchantListBean, because the detail screen
        // receives that type under the "merchant" extra. A field not copied here is absent there.
        mAdapter.setOnItemClickListener { _, _, i ->
            val merInfo: MerchantMaintainListBean = mAdapter.data[i]
            val merchant = MerchantListBean().apply {
                merNo = merInfo.merNo
                merRealName = merInfo.merRealName
                merName = merInfo.merName
                merMobile = merInfo.merMobile
                activeStatus = merInfo.activeStatus
                activeStatusMsg = merInfo.activeStatusMsg
                productType = merInfo.productType
                productTypeMsg = merInfo.productTypeMsg
                merBuddyType = merInfo.merBuddyType
                merBuddyTypeMsg = merInfo.merBuddyTypeMsg
                merRemark = merInfo.merRemark
            }
            startActivity<MerchantDetailActivity>("merchant" to merchant)
        }
        refreshLayout.setOnLoadMoreListener(this)
        refreshLayout.setOnRefreshListener(this)
        // autoRefresh fires onRefresh, so the first page loads without a pull gesture.
        refreshLayout.autoRefresh()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Reset before loading so a refresh always asks for page 1, however far paging had gone.
        pageIndex = 1
        loadData(0)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Example with totalCount 25 and page size 10: after pages 1 and 2 the adapter holds 20
        // rows, so page 3 is requested. Once that brings the count to 25, the next load-more stops
        // here.
        if (mAdapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            pageIndex++
            loadData(1)
        }
    }


    // type：0 刷新，1 加载更多
    @SuppressLint("CheckResult")
    fun loadData(type: Int) {
        // Page size is fixed at 10, and only paging fields are sent, so the request covers the
        // unfiltered list.
        val map = hashMapOf<String, Any>(Pair("pageIndex", pageIndex), Pair("pageSize", 10))
        val requestBody = EncryptedRequestBuilder.buildRequestBody(map)
        // The request runs on the IO scheduler and results arrive on the main thread.
        // bindUntilDestroy ties the subscription to this activity's lifetime.
        ApiHolder.getApi().getMaintainMerchantList(requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy()).map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<PagingBean<MerchantMaintainListBean>>>() {
                    override fun onError(e: Throwable) {
                        setRefreshState(type, false, refreshLayout)
                        if (type == 1) {
                            // Undoes the increment from onLoadMore so the failed page is retried
                            // next time.
                            pageIndex--
                        }
                    }

                    override fun onNext(t: ResponseInfo<PagingBean<MerchantMaintainListBean>>) {
                        setRefreshState(type, true, refreshLayout)
                        if (t.isSuccessResult()) {
                            val datas = t.data.datas
                            // The total is refreshed on each successful page, so the stop check in
                            // onLoadMore follows the latest server count.
                            totalCount = t.data.totalCount
                            if (type == 0) {
                                // A refresh replaces all rows. The no-data view is set here so
                                // that an empty result shows it.
                                mAdapter.setNewData(datas)
                                mAdapter.emptyView = View.inflate(activityContext, R.layout.common_no_data, null)
                            } else {
                                mAdapter.addData(datas)
                            }
                        } else if (type == 1) {
                            // A non-success response on load-more also rolls the page back. On
                            // refresh, pageIndex is already 1.
                            pageIndex--
                        }

                    }
                })
    }
}

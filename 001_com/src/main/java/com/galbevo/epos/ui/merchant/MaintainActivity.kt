/*
 * Shows a paged list of merchant maintenance records fetched ten at a time, with pull-to-refresh
 * and load-more driven by a SmartRefresh layout. init wires the adapter and listeners, then calls
 * autoRefresh, which reaches onRefresh. onRefresh resets pageIndex to 1 and loads with type 0,
 * which replaces the rows. onLoadMore advances pageIndex and loads with type 1, which appends
 * rows. pageIndex and totalCount are shared between the listeners and the response callbacks: the
 * last reported totalCount decides when load-more stops, and a failed load-more rolls pageIndex
 * back. Tapping a row opens the merchant detail screen, and the toolbar icon opens the search
 * screen.
 */
package com.galbevo.epos.ui.merchant

import com.alibaba.android.arouter.facade.annotation.Route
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
import com.galbevo.epos.R
import com.galbevo.epos.adapter.MerchantMaintainListAdapter
import com.galbevo.epos.entity.MerchantMaintainListBean
import com.galbevo.epos.net.EposNetClient
import com.galbevo.pos.entity.MerchantListBean
import com.galbevo.pos.ui.merchant.MerchantDetailActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.epos_activity_maintain.*
import org.jetbrains.anko.startActivity

@Route(path = "/epos/maintain")
class MaintainActivity : BaseActivity<BasePresenter>(), OnLoadMoreListener, OnRefreshListener{

    /**
     * One-based page number sent with each request; onLoadMore raises it before requesting and the
     * callbacks lower it again if that request fails.
     */
    private var pageIndex = 1

    /**
     * Server total from the last successful response; until one arrives it is 0, so onLoadMore
     * would treat an empty list as fully loaded.
     */
    private var totalCount = 0

    private lateinit var mAdapter: MerchantMaintainListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.epos_activity_maintain)
        // The title joins a string resource and one entry of EarningTypes.getEarningNames() with a
        // hyphen.
        setupNavigationBar(true, DensityUtil.getString(R.string.merchant_info_s) + "-" + EarningTypes.getEarningNames()[40])
        setStatusBarColor2(R.color.common_bg_white, true)

        init()
    }

    fun init(){
        findViewById<ImageView>(R.id.iv_right).setImageResource(R.drawable.common_ic_search)
        findViewById<LinearLayout>(R.id.ll_right).setOnClickListener {
            startActivity<MaintainSearchActivity>()
        }

        mAdapter = MerchantMaintainListAdapter()
        rvList.layoutManager = LinearLayoutManager(this)
        rvList.addItemDecoration(HorizontalDividerItemDecoration.Builder(this)
                .margin(DensityUtil.dp2px(15f), 0)
                .color(ContextCompat.getColor(this, R.color.common_line))
                .size(DensityUtil.dp2px(0.5f))
                .build())

        rvList.adapter = mAdapter
        // The detail screen receives a MerchantListBean, so the tapped row's fields are copied one
        // by one into a new bean passed as the "merchant" extra; a field not copied here does not
        // reach the detail screen.
        mAdapter.setOnItemClickListener { baseQuickAdapter, view, position ->
            val data = mAdapter.data[position]

            val bean = MerchantListBean()
            bean.activeStatus = data.activeStatus
            bean.activeStatusMsg = data.activeStatusMsg
            bean.merMobile = data.merMobile
            bean.merName = data.merName
            bean.merNo = data.merNo
            bean.merRemark = data.merRemark
            bean.merBuddyType = data.merBuddyType
            bean.merBuddyTypeMsg = data.merBuddyTypeMsg
            bean.merRealName = data.merRealName
            bean.productType = data.productType
            bean.productTypeMsg = data.productTypeMsg
            startActivity<MerchantDetailActivity>("merchant" to bean)
        }

        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        // The listeners are registered first so that this initial refresh reaches onRefresh and
        // loads page 1.
        refreshLayout.autoRefresh()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        loadData(0)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Compares the rows shown with the server total. For example, with totalCount 25 and 20
        // rows, page 3 is requested, but with 25 rows no request is sent and the footer shows no
        // more data.
        if (mAdapter.data.size >= totalCount){
            // 加载全部
            refreshLayout.setNoMoreData(true)
        }else{
            pageIndex += 1
            loadData(1)
        }
    }

    // type: 0 刷新, 1 加载更多
    fun loadData(type: Int){
        val params = HashMap<String, Any>()
        params["pageIndex"] = pageIndex
        params["pageSize"] = 10

        // The call runs on the io scheduler and delivers on the main thread, bindUntilDestroy ties
        // the subscription to the activity's lifetime, and ResponseCheckFunction maps the response
        // before onNext sees it.
        EposNetClient.getApiService().getMerchantMaintainList(EncryptedRequestBuilder.buildRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<PagingBean<MerchantMaintainListBean>>>() {
                    override fun onNext(t: ResponseInfo<PagingBean<MerchantMaintainListBean>>) {
                        // Finishes the refresh or load-more indicator as successful before
                        // isSuccessResult is checked, so the indicator also stops on a
                        // server-reported failure.
                        setRefreshState(type, true, refreshLayout)
                        if (t.isSuccessResult) {
                            val list = t.data.datas
                            totalCount = t.data.totalCount
                            when (type) {
                                0 -> {
                                    // A refresh replaces every row, and the no-data layout is
                                    // installed so an empty first page shows it.
                                    mAdapter.setNewData(list)
                                    mAdapter.setEmptyView(View.inflate(this@MaintainActivity, R.layout.common_no_data, null))
                                }
                                else -> mAdapter.addData(list)
                            }
                        } else if (type == 1) {
                            // Undoes the increment from onLoadMore so the next load-more asks for
                            // the same page again; a failed refresh needs no rollback because
                            // pageIndex is already 1.
                            pageIndex--
                        }
                    }

                    override fun onError(e: Throwable) {
                        // A transport error ends the indicator as failed and applies the same
                        // load-more rollback as a server-reported failure.
                        setRefreshState(type, false, refreshLayout)
                        if (type == 1) {
                            pageIndex--
                        }
                    }
                })
    }
}

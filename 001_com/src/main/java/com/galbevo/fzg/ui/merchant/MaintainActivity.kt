/*
 * Shows a paged list of merchants from queryMaintainList, ten rows per page, with pull-to-refresh
 * and load-more driven by refreshLayout. init wires the search button, list and listeners, then
 * autoRefresh leads to onRefresh, which resets pageIndex to 1 and calls loadData in replace mode.
 * onLoadMore advances pageIndex and calls loadData in append mode. pageIndex and totalCount are
 * shared between the listeners and the response callbacks: pageIndex moves forward before a
 * load-more request and moves back if that request fails. Tapping a row copies its fields into a
 * MerchantListBean and opens MerchantDetailActivity with it.
 */
package com.galbevo.fzg.ui.merchant

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.DensityUtil
import com.galbevo.commonbusiness.util.EarningTypes
import com.galbevo.fzg.R
import com.galbevo.fzg.adapter.MerchantMaintainListAdapter
import com.galbevo.fzg.entity.MerchantMaintainListBean
import com.galbevo.fzg.net.FzgApiProvider
import com.galbevo.pos.entity.MerchantListBean
import com.galbevo.pos.ui.merchant.MerchantDetailActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fzg_activity_maintain.*
import org.jetbrains.anko.startActivity

@Route(path = "/fzg/maintain")
class MaintainActivity : BaseActivity<BasePresenter>(), OnLoadMoreListener, OnRefreshListener  {
    /**
     * Page number sent with the next request; it starts at 1 and every refresh sets it back to 1.
     */
    private var pageIndex: Int = 1
    /**
     * Total row count from the last successful response; onLoadMore compares the adapter's size
     * against it to decide whether another page exists.
     */
    private var totalCount: Int = 0
    private lateinit var mAdapter: MerchantMaintainListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fzg_activity_maintain)
        // The title joins a string resource, a hyphen and one entry of
        // EarningTypes.getEarningNames().
        setupNavigationBar(true, DensityUtil.getString(R.string.merchant_info_s) + "-" + EarningTypes.getEarningNames()[75])
        setStatusBarColor2(R.color.common_bg_white, true)
        init()
    }

    fun init() {
        findViewById<ImageView>(R.id.iv_right).setImageResource(R.drawable.common_ic_search)
        // The right-hand toolbar button, shown with a search icon, opens MaintainSearchActivity.
        findViewById<LinearLayout>(R.id.ll_right).setOnClickListener {
            startActivity<MaintainSearchActivity>()
        }

        mAdapter = MerchantMaintainListAdapter()
        rvList.layoutManager = LinearLayoutManager(this)
        rvList.addItemDecoration(HorizontalDividerItemDecoration.Builder(this)
                .margin(DensityUtil.dp2px(15.0f), 0)
                .color(ContextCompat.getColor(this, R.color.common_line))
                .size(DensityUtil.dp2px(0.5f))
                .build())
        rvList.adapter = mAdapter
        mAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // Fields are copied one by one into the MerchantListBean passed under the
                // "merchant" extra, so any field not listed here does not reach
                // MerchantDetailActivity.
                val merBean = mAdapter.data[position] as MerchantMaintainListBean
                val bean = MerchantListBean()
                bean.activeStatus = merBean.activeStatus
                bean.activeStatusMsg = merBean.activeStatusMsg
                bean.merMobile = merBean.merMobile
                bean.merName = merBean.merName
                bean.merNo = merBean.merNo
                bean.merRemark = merBean.merRemark
                bean.merBuddyType = merBean.merBuddyType
                bean.merBuddyTypeMsg = merBean.merBuddyTypeMsg
                bean.merRealName = merBean.merRealName
                bean.productType = merBean.productType
                bean.productTypeMsg = merBean.productTypeMsg
                startActivity<MerchantDetailActivity>("merchant" to bean)
            }
        }
        refreshLayout.setOnLoadMoreListener(this)
        refreshLayout.setOnRefreshListener(this)
        // The listeners must be set before autoRefresh, because the automatic refresh loads the
        // first page through onRefresh.
        refreshLayout.autoRefresh()
    }

    // refreshMode: 0 = refresh (replace data), 1 = load more (append data)
    fun loadData(refreshMode: Int) {
        // The request body holds the page number and a fixed page size of 10, and
        // EncryptedRequestBuilder builds it from this map.
        val map = HashMap<String, Any>()
        map["pageIndex"] = pageIndex
        map["pageSize"] = 10
        FzgApiProvider.getApi().queryMaintainList(EncryptedRequestBuilder.buildRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<PagingBean<MerchantMaintainListBean>>>() {
                    override fun onNext(response: ResponseInfo<PagingBean<MerchantMaintainListBean>>) {
                        // setRefreshState runs for both modes before the result is checked, so the
                        // refresh layout is updated even when the server reports failure.
                        setRefreshState(refreshMode, true, refreshLayout)
                        if (response.isSuccessResult) {
                            val datas = response.data.datas
                            totalCount = response.data.totalCount
                            if (refreshMode == 0) {
                                // A refresh replaces all rows. The empty view is set here so that
                                // an empty first page shows the no-data layout.
                                mAdapter.setNewData(datas)
                                mAdapter.emptyView = View.inflate(activityContext, R.layout.common_no_data, null)
                            } else {
                                mAdapter.addData(datas)
                            }
                        } else if (refreshMode == 1) {
                            // A failed load-more undoes the increment made in onLoadMore, so the
                            // next attempt asks for the same page. For example, page 3 fails,
                            // pageIndex goes back to 2, and the next scroll requests 3 again. A
                            // failed refresh needs no rollback because onRefresh sets pageIndex to
                            // 1.
                            pageIndex--
                        }
                    }

                    override fun onError(throwable: Throwable) {
                        setRefreshState(refreshMode, false, refreshLayout)
                        if (refreshMode == 1) {
                            pageIndex--
                        }
                    }
                })
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Example: with totalCount 25 and 20 rows loaded, page 3 is requested. It adds 5 rows, so
        // the next call sees 25 >= 25 and marks no more data.
        if (mAdapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            pageIndex++
            loadData(1)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        loadData(0)
    }
}

/*
 * Searches maintained merchants by a typed query, shows the results as a paged list with
 * load-more, and opens a detail screen for a tapped row. A click on the right-side control calls
 * loadData with type 2, which resets paging and replaces the rows. onLoadMore calls it with type
 * 1, which appends the next page. Both read the current search text on every call, so editing the
 * field between pages changes the query used for the next page. Pull-to-refresh is disabled, and
 * pageIndex and totalCount carry paging state between calls.
 */
package com.galbevo.xpos.ui.merchant

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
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
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.pos.entity.MerchantListBean
import com.galbevo.pos.ui.merchant.MerchantDetailActivity
import com.galbevo.xpos.R
import com.galbevo.xpos.adapter.MerchantMaintainListAdapter
import com.galbevo.xpos.entity.MerchantMaintainListBean
import com.galbevo.xpos.net.ApiHolder
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.xpos_activity_maintain_search.*
import org.jetbrains.anko.startActivity

class MaintainSearchActivity : BaseActivity<BasePresenter>(), OnLoadMoreListener {

    private lateinit var mAdapter: MerchantMaintainListAdapter
    /**
     * Page last requested for the current query. A new search sets it back to 1.
     */
    private var pageIndex = 1
    /**
     * Total matches reported by the last successful response. onLoadMore compares it with the
     * adapter's row count to end paging.
     */
    private var totalCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.xpos_activity_maintain_search)
        setStatusBarColor2(R.color.common_bg_white, true)
        init()
    }

    fun init() {
        mAdapter = MerchantMaintainListAdapter()
        rvList.layoutManager = LinearLayoutManager(activityContext)
        rvList.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(activityContext)
                .margin(DensityUtil.dp2px(15f), 0)
                .color(ContextCompat.getColor(activityContext, R.color.common_line)).size(DensityUtil.dp2px(0.5f)).build()
        )
        rvList.adapter = mAdapter
        // Copies the row into the MerchantListBean form that the detail screen reads from the
        // "merchant" extra.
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
        // The refresh gesture is off, so a new query comes only from the search control.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.autoRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // With totalCount 0 before any search, the first load-more finds 0 >= 0 and marks no more
        // data. A new search clears that flag again.
        if (mAdapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            pageIndex++
            loadData(1)
        }
    }

    /**
     * Dispatches clicks by view ids from the pos module's R class. Back closes the screen, and the
     * right-side control starts a new search.
     */
    fun onClick(view: View) {
        when (view.id) {
            com.galbevo.pos.R.id.ll_back -> {
                finish()
            }
            com.galbevo.pos.R.id.ll_right -> {
                loadData(2)
            }
        }
    }

    // type：2 搜索，1 加载更多
    @SuppressLint("CheckResult")
    fun loadData(type: Int) {
        val searchMsg = etSearch.text.toString()
        // An empty query sends no request and leaves the paging state and the current rows
        // untouched.
        if (TextUtils.isEmpty(searchMsg)) {
            ToastUtil.showLong("")
            return
        }
        // A new search starts again at page 1 and clears the no-more-data flag that an earlier
        // query's last page may have set.
        if (type == 2) {
            pageIndex = 1
            refreshLayout.setNoMoreData(false)
        }
        // The query is sent as searchMsg alongside the paging fields, with 10 rows per page.
        val map = hashMapOf<String, Any>(Pair("pageIndex", pageIndex), Pair("pageSize", 10), Pair("searchMsg", searchMsg))
        val requestBody = EncryptedRequestBuilder.buildRequestBody(map)
        // Only a new search shows the loading indicator; load-more does not.
        if (type == 2) showLoading()
        ApiHolder.getApi().getMaintainMerchantList(requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy()).map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<PagingBean<MerchantMaintainListBean>>>() {
                    override fun onError(e: Throwable) {
                        setRefreshState(type, false, refreshLayout)
                        // hideLoading runs for every type, including load-more, where no indicator
                        // was shown.
                        hideLoading()
                        if (type == 1) {
                            // Rolls back the increment from onLoadMore so the same page is
                            // requested again.
                            pageIndex--
                        }
                    }

                    override fun onNext(t: ResponseInfo<PagingBean<MerchantMaintainListBean>>) {
                        setRefreshState(type, true, refreshLayout)
                        hideLoading()
                        if (t.isSuccessResult()) {
                            val datas = t.data.datas
                            totalCount = t.data.totalCount
                            when (type) {
                                2 -> {
                                    // A new search replaces earlier rows. Setting the no-data view
                                    // here makes a query with no matches show it.
                                    mAdapter.setNewData(datas)
                                    mAdapter.emptyView = View.inflate(activityContext, R.layout.common_no_data, null)
                                }
                                1 -> {
                                    mAdapter.addData(datas)
                                }
                            }
                        } else if (type == 1) {
                            // A non-success response on load-more also rolls the page back. For a
                            // new search, pageIndex is already 1.
                            pageIndex--
                        }
                    }
                })
    }
}

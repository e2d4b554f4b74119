/*
 * Searches merchants by the name typed into etSearch, using the same queryAssistSpreadMerchant
 * endpoint. Pull-to-refresh is turned off and only load-more is enabled. A search from ll_right
 * (refreshType 2) resets to page 1, clears the no-more-data flag, calls showLoading and replaces
 * the list. Load more (refreshType 1) moves pageIndex forward and appends. pageIndex and
 * totalCount are shared across calls, which is why a new search resets them before paging
 * continues. Tapping a row opens the merchant detail screen with a MerchantListBean built from
 * that row.
 */
package com.galbevo.bpos2022.ui.merchant

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.galbevo.bpos2022.R
import com.galbevo.bpos2022.adapter.MerchantMaintainListAdapter
import com.galbevo.bpos2022.entity.MerchantListPagingBean
import com.galbevo.bpos2022.entity.MerchantMaintainListBean
import com.galbevo.bpos2022.net.BuddyApiHolder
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
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.bpos2022_activity_maintain_search.*
import org.jetbrains.anko.startActivity
import java.util.HashMap

class MaintainSearchActivity : BaseActivity<BasePresenter>(), OnLoadMoreListener {

    /**
     * Each successful reply sets this, and onLoadMore compares the adapter's size against it.
     */
    var totalCount = 0
    /**
     * Pages are numbered from 1, and each new search resets this to 1.
     */
    var pageIndex = 1
    private lateinit var adapter: MerchantMaintainListAdapter

    private fun init() {
        adapter = MerchantMaintainListAdapter()
        rvList.layoutManager = LinearLayoutManager(activityContext)
        rvList.addItemDecoration(HorizontalDividerItemDecoration.Builder(activityContext).run {
            margin(DensityUtil.dp2px(15f), 0)
            // The !! throws if activityContext is null. init is only called from onCreate, after
            // setContentView.
            color(ContextCompat.getColor(activityContext!!, R.color.common_line))
            size(DensityUtil.dp2px(0.5f))
            build()
        })
        rvList.adapter = adapter

        // Copies the row into the MerchantListBean that is passed as the "merchant" extra.
        adapter.setOnItemClickListener { _, _, position ->
            val bean = adapter.data[position]
            val b = MerchantListBean()
            b.activeStatus = bean.activeStatus
            b.activeStatusMsg = bean.activeStatusMsg
            b.merMobile = bean.merMobile
            b.merName = bean.merName
            b.merNo = bean.merNo
            b.merRemark = bean.merRemark
            b.merBuddyType = bean.merBuddyType
            b.merBuddyTypeMsg = bean.merBuddyTypeMsg
            b.merRealName = bean.merRealName
            b.productType = bean.productType
            b.productTypeMsg = bean.productTypeMsg
            startActivity<MerchantDetailActivity>("merchant" to b)
        }

        refreshLayout.setOnLoadMoreListener(this)
        refreshLayout.setEnableRefresh(false)
        refreshLayout.autoRefresh()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bpos2022_activity_maintain_search)
        setStatusBarColor2(R.color.common_bg_white, true)
        init()
    }

    /**
     * Dispatches on ids from the pos module's R class: back closes the screen, and ll_right starts
     * a fresh search.
     */
    fun onClick(v: View) {
        when (v.id) {
            com.galbevo.pos.R.id.ll_back -> this.finish()
            com.galbevo.pos.R.id.ll_right -> searchMerchants(2)
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // This uses the same stop rule as the merchant tabs. For example, with totalCount 12 and
        // 10 per page, paging stops once the second page brings the list to 12.
        if (adapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            pageIndex++
            searchMerchants(1)
        }
    }

    private fun searchMerchants(refreshType: Int) {
        // The name is checked on every call, including load more, so clearing the field blocks any
        // further requests.
        val merName = etSearch.text.toString()
        if (TextUtils.isEmpty(merName)) {
            ToastUtil.showLong("")
            return
        }
        // A new search starts again from page 1 and re-enables load more, which an earlier search
        // may have switched off.
        if (refreshType == 2) {
            pageIndex = 1
            refreshLayout.setNoMoreData(false)
        }
        val map = HashMap<String, Any>()
        map["pageIndex"] = pageIndex
        map["pageSize"] = 10
        map["searchMsg"] = merName
        // Only a new search calls showLoading; load more does not.
        if (refreshType == 2) {
            showLoading()
        }
        BuddyApiHolder.getService().queryAssistSpreadMerchant(EncryptedRequestBuilder.buildRequestBody(map)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(bindUntilDestroy()).map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<MerchantListPagingBean>>() {
                    override fun onNext(t: ResponseInfo<MerchantListPagingBean>) {
                        setRefreshState(refreshType, true, refreshLayout)
                        // hideLoading runs on every reply and every error, including load-more
                        // calls that never called showLoading.
                        hideLoading()
                        if (t.isSuccessResult()) {
                            val list = t.data.datas
                            totalCount = t.data.totalCount
                            // refreshType 2 replaces the list and sets the empty view, so a search
                            // with no hits shows it. refreshType 1 appends.
                            if (refreshType == 2) {
                                adapter.setNewData(list)
                                adapter.setEmptyView(View.inflate(activityContext, R.layout.common_no_data, null))
                            } else if (refreshType == 1) {
                                adapter.addData(list)
                            }
                        } else if (refreshType == 1) {
                            // The page number is rolled back so the next pull requests the same
                            // page again.
                            pageIndex--
                        }
                    }

                    override fun onError(e: Throwable) {
                        // Errors roll back a load-more page in the same way. A failed new search
                        // leaves the previous list on screen.
                        setRefreshState(refreshType, false, refreshLayout)
                        hideLoading()
                        if (refreshType == 1) {
                            pageIndex--
                        }
                    }
                })
    }
}

/*
 * Searches merchants by the text in etSearch and shows the matches in pages of 10, reusing the
 * same list adapter and detail navigation as the tab screen. A click on ll_right starts a new
 * search in mode 2: it resets paging, clears the no-more-data flag and shows a loading indicator.
 * Load-more then fetches later pages in mode 1. pageIndex and totalCount hold the paging state
 * between these calls and the response callbacks.
 */
package com.galbevo.kssbpos.ui.merchant

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.DensityUtil
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.kssbpos.R
import com.galbevo.kssbpos.adapter.MerchantMaintainListAdapter
import com.galbevo.kssbpos.entity.MerchantListPagingBean
import com.galbevo.kssbpos.entity.MerchantMaintainListBean
import com.galbevo.kssbpos.net.ApiProvider
import com.galbevo.pos.entity.MerchantListBean
import com.galbevo.pos.ui.merchant.MerchantDetailActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.kssbpos_activity_maintain_search.*
import org.jetbrains.anko.intentFor

/**
 * Implements only load-more. Pull-to-refresh is switched off in init.
 */
class MaintainSearchActivity : BaseActivity<BasePresenter>(), OnLoadMoreListener {

    private lateinit var mAdapter: MerchantMaintainListAdapter

    private var totalCount = 0
    private var pageIndex = 1

    /**
     * Uses the same end check as the tab fragment: once the loaded row count reaches the server's
     * totalCount, no further page is requested.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (mAdapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            pageIndex++
            searchMerchants(1)
        }
    }

    // mode: 1 = load more, 2 = new search
    fun searchMerchants(mode: Int) {
        // Every request, including load-more, reads the current text, so editing the field between
        // pages changes the query for the next page.
        val searchMsg = etSearch.text.toString()
        // Blank input stops here with a toast, and no request is sent.
        if (TextUtils.isEmpty(searchMsg)) {
            ToastUtil.showLong("")
            return
        }

        val map = HashMap<String, Any>()
        map["pageIndex"] = pageIndex
        map["pageSize"] = 10
        map["searchMsg"] = searchMsg
        // Only a new search shows the blocking loader. Both callbacks call hideLoading, so it is
        // cleared on success and on error.
        if (mode == 2) {
            showLoading()
        }
        ApiProvider.getTradeApi().getMerchantList(EncryptedRequestBuilder.buildRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<MerchantListPagingBean>>() {

                    override fun onNext(t: ResponseInfo<MerchantListPagingBean>) {
                        setRefreshState(mode, true, refreshLayout)
                        hideLoading()
                        if (t.isSuccessResult) {
                            val datas = t.getData().datas
                            totalCount = t.getData().totalCount
                            // Mode 2 replaces the list and sets the empty view. Mode 1 appends the
                            // next page.
                            if (mode == 2) {
                                mAdapter.setNewData(datas)
                                mAdapter.setEmptyView(View.inflate(activityContext, R.layout.common_no_data, null))
                            } else if (mode == 1) {
                                mAdapter.addData(datas)
                            }
                        } else if (mode == 1) {
                            pageIndex--
                        }
                    }
                    override fun onError(e: Throwable) {
                        setRefreshState(mode, false, refreshLayout)
                        hideLoading()
                        if (mode == 1) {
                            pageIndex--
                        }
                    }
                })
    }

    private fun init() {
        mAdapter = MerchantMaintainListAdapter()
        rvList.layoutManager = LinearLayoutManager(activityContext)
        val builder = HorizontalDividerItemDecoration.Builder(activityContext)
        builder.margin(DensityUtil.dp2px(15f), 0)
        builder.color(ContextCompat.getColor(activityContext!!, R.color.common_line))
        builder.size(DensityUtil.dp2px(0.5f))
        rvList.addItemDecoration(builder.build())
        rvList.adapter = mAdapter
        // Builds the same MerchantListBean copy as the tab fragment before opening the detail
        // screen with the "merchant" extra.
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.data[position] as MerchantMaintainListBean
            val bean = MerchantListBean()
            bean.activeStatus = item.activeStatus
            bean.activeStatusMsg = item.activeStatusMsg
            bean.merMobile = item.merMobile
            bean.merName = item.merName
            bean.merNo = item.merNo
            bean.merRemark = item.merRemark
            bean.merBuddyType = item.merBuddyType
            bean.merBuddyTypeMsg = item.merBuddyTypeMsg
            bean.merRealName = item.merRealName
            bean.productType = item.productType
            bean.productTypeMsg = item.productTypeMsg

            startActivity(intentFor<MerchantDetailActivity>("merchant" to bean))
        }
        refreshLayout.setOnLoadMoreListener(this)
        // Refresh is disabled because results come only from an explicit search.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.autoRefresh()
    }

    /**
     * The ids come from the com.galbevo.pos R class and not from this module's R.
     */
    fun onClick(v: View) {
        when (v.id) {
            com.galbevo.pos.R.id.ll_back -> {
                finish()
            }
            com.galbevo.pos.R.id.ll_right -> {
                // Resetting to page 1 and clearing the no-more-data flag lets a new query page
                // from the start, even after an earlier search reached its end.
                pageIndex = 1
                refreshLayout.setNoMoreData(false)
                searchMerchants(2)
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.kssbpos_activity_maintain_search)
        setStatusBarColor2(R.color.common_bg_white, true)

        // Runs after setContentView because init reaches the list and refresh views through
        // synthetic properties.
        init()
    }
}

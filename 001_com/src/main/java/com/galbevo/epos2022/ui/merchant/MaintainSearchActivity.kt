/*
 * Searches merchants by the keyword in etSearch, using the same paged list endpoint as
 * MaintainFragment but with no type filter. A tap on ll_right starts a new search in mode 2,
 * showing a loading indicator and replacing the list. Load-more uses mode 1 to append the next
 * page and rolls pageIndex back on failure. Pull-to-refresh is disabled, so only the search button
 * restarts the list. Tapping a row opens MerchantDetailActivity with the row's fields copied.
 */
package com.galbevo.epos2022.ui.merchant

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
import com.galbevo.epos2022.R
import com.galbevo.epos2022.adapter.MerchantMaintainListAdapter
import com.galbevo.epos2022.entity.MerchantListPagingBean
import com.galbevo.epos2022.entity.MerchantMaintainListBean
import com.galbevo.epos2022.net.EposV2NetClient
import com.galbevo.pos.entity.MerchantListBean
import com.galbevo.pos.ui.merchant.MerchantDetailActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.epos2022_activity_maintain_search.*
import org.jetbrains.anko.startActivity

class MaintainSearchActivity : BaseActivity<BasePresenter>(), OnLoadMoreListener {

    private lateinit var adapter: MerchantMaintainListAdapter
    /**
     * The server total from the last successful search. Load-more stops once the adapter holds
     * this many rows.
     */
    private var totalCount = 0
    /**
     * The 1-based page last requested. onClick resets it to 1 for each new search.
     */
    var pageIndex = 1

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // For example, a total of 15 stops after pages 1 and 2 (10+5 rows).
        if (adapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            pageIndex += 1
            loadData(1)
        }
    }

    private fun loadData(mode: Int) {

        // The keyword is read again on every call, so a load-more sends whatever the field holds
        // at that moment.
        val key = etSearch.text.toString()
        // An empty keyword shows a toast and sends no request.
        if (TextUtils.isEmpty(key)) {
            ToastUtil.showLong("")
            return
        }

        val map = HashMap<String, Any>().apply {
            this["pageIndex"] = pageIndex
            this["pageSize"] = 10
            // The search text is the only filter; no merchantType is sent, so results span all
            // types.
            this["searchMsg"] = key
        }

        // Only a new search shows the loading indicator, but both callbacks call hideLoading for
        // every mode.
        if (mode == 2) {
            showLoading()
        }
        EposV2NetClient.getApiService().getMerchantMaintainList(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<MerchantListPagingBean>>() {

                override fun onNext(t: ResponseInfo<MerchantListPagingBean>) {
                    setRefreshState(mode, true, refreshLayout)
                    hideLoading()
                    if (t.isSuccessResult) {
                        val list = t.data.datas
                        totalCount = t.data.totalCount
                        // Mode 2 replaces the list and mode 1 appends to it. Any other mode only
                        // updates totalCount.
                        if (mode == 2) {
                            adapter.setNewData(list)
                            adapter.emptyView = View.inflate(this@MaintainSearchActivity, R.layout.common_no_data, null)
                        } else if (mode == 1) {
                            adapter.addData(list)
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

        adapter = MerchantMaintainListAdapter()
        // Uses the same list setup as MaintainFragment: 15dp side margins and 0.5dp dividers.
        rvList.layoutManager = LinearLayoutManager(this)
        val divider = HorizontalDividerItemDecoration.Builder(this)
            .margin(DensityUtil.dp2px(15f), 0)
            .color(ContextCompat.getColor(this, R.color.common_line))
            .size(DensityUtil.dp2px(0.5f))
            .build()
        rvList.addItemDecoration(divider)
        rvList.adapter = adapter
        // The cast assumes every row is a MerchantMaintainListBean. The fields are copied into the
        // bean MerchantDetailActivity expects.
        adapter.setOnItemClickListener { _, _, position ->
            val bean = adapter.data[position] as MerchantMaintainListBean
            val merBean = MerchantListBean().apply {
                activeStatus = bean.activeStatus
                activeStatusMsg = bean.activeStatusMsg
                merMobile = bean.merMobile
                merName = bean.merName
                merNo = bean.merNo
                merRemark = bean.merRemark
                merBuddyType = bean.merBuddyType
                merBuddyTypeMsg = bean.merBuddyTypeMsg
                merRealName = bean.merRealName
                productType = bean.productType
                productTypeMsg = bean.productTypeMsg
            }
            startActivity<MerchantDetailActivity>("merchant" to merBean)
        }
        refreshLayout.apply {
            setOnLoadMoreListener(this@MaintainSearchActivity)
            // Refreshing is turned off, so rows arrive only through the search button and
            // load-more.
            setEnableRefresh(false)
            autoRefresh()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // init needs this layout, because rvList, refreshLayout and etSearch are synthetic view
        // references.
        setContentView(R.layout.epos2022_activity_maintain_search)
        setStatusBarColor2(R.color.common_bg_white, true)
        init()
    }

    /**
     * Dispatches by view id, using ids from the com.galbevo.pos R class. Other ids are ignored.
     */
    fun onClick(view: View) {
        when (view.id) {
            com.galbevo.pos.R.id.ll_back -> {
                finish()
            }

            com.galbevo.pos.R.id.ll_right -> {
                // a new search starts from the first page
                pageIndex = 1
                // If an earlier search reached its end and set no more data, clearing the flag
                // lets load-more run for the new results.
                refreshLayout.setNoMoreData(false)
                loadData(2)
            }

            else -> {}
        }
    }

}

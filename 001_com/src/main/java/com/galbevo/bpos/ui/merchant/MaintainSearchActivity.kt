/*
 * Searches merchants by the text in etSearch and lists the matches with paged load-more through
 * the same getMerchantList call the tab fragments use. The right-hand action starts a new search
 * from page 1 with a loading indicator and replaces the list, while load-more advances pageIndex
 * and appends, rolling back on failure. Pull-to-refresh is disabled, so type 2 (new search) and
 * type 1 (load-more) are the two request kinds handled on success. Tapping a result opens
 * MerchantDetailActivity with a MerchantListBean copied from the row.
 */
package com.galbevo.bpos.ui.merchant

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galbevo.bpos.R
import com.galbevo.bpos.adapter.MerchantMaintainListAdapter
import com.galbevo.bpos.entity.MerchantListPagingBean
import com.galbevo.bpos.entity.MerchantMaintainListBean
import com.galbevo.bpos.net.BposApiHolder
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.DensityUtil
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.pos.entity.MerchantListBean
import com.galbevo.pos.ui.merchant.MerchantDetailActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.intentFor

class MaintainSearchActivity : BaseActivity<BasePresenter>(), OnLoadMoreListener {

    private lateinit var adapter: MerchantMaintainListAdapter
    private var totalCount = 0
    /**
     * Next page to request; each new search resets it to 1, and a failed load-more decrements it
     * again.
     */
    private var pageIndex = 1

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Same end-of-list test as the tab fragment: no request is sent once the loaded rows reach
        // the total from the last response.
        if (adapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            pageIndex++
            search(1)
        }
    }

    private fun search(type: Int) {
        val etSearch = findViewById<EditText>(R.id.etSearch)
        val searchString = etSearch.text.toString()
        // Blank input shows a toast and returns before any request is made, without calling
        // setRefreshState or touching the list.
        if (TextUtils.isEmpty(searchString)) {
            ToastUtil.showLong("")
            return
        }
        val mapParam = HashMap<String, Any>()
        mapParam["pageIndex"] = pageIndex
        mapParam["pageSize"] = 10
        // The search text is sent as searchMsg along with the page values; no merchantType filter
        // is added here.
        mapParam["searchMsg"] = searchString
        // Only a new search shows the loading indicator, and both outcome callbacks hide it again.
        if (type == 2) {
            showLoading()
        }
        BposApiHolder.getApi().getMerchantList(EncryptedRequestBuilder.buildRequestBody(mapParam))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<MerchantListPagingBean>>() {
                    override fun onNext(t: ResponseInfo<MerchantListPagingBean>) {
                        setRefreshState(type, true, findViewById(R.id.refreshLayout))
                        hideLoading()
                        if (t.isSuccessResult()) {
                            val datas = t.data.datas
                            totalCount = t.data.totalCount
                            // Type 2 replaces the list and installs the empty view, and type 1
                            // appends; any other type updates totalCount but leaves the rows
                            // unchanged.
                            if (type == 2) {
                                adapter.setNewData(datas)
                                adapter.setEmptyView(View.inflate(getActivityContext(), R.layout.common_no_data, null))
                            } else if (type == 1) {
                                adapter.addData(datas)
                            }
                        } else if (type == 1) {
                            pageIndex--
                        }
                    }

                    override fun onError(e: Throwable) {
                        setRefreshState(type, false, findViewById(R.id.refreshLayout))
                        hideLoading()
                        // Rolls back the load-more increment; for example, page 3 failing returns
                        // pageIndex to 2 so the next load-more retries page 3.
                        if (type == 1) {
                            pageIndex--
                        }
                    }

                })
    }

    private fun init() {
        adapter = MerchantMaintainListAdapter()
        findViewById<RecyclerView>(R.id.rvList).layoutManager = LinearLayoutManager(getActivityContext())
        findViewById<RecyclerView>(R.id.rvList).addItemDecoration(HorizontalDividerItemDecoration.Builder(getActivityContext())
                .margin(DensityUtil.dp2px(15f), 0)
                .color(ContextCompat.getColor(getActivityContext()!!, R.color.common_line))
                .size(DensityUtil.dp2px(0.5f)).build())
        findViewById<RecyclerView>(R.id.rvList).adapter = adapter
        // Same row-to-MerchantListBean copy as in MaintainFragment, passed under the "merchant"
        // extra.
        adapter.setOnItemClickListener { _, _, position ->
            val temp = adapter.data[position] as MerchantMaintainListBean
            val merchantListBean = MerchantListBean()
            merchantListBean.apply {
                activeStatus = temp.activeStatus
                activeStatusMsg = temp.activeStatusMsg
                merMobile = temp.merMobile
                merName = temp.merName
                merNo = temp.merNo
                merRemark = temp.merRemark
                merBuddyType = temp.merBuddyType
                merBuddyTypeMsg = temp.merBuddyTypeMsg
                merRealName = temp.merRealName
                productType = temp.productType
                productTypeMsg = temp.productTypeMsg
            }
            startActivity(intentFor<MerchantDetailActivity>("merchant" to merchantListBean))
        }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(this)
        // Refresh is turned off so pulling down does nothing; results only arrive through the
        // right-hand action or load-more.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
    }

    /**
     * Handles the back and right-hand action views by id, using ids from the com.galbevo.pos R
     * class rather than this module's.
     */
    fun onClick(view: View) {
        when (view.id) {
            com.galbevo.pos.R.id.ll_back -> {
                finish()
            }
            com.galbevo.pos.R.id.ll_right -> {
                // a new search starts again from the first page
                pageIndex = 1
                // Clears the no-more-data state a previous search may have set, so load-more works
                // again for the new results.
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(false)
                search(2)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bpos_activity_maintain_search)
        setStatusBarColor2(R.color.common_bg_white,true)
        init()
    }
}

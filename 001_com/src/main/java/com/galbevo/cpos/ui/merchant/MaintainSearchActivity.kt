/*
 * Searches merchant maintenance records by the entered text and lists the results with load-more
 * paging, opening a merchant's detail screen when a row is tapped. onClick starts a new search
 * with loadData(2) or closes the screen, and onLoadMore asks for the next page with loadData(1).
 * loadData reads etSearch on every call, so a load-more uses whatever text is in the box at that
 * moment, which need not be the text of the first search. pageIndex and totalCount carry the
 * paging state from one call to the next.
 */
package com.galbevo.cpos.ui.merchant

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
import com.galbevo.cpos.R
import com.galbevo.cpos.adapter.MerchantMaintainListAdapter
import com.galbevo.cpos.entity.MerchantMaintainListBean
import com.galbevo.cpos.net.CposApiProvider
import com.galbevo.pos.entity.MerchantListBean
import com.galbevo.pos.ui.merchant.MerchantDetailActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.cpos_activity_maintain_search.*
import org.jetbrains.anko.startActivity

class MaintainSearchActivity : BaseActivity<BasePresenter>(), OnLoadMoreListener {

    private lateinit var mAdapter: MerchantMaintainListAdapter
    private var totalCount = 0
    /**
     * One-based page to request; a new search resets it to 1.
     */
    private var pageIndex = 1

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Compares loaded rows with the server's totalCount: 20 of 20 stops paging, while 10 of 20
        // asks for page 2.
        if (mAdapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            ++pageIndex
            loadData(1)
        }
    }

    // loadType: 1 = load more, 2 = new search
    fun loadData(loadType: Int) {
        val words = etSearch.text.toString()
        // Blank search text ends the call after a toast, before any paging state changes or any
        // request is sent.
        if (TextUtils.isEmpty(words)) {
            ToastUtil.showLong("")
            return
        }
        // A new search starts from page 1 and clears an earlier no-more-data flag, so load-more
        // works again for the new results.
        if (loadType == 2) {
            pageIndex = 1
            refreshLayout.setNoMoreData(false)
        }
        val map = HashMap<String, Any?>()
        map["pageIndex"] = pageIndex
        map["pageSize"] = 10
        map["searchMsg"] = words
        // Only a new search shows the loading dialog; a load-more shows none here.
        if (loadType == 2) {
            showLoading()
        }

        CposApiProvider.getService().getMerchantMaintainList(EncryptedRequestBuilder.buildRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<PagingBean<MerchantMaintainListBean>>>() {
                    override fun onNext(t: ResponseInfo<PagingBean<MerchantMaintainListBean>>) {
                        // Both the indicator and the loading dialog are cleared before the result
                        // check, on success and on a rejected result alike.
                        setRefreshState(loadType, true, refreshLayout)
                        hideLoading()
                        if (t.isSuccessResult()) {
                            val datas = t.data.datas
                            totalCount = t.data.totalCount
                            // A new search replaces the rows and sets the no-data view, while a
                            // load-more appends to them.
                            when (loadType) {
                                2 -> {
                                    mAdapter.setNewData(datas)
                                    mAdapter.emptyView = View.inflate(activityContext, R.layout.common_no_data, null)
                                }
                                1 -> {
                                    mAdapter.addData(datas)
                                }
                            }
                        } else if (loadType == 1) {
                            // A rejected or failed load-more rolls back onLoadMore's increment, so
                            // page 3 goes back to 2 and is asked for again next time.
                            pageIndex--
                        }
                    }

                    override fun onError(e: Throwable) {
                        setRefreshState(loadType, false, refreshLayout)
                        hideLoading()
                        if (loadType == 1) {
                            pageIndex--
                        }
                    }
                })
    }

    fun init() {
        mAdapter = MerchantMaintainListAdapter()
        rvList.layoutManager = LinearLayoutManager(activityContext)
        rvList.addItemDecoration(HorizontalDividerItemDecoration.Builder(activityContext).margin(DensityUtil.dp2px(15f), 0).color(ContextCompat.getColor(activityContext, R.color.common_line)).size(DensityUtil.dp2px(0.5f)).build())
        rvList.adapter = mAdapter
        // Passes the tapped row to MerchantDetailActivity as a MerchantListBean under the key
        // "merchant", as the list screen does.
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.data[position]
            val bean = MerchantListBean().apply {
                activeStatus = item.activeStatus
                activeStatusMsg = item.activeStatusMsg
                merMobile = item.merMobile
                merName = item.merName
                merNo = item.merNo
                merRemark = item.merRemark
                merBuddyType = item.merBuddyType
                merBuddyTypeMsg = item.merBuddyTypeMsg
                merRealName = item.merRealName
                productType = item.productType
                productTypeMsg = item.productTypeMsg
            }
            startActivity<MerchantDetailActivity>("merchant" to bean)
        }
        refreshLayout.setOnLoadMoreListener(this)
        // Pull-to-refresh is off, so a new search can only come through onClick.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.autoRefresh()
    }

    /**
     * Handles clicks on the back view and the right-hand bar view, whose ids come from
     * com.galbevo.pos.R.
     */
    fun onClick(v: View) {
        when (v.id) {
            com.galbevo.pos.R.id.ll_back -> finish()
            com.galbevo.pos.R.id.ll_right -> {
                loadData(2)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cpos_activity_maintain_search)
        setStatusBarColor2(R.color.common_bg_white, true)
        init()
    }
}

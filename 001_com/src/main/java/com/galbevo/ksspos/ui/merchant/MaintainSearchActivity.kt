/*
 * Searches maintained merchants by keyword and shows the matches in a paged list, ten rows per
 * request. The search button in onClick starts a new search (mode 2), which resets paging, clears
 * the no-more-data flag and shows a loading dialog. onLoadMore fetches the next page (mode 1).
 * searchMerchants reads the keyword from etSearch on every call, so a later page uses whatever
 * text is in the box at that moment. Responses replace or append adapter data and keep totalCount
 * current, and a failed load-more rolls pageIndex back.
 */
package com.galbevo.ksspos.ui.merchant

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
import com.galbevo.ksspos.R
import com.galbevo.ksspos.adapter.MerchantMaintainListAdapter
import com.galbevo.ksspos.entity.MerchantMaintainListBean
import com.galbevo.ksspos.net.KssApiProvider
import com.galbevo.pos.entity.MerchantListBean
import com.galbevo.pos.ui.merchant.MerchantDetailActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.ksspos_activity_maintain_search.*
import org.jetbrains.anko.startActivity

/**
 * 类描述：商户维护搜索界面
 */
class MaintainSearchActivity : BaseActivity<BasePresenter>(), OnLoadMoreListener {

    /**
     * Page counter shared by onLoadMore and searchMerchants; a new search resets it to 1.
     */
    private var pageIndex = 1
    /**
     * Total matches from the last successful search response; onLoadMore compares the adapter size
     * against it.
     */
    private var totalCount = 0

    private lateinit var mAdapter: MerchantMaintainListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ksspos_activity_maintain_search)
        setStatusBarColor2(R.color.common_bg_white, true)
        init()
    }

    private fun init() {
        mAdapter = MerchantMaintainListAdapter()
        rvList.layoutManager = LinearLayoutManager(activityContext)
        rvList.addItemDecoration(HorizontalDividerItemDecoration.Builder(activityContext).margin(DensityUtil.dp2px(15f), 0).color(ContextCompat.getColor(activityContext!!, R.color.common_line)).size(DensityUtil.dp2px(0.5f)).build())
        rvList.adapter = mAdapter
        // The tapped row is copied field by field into the bean type that the detail screen
        // expects under "merchant".
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.data[position]
            val merchant = MerchantListBean().apply {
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
            startActivity<MerchantDetailActivity>("merchant" to merchant)
        }
        refreshLayout.setOnLoadMoreListener(this)
        // Pull-to-refresh is switched off and no refresh listener is set, so requests come only
        // from the search button and load-more.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.autoRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Example: 10 matches shown and totalCount 14, so page 2 is fetched. With 14 shown, the
        // footer is marked no more data instead.
        if (mAdapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            pageIndex++
            searchMerchants(1)
        }
    }

    // mode: 1 = load more, 2 = new search
    private fun searchMerchants(mode: Int) {
        // The keyword is read fresh on each call, including load-more, rather than kept from the
        // last search.
        val content = etSearch.text.toString()
        // An empty keyword shows a toast and sends no request.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showLong("")
            return
        }
        if (mode == 2) {
            // A new search starts from page 1 and clears the no-more-data flag that an earlier
            // search may have set.
            pageIndex = 1
            refreshLayout.setNoMoreData(false)
        }
        // The request carries the page number, the fixed page size of 10 and the keyword.
        val map = hashMapOf<String, Any>("pageIndex" to pageIndex)
        map["pageSize"] = 10
        map["searchMsg"] = content
        // Only a new search shows the loading dialog; load-more relies on the refresh layout's
        // footer.
        if (mode == 2) {
            showLoading()
        }

        KssApiProvider.getKssApiService().getMerchantMaintainList(EncryptedRequestBuilder.buildRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<PagingBean<MerchantMaintainListBean>>>() {
                    override fun onNext(t: ResponseInfo<PagingBean<MerchantMaintainListBean>>) {
                        // Both the footer animation and the loading dialog are closed before the
                        // result is checked, so neither stays open on a non-success response.
                        setRefreshState(mode, true, refreshLayout)
                        hideLoading()
                        if (t.isSuccessResult()) {
                            val list = t.data.datas
                            totalCount = t.data.totalCount
                            // Mode 2 replaces the list and attaches the no-data view; mode 1
                            // appends the page.
                            if (mode == 2) {
                                mAdapter.setNewData(list)
                                mAdapter.emptyView = View.inflate(activityContext, R.layout.common_no_data, null)
                            } else if (mode == 1) {
                                mAdapter.addData(list)
                            }
                        } else if (mode == 1) {
                            // Gives back the page number taken by onLoadMore so a retry asks for
                            // the same page.
                            pageIndex--
                        }
                    }
                    // On failure both indicators are closed, and a failed load-more gives back its
                    // page number.
                    override fun onError(e: Throwable) {
                        setRefreshState(mode, false, refreshLayout)
                        hideLoading()
                        if (mode == 1) {
                            pageIndex--
                        }
                    }
                })
    }

    /**
     * Clicks are dispatched by view id; the ids come from the com.galbevo.pos module's R, not this
     * module's.
     */
    fun onClick(v: View) {
        when (v.id) {
            com.galbevo.pos.R.id.ll_back -> {
                finish()
            }
            com.galbevo.pos.R.id.ll_right -> {
                // The right-hand button starts a new search with the current keyword.
                searchMerchants(2)
            }
        }
    }
}

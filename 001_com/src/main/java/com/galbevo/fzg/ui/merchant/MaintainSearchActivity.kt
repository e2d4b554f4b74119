/*
 * Searches merchants by the text in etSearch with the same queryMaintainList call, adding a
 * searchMsg field, and shows the results ten rows per page with load-more but no pull-to-refresh.
 * The ll_right button starts a new search: onClick resets pageIndex, clears the no-more-data flag
 * and calls loadData in replace mode (2). onLoadMore advances pageIndex and calls loadData in
 * append mode (1). As in the list screen, pageIndex is rolled back when a load-more fails, and
 * totalCount from the latest response decides when loading stops. ll_back closes the screen.
 */
package com.galbevo.fzg.ui.merchant

import android.os.Bundle
import android.text.TextUtils
import android.view.View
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
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.fzg.R
import com.galbevo.fzg.adapter.MerchantMaintainListAdapter
import com.galbevo.fzg.entity.MerchantMaintainListBean
import com.galbevo.fzg.net.FzgApiProvider
import com.galbevo.pos.entity.MerchantListBean
import com.galbevo.pos.ui.merchant.MerchantDetailActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fzg_activity_maintain_search.*
import org.jetbrains.anko.startActivity

class MaintainSearchActivity: BaseActivity<BasePresenter>(), OnLoadMoreListener {
    private var pageIndex: Int = 1
    private var totalCount: Int = 0
    private lateinit var mAdapter: MerchantMaintainListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fzg_activity_maintain_search)
        setStatusBarColor2(R.color.common_bg_white, true)
        init()
    }

    fun init() {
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
        // Only the load-more listener is registered, and pull-to-refresh is turned off, so new
        // searches come only from the ll_right button.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.autoRefresh()
    }

    fun onClick(v: View) {
        when (v.id) {
            com.galbevo.pos.R.id.ll_back -> finish()
            com.galbevo.pos.R.id.ll_right -> {
                pageIndex = 1
                // Clears any no-more-data flag left by the previous search; otherwise load-more
                // would stay blocked for the new results.
                refreshLayout.setNoMoreData(false)
                loadData(2)
            }
        }
    }

    // refreshMode: 2 = new search (replace data), 1 = load more (append data)
    fun loadData(refreshMode: Int) {
        val searchStr = etSearch.text.toString()
        // When the search box is empty, a toast is shown and the method returns before any request
        // is built.
        if (TextUtils.isEmpty(searchStr)) {
            ToastUtil.showLong("")
            return
        }
        val map = HashMap<String, Any>()
        map["pageIndex"] = pageIndex
        map["pageSize"] = 10
        map["searchMsg"] = searchStr
        // Only a new search shows the loading dialog; a load-more request does not.
        if (refreshMode == 2) {
            showLoading()
        }
        FzgApiProvider.getApi().queryMaintainList(EncryptedRequestBuilder.buildRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<PagingBean<MerchantMaintainListBean>>>() {
                    override fun onNext(response: ResponseInfo<PagingBean<MerchantMaintainListBean>>) {
                        setRefreshState(refreshMode, true, refreshLayout)
                        // hideLoading is called in both callbacks for every mode, so the dialog
                        // opened for mode 2 is closed on success and on error.
                        hideLoading()
                        if (response.isSuccessResult) {
                            val datas = response.data.datas
                            totalCount = response.data.totalCount
                            // Mode 2 replaces the rows and sets the no-data view; mode 1 appends.
                            // Any other mode leaves the list unchanged.
                            if (refreshMode == 2) {
                                mAdapter.setNewData(datas)
                                mAdapter.emptyView = View.inflate(activityContext, R.layout.common_no_data, null)
                            } else if (refreshMode == 1) {
                                mAdapter.addData(datas)
                            }
                        } else if (refreshMode == 1) {
                            // Rolls back the page advanced by onLoadMore, so a retry requests the
                            // same page with the same search text.
                            pageIndex--
                        }
                    }

                    override fun onError(throwable: Throwable) {
                        setRefreshState(refreshMode, false, refreshLayout)
                        hideLoading()
                        if (refreshMode == 1) {
                            pageIndex--
                        }
                    }
                })
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // totalCount comes from the latest search response, so it stays tied to the current search
        // text as pages are appended.
        if (mAdapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            pageIndex++
            loadData(1)
        }
    }
}

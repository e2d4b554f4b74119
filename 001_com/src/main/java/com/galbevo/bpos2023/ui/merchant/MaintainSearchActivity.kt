/*
 * Searches the merchant maintenance list by the text in etSearch, ten rows per page. The ll_right
 * button resets to page 1 and calls loadData(2), which shows a loading indicator and replaces the
 * rows. Load-more calls loadData(1) to append the next page of results. Pull-to-refresh is
 * disabled, so only these two paths load data. loadData reads etSearch on every call, so appended
 * pages use whatever text is in the box at that moment.
 */
package com.galbevo.bpos2023.ui.merchant

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.galbevo.bpos2023.R
import com.galbevo.bpos2023.adapter.MerchantMaintainListAdapter
import com.galbevo.bpos2023.entity.MerchantMaintainListBean
import com.galbevo.bpos2023.net.ApiServiceHolder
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
import kotlinx.android.synthetic.main.bpos2023_activity_maintain_search.*
import org.jetbrains.anko.startActivity
import java.util.HashMap

/**
 * <p>Description:   商户维护搜索</p>
 *
 * */
class MaintainSearchActivity : BaseActivity<BasePresenter>(), OnLoadMoreListener {
    /**
     * Created in init before the load-more listener is registered.
     */
    lateinit var mAdapter: MerchantMaintainListAdapter
    /**
     * Server total for the current query, replaced on each successful response.
     */
    private var totalCount = 0
    private var pageIndex = 1

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Once the number of shown rows reaches the total for the current query, the footer is
        // marked as having no more data.
        if (mAdapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            // Incremented before the request; both failure paths in loadData decrement it for type
            // 1.
            pageIndex++
            loadData(1)
        }
    }

    /**
     * Dispatches on view ids from com.galbevo.pos.R: the back button closes the screen and the
     * right button starts a new search.
     */
    fun onClick(v: View) {
        when (v.id) {
            com.galbevo.pos.R.id.ll_back -> {
                finish()
            }

            com.galbevo.pos.R.id.ll_right -> {
                pageIndex = 1
                // Clears the no-more-data flag, which a previous query may have set, so load-more
                // works for the new query.
                refreshLayout.setNoMoreData(false)
                loadData(2)
            }
        }
    }

    private fun loadData(type: Int) {
        val searchStr = etSearch.text.toString()
        // An empty query stops here, before the map is built or any request is sent.
        if (TextUtils.isEmpty(searchStr)) {
            ToastUtil.showLong("")
            return
        }

        val map = HashMap<String, Any>()
        map["pageIndex"] = pageIndex
        map["pageSize"] = 10
        map["searchMsg"] = searchStr

        // Only a new search shows the loading indicator; hideLoading is still called in both
        // callbacks for every type.
        if (type == 2) {
            showLoading()
        }
        ApiServiceHolder.getService().getMerchantMaintainList(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object :
                BaseObserver<ResponseInfo<PagingBean<MerchantMaintainListBean>>>() {
                override fun onNext(response: ResponseInfo<PagingBean<MerchantMaintainListBean>>) {
                    setRefreshState(type, true, refreshLayout)
                    hideLoading()
                    if (response.isSuccessResult()) {
                        val datas = response.data.datas
                        totalCount = response.data.totalCount
                        // type 2 replaces the rows and attaches the no-data view; type 1 appends.
                        // Any other type changes nothing.
                        when (type) {
                            2 -> {
                                mAdapter.setNewData(datas)
                                mAdapter.emptyView = View.inflate(activityContext, R.layout.common_no_data, null)
                            }

                            1 -> {
                                mAdapter.addData(datas)
                            }
                        }
                    } else if (type == 1) {
                        pageIndex--
                    }
                }

                override fun onError(e: Throwable) {
                    setRefreshState(type, false, refreshLayout)
                    hideLoading()
                    if (type == 1) {
                        pageIndex--
                    }
                }
            })
    }

    private fun init() {
        mAdapter = MerchantMaintainListAdapter()

        rvList.layoutManager = LinearLayoutManager(activityContext)
        rvList.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(activityContext)
                .margin(DensityUtil.dp2px(15f), 0)
                .color(ContextCompat.getColor(activityContext!!, R.color.common_line))
                .size(DensityUtil.dp2px(0.5f))
                .build()
        )
        rvList.adapter = mAdapter

        mAdapter.setOnItemClickListener { _, _, position ->
            val data = mAdapter.data[position]
            val merchantMaintainListBean = data as MerchantMaintainListBean
            // Rows are copied field by field into the MerchantListBean that MerchantDetailActivity
            // reads under the "merchant" key.
            val merchantListBean = MerchantListBean().apply {
                activeStatus = merchantMaintainListBean.activeStatus
                activeStatusMsg = merchantMaintainListBean.activeStatusMsg
                merMobile = merchantMaintainListBean.merMobile
                merName = merchantMaintainListBean.merName
                merNo = merchantMaintainListBean.merNo
                merRemark = merchantMaintainListBean.merRemark
                merBuddyType = merchantMaintainListBean.merBuddyType
                merBuddyTypeMsg = merchantMaintainListBean.merBuddyTypeMsg
                merRealName = merchantMaintainListBean.merRealName
                productType = merchantMaintainListBean.productType
                productTypeMsg = merchantMaintainListBean.productTypeMsg
            }
            startActivity<MerchantDetailActivity>("merchant" to merchantListBean)
        }

        refreshLayout.setOnLoadMoreListener(this)
        // With refresh disabled, rows appear only through the search button and load-more.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.autoRefresh()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bpos2023_activity_maintain_search)
        setStatusBarColor2(R.color.common_bg_white, true)
        init()
    }
}

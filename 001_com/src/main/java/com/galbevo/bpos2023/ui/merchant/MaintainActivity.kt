/*
 * Shows the merchant maintenance list, fetched from getMerchantMaintainList ten items per page.
 * Pull-to-refresh resets pageIndex to 1 and calls loadData(0), which replaces the adapter's rows.
 * Load-more increments pageIndex and calls loadData(1), which appends rows and rolls the index
 * back if the request fails. totalCount from the latest successful response decides when load-more
 * stops asking. Tapping a row opens MerchantDetailActivity with a converted copy of that row, and
 * the toolbar's right button opens MaintainSearchActivity.
 */
package com.galbevo.bpos2023.ui.merchant

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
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
import com.galbevo.commonbusiness.util.EarningTypes
import com.galbevo.pos.entity.MerchantListBean
import com.galbevo.pos.ui.merchant.MerchantDetailActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.bpos2023_activity_maintain.*
import org.jetbrains.anko.startActivity
import java.util.HashMap

/**
 * <p>Description:   商户维护列表</p>
 *
 * */
@Route(path = "/bpos2023/maintain")
class MaintainActivity : BaseActivity<BasePresenter>(), OnLoadMoreListener, OnRefreshListener {

    /**
     * Assigned in init before the refresh listeners are registered, so onRefresh and onLoadMore
     * always find it set.
     */
    lateinit var mAdapter: MerchantMaintainListAdapter
    /**
     * Total row count reported by the server and replaced on each successful response; it stays 0
     * until the first one arrives.
     */
    private var totalCount = 0
    /**
     * 1-based number of the page most recently requested; pull-to-refresh resets it to 1.
     */
    private var pageIndex = 1

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Compares rows already shown with the server total: with 20 rows and a total of 25
        // another page is fetched, while with 30 rows and a total of 25 the footer is marked as
        // having no more data.
        if (mAdapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            // Incremented before the request so loadData sends the next page number; both failure
            // paths decrement it again.
            pageIndex++
            loadData(1)
        }
    }

    /**
     * type 0 replaces the list (refresh) and type 1 appends to it (load-more); the same value is
     * passed to setRefreshState.
     */
    private fun loadData(type: Int) {
        val map = HashMap<String, Any>()
        map["pageIndex"] = pageIndex
        map["pageSize"] = 10
        // The map is turned into a request body by EncryptedRequestBuilder. The call runs on the
        // IO scheduler, and results arrive on the main thread. bindUntilDestroy ties the
        // subscription to this activity, and ResponseCheckFunction is applied before the observer
        // sees the response.
        ApiServiceHolder.getService().getMerchantMaintainList(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object :
                BaseObserver<ResponseInfo<PagingBean<MerchantMaintainListBean>>>() {
                override fun onNext(response: ResponseInfo<PagingBean<MerchantMaintainListBean>>) {
                    // The refresh state is settled first, on every response, whether or not
                    // isSuccessResult holds.
                    setRefreshState(type, true, refreshLayout)
                    if (response.isSuccessResult()) {
                        val datas = response.data.datas
                        totalCount = response.data.totalCount
                        if (type == 0) {
                            mAdapter.setNewData(datas)
                            // The empty view is attached only after a replace, so a first page
                            // with no rows shows the common_no_data layout.
                            mAdapter.emptyView = View.inflate(activityContext, R.layout.common_no_data, null)
                        } else {
                            mAdapter.addData(datas)
                        }
                    } else if (type == 1) {
                        // Undoes the increment from onLoadMore so the next load-more asks for the
                        // same page again.
                        pageIndex--
                    }
                }

                override fun onError(e: Throwable) {
                    // On error, type 0 needs no rollback because refresh always uses page 1.
                    setRefreshState(type, false, refreshLayout)
                    if (type == 1) {
                        pageIndex--
                    }
                }
            })
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        loadData(0)
    }

    private fun init() {
        findViewById<ImageView>(R.id.iv_right).setImageResource(R.drawable.common_ic_search)
        findViewById<LinearLayout>(R.id.ll_right).setOnClickListener { startActivity<MaintainSearchActivity>() }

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
            // MerchantDetailActivity receives a MerchantListBean under the "merchant" key, so the
            // row's fields are copied one by one into a new bean.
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

        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        // Triggers onRefresh through the listener registered above, which performs the first load
        // of page 1.
        refreshLayout.autoRefresh()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bpos2023_activity_maintain)
        setupNavigationBar(true, DensityUtil.getString(R.string.merchant_info_s) + "-" + EarningTypes.getEarningNames()[85])
        setStatusBarColor2(R.color.common_bg_white, true)
        init()
    }
}

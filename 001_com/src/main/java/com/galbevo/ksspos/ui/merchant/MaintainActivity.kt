/*
 * Shows a paged list of maintained merchants, fetched ten rows at a time from the encrypted
 * merchant-maintain endpoint, with pull-to-refresh and load-more. onCreate builds the screen and
 * calls init, which wires the list, the search button and the refresh layout, then calls
 * autoRefresh so that onRefresh loads the first page. onRefresh and onLoadMore set pageIndex
 * before calling loadPage. The observer in loadPage then replaces or appends the adapter data, and
 * it rolls pageIndex back when a load-more fails. Tapping a row copies its fields into a
 * MerchantListBean and opens the merchant detail screen.
 */
package com.galbevo.ksspos.ui.merchant

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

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
import com.galbevo.commonbusiness.util.EarningTypes
import com.galbevo.ksspos.R
import com.galbevo.ksspos.adapter.MerchantMaintainListAdapter
import com.galbevo.ksspos.entity.MerchantMaintainListBean
import com.galbevo.ksspos.net.KssApiProvider
import com.galbevo.pos.entity.MerchantListBean
import com.galbevo.pos.ui.merchant.MerchantDetailActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.ksspos_activity_maintain.*
import org.jetbrains.anko.startActivity

/**
 * 类描述：商户维护
 */
@Route(path = "/ksspos/maintain")
class MaintainActivity : BaseActivity<BasePresenter>(), OnLoadMoreListener, OnRefreshListener {

    /**
     * 1-based page number sent by loadPage as it stands, so callers must change it before they
     * call loadPage.
     */
    private var pageIndex = 1
    /**
     * Row total reported by the last successful response. It stays 0 until then, so a load-more
     * before the first page arrives only marks no more data.
     */
    private var totalCount = 0

    private lateinit var mAdapter: MerchantMaintainListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ksspos_activity_maintain)
        // The title joins a string resource and one entry of the EarningTypes names with a hyphen.
        setupNavigationBar(true, "${DensityUtil.getString(R.string.merchant_info_s)}-${EarningTypes.getEarningNames()[35]}")
        setStatusBarColor2(R.color.common_bg_white, true)
        init()
    }

    private fun init() {
        findViewById<ImageView>(R.id.iv_right).setImageResource(R.drawable.common_ic_search)
        // The right-hand toolbar button opens the keyword search screen.
        findViewById<LinearLayout>(R.id.ll_right).setOnClickListener { startActivity<MaintainSearchActivity>() }
        mAdapter = MerchantMaintainListAdapter()
        rvList.layoutManager = LinearLayoutManager(activityContext)
        // Dividers are inset 15dp on the left only and are 0.5dp thick.
        rvList.addItemDecoration(HorizontalDividerItemDecoration.Builder(activityContext).margin(DensityUtil.dp2px(15f), 0)
                .color(ContextCompat.getColor(activityContext!!, R.color.common_line)).size(DensityUtil.dp2px(0.5f)).build())
        rvList.adapter = mAdapter
        // The detail screen takes a MerchantListBean under the key "merchant", so only the fields
        // listed below are copied over from the tapped row.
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
        refreshLayout.setOnRefreshListener(this)
        // autoRefresh fires onRefresh, so both listeners must be registered before this call.
        refreshLayout.autoRefresh()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // A refresh always restarts at page 1, and mode 0 makes the response replace the list.
        pageIndex = 1
        loadPage(0)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // With 20 rows shown and totalCount 25, page 3 is requested. With 25 rows shown, no
        // request is made and the footer shows no more data.
        if (mAdapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            pageIndex++
            loadPage(1)
        }
    }

    // mode: 0 = refresh, 1 = load more
    private fun loadPage(mode: Int){
        val map = hashMapOf<String, Any>("pageIndex" to pageIndex, "pageSize" to 10)
        KssApiProvider.getKssApiService().getMerchantMaintainList(EncryptedRequestBuilder.buildRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<PagingBean<MerchantMaintainListBean>>>() {
                    override fun onNext(t: ResponseInfo<PagingBean<MerchantMaintainListBean>>) {
                        // The spinner is closed before the result is checked, so it also stops
                        // when the response is not a success.
                        setRefreshState(mode, true, refreshLayout)
                        if (t.isSuccessResult()) {
                            // totalCount is refreshed on every successful page, so later load-more
                            // checks use the newest total.
                            val list = t.data.datas
                            totalCount = t.data.totalCount
                            if (mode == 0) {
                                mAdapter.setNewData(list)
                                // The empty view is attached only after a refresh completes, so
                                // the no-data layout does not show before the first response.
                                mAdapter.emptyView = View.inflate(activityContext, R.layout.common_no_data, null)
                            } else {
                                mAdapter.addData(list)
                            }
                        } else if (mode == 1) {
                            // Undoes the increment made in onLoadMore so the next load-more asks
                            // for the same page again.
                            pageIndex--
                        }
                    }
                    // Failures roll back in the same way as a non-success response: the spinner
                    // stops, and a failed load-more gives back its page number.
                    override fun onError(e: Throwable) {
                        setRefreshState(mode, false, refreshLayout)
                        if (mode == 1) {
                            pageIndex--
                        }
                    }
                })
    }
}

/*
 * Paged list of maintained merchants with pull-to-refresh and load-more, plus a search button that
 * opens MaintainSearchActivity. Both gestures go through loadMerchants, which posts pageIndex with
 * a fixed pageSize of 10. The totalCount from each answer decides when load-more stops. pageIndex
 * is advanced before a next-page request and rolled back when that request fails, so the same page
 * can be asked for again. Tapping a row copies its fields into a MerchantListBean and opens
 * MerchantDetailActivity.
 */
package com.galbevo.ypos.ui.merchant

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
import com.galbevo.pos.entity.MerchantListBean
import com.galbevo.pos.ui.merchant.MerchantDetailActivity
import com.galbevo.ypos.R
import com.galbevo.ypos.adapter.MerchantMaintainListAdapter
import com.galbevo.ypos.entity.MerchantMaintainListBean
import com.galbevo.ypos.net.ApiClient
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.ypos_activity_maintain.*
import org.jetbrains.anko.startActivity

/**
 * @desc 商户维护列表
 */
@Route(path = "/ypos/maintain")
class MaintainActivity : BaseActivity<BasePresenter>(), OnRefreshListener, OnLoadMoreListener {

    private lateinit var mAdapter: MerchantMaintainListAdapter
    /**
     * Holds the server total from the latest answer. It is 0 until the first answer, so a
     * load-more before that ends at once with no more data.
     */
    private var totalCount = 0
    /**
     * The 1-based number of the last page requested.
     */
    private var pageIndex = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ypos_activity_maintain)
        setupNavigationBar(true, DensityUtil.getString(R.string.merchant_info_s) + "-" + EarningTypes.getEarningNames()[15])
        setStatusBarColor2(R.color.common_bg_white, true)
        init()
    }

    private fun init() {
        findViewById<ImageView>(R.id.iv_right).setImageResource(R.drawable.common_ic_search)
        findViewById<LinearLayout>(R.id.ll_right).setOnClickListener {
            startActivity<MaintainSearchActivity>()
        }
        mAdapter = MerchantMaintainListAdapter()
        rvList.layoutManager = LinearLayoutManager(this)
        // Hairline divider, 0.5 dp thick, inset 15 dp on the left only.
        rvList.addItemDecoration(HorizontalDividerItemDecoration.Builder(this).margin(DensityUtil.dp2px(15f), 0).color(ContextCompat.getColor(this, R.color.common_line)).size(DensityUtil.dp2px(0.5f)).build())
        rvList.adapter = mAdapter
        mAdapter.run {
            setOnItemClickListener { _, _, position ->
                val merchantMaintainListBean = data[position] as MerchantMaintainListBean
                val merchantListBean = MerchantListBean()
                merchantListBean.activeStatus = merchantMaintainListBean.activeStatus
                merchantListBean.activeStatusMsg = merchantMaintainListBean.activeStatusMsg
                merchantListBean.merMobile = merchantMaintainListBean.merMobile
                merchantListBean.merName = merchantMaintainListBean.merName
                merchantListBean.merNo = merchantMaintainListBean.merNo
                merchantListBean.merRemark = merchantMaintainListBean.merRemark
                merchantListBean.merBuddyType = merchantMaintainListBean.merBuddyType
                merchantListBean.merBuddyTypeMsg = merchantMaintainListBean.merBuddyTypeMsg
                merchantListBean.merRealName = merchantMaintainListBean.merRealName
                merchantListBean.productType = merchantMaintainListBean.productType
                merchantListBean.productTypeMsg = merchantMaintainListBean.productTypeMsg
                startActivity<MerchantDetailActivity>("merchant" to merchantListBean)
            }
        }
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        // autoRefresh triggers onRefresh, which loads page 1; init itself sends no request.
        refreshLayout.autoRefresh()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resets to page 1; type 0 replaces the adapter rows instead of appending.
        pageIndex = 1
        loadMerchants(0)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Example: with totalCount 23 and 20 rows loaded, this asks for page 3. At 23 rows the
        // footer switches to no more data and nothing is requested.
        if (mAdapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            pageIndex++
            loadMerchants(1)
        }
    }

    /**
     * refreshType 0 is a refresh that replaces the rows, and 1 is a next page that is appended.
     * The same value is handed to setRefreshState.
     */
    private fun loadMerchants(refreshType: Int) {
        val map = HashMap<String, Any>()
        map["pageIndex"] = pageIndex
        map["pageSize"] = 10

        // The map becomes the encrypted request body, so pageIndex must be updated before this
        // call.
        val requestBody = EncryptedRequestBuilder.buildRequestBody(map)
        // Network work runs on the io scheduler and the answer arrives on the main thread, where
        // onNext touches the adapter.
        ApiClient.getApi().getMerchantMaintainList(requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<PagingBean<MerchantMaintainListBean>>>() {
                override fun onNext(t: ResponseInfo<PagingBean<MerchantMaintainListBean>>) {
                    // The indicator is stopped as a success as soon as an answer arrives, even
                    // when isSuccessResult is false.
                    setRefreshState(refreshType, true, refreshLayout)
                    if (t.isSuccessResult) {
                        val merchants = t.data.datas
                        // Overwritten by every answer, so a total that changes between pages is
                        // used by the next load-more check.
                        totalCount = t.data.totalCount
                        when (refreshType) {
                            0 -> {
                                mAdapter.setNewData(merchants)
                                // The empty view is installed only after an answer, so no
                                // placeholder shows while page 1 is loading.
                                mAdapter.setEmptyView(View.inflate(this@MaintainActivity, R.layout.common_no_data, null))
                            }
                            else -> {
                                mAdapter.addData(merchants)
                            }
                        }
                    } else if (refreshType == 1) {
                        // A refused next page rolls pageIndex back, so the following load-more
                        // asks for the same page. A refused refresh keeps the old rows.
                        pageIndex--
                    }
                }

                override fun onError(e: Throwable) {
                    // Network errors and failed response checks end here, and the indicator stops
                    // as failed.
                    setRefreshState(refreshType, false, refreshLayout)
                    if (refreshType == 1) {
                        pageIndex--
                    }
                }
            })
    }
}

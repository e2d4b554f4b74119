/*
 * Shows a paged list of merchants from the maintain-list service and opens a merchant's detail
 * screen when a row is tapped. Pull-to-refresh reloads from page one, and load-more appends the
 * next page. onCreate sets the layout and calls init. init wires the list, the tap handler and
 * both refresh callbacks, then starts an automatic refresh. Refresh and load-more both go through
 * loadMerchants and share pageIndex and totalCount with it: pageIndex names the page to request,
 * and totalCount, taken from each successful response, decides when load-more stops.
 */
package com.galbevo.epos2023.ui.merchant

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
import com.galbevo.epos2023.R
import com.galbevo.epos2023.net.ApiServiceProvider
import com.galbevo.epos2023.adapter.MerchantMaintainListAdapter
import com.galbevo.epos2023.entity.MerchantMaintainListBean
import com.galbevo.commonbusiness.util.EarningTypes
import com.galbevo.pos.entity.MerchantListBean
import com.galbevo.pos.ui.merchant.MerchantDetailActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.epos2023_activity_maintain.*
import org.jetbrains.anko.startActivity
import java.util.HashMap

@Route(path = "/epos2023/maintain")
class MaintainActivity : BaseActivity<BasePresenter>(), OnLoadMoreListener, OnRefreshListener {

    /**
     * 1-based page number sent with each request. Refresh resets it to 1, load-more raises it
     * before the call, and a failed load-more lowers it again.
     */
    var pageIndex = 1
    /**
     * Server total from the last successful response. It stays 0 until one arrives, so a load-more
     * before then sees 0 >= 0 and reports no more data.
     */
    var totalCount = 0

    /**
     * Assigned in init, which onCreate calls right after setContentView; touching it earlier
     * throws.
     */
    lateinit var mAdapter: MerchantMaintainListAdapter


    fun init() {
        // Turns the right header slot into a search button that opens MaintainSearchActivity.
        findViewById<ImageView>(R.id.iv_right).setImageResource(R.drawable.common_ic_search)
        findViewById<LinearLayout>(R.id.ll_right).setOnClickListener {
            startActivity<MaintainSearchActivity>()
        }

        mAdapter = MerchantMaintainListAdapter()

        rvList.layoutManager = LinearLayoutManager(this)
        rvList.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this)
                .margin(DensityUtil.dp2px(15f), 0)
                .color(
                    ContextCompat.getColor(
                        this,
                        R.color.common_line
                    )
                )
                .size(DensityUtil.dp2px(0.5f))
                .build()
        )
        rvList.adapter = mAdapter

        // Copies the tapped row's fields into a MerchantListBean, because the detail screen
        // receives that type under the "merchant" extra. Any field not copied here keeps its
        // MerchantListBean default.
        mAdapter.setOnItemClickListener { _, _, position ->
            val mMaintainBean = mAdapter.data[position]
            val merchantBean = with(mMaintainBean) {
                MerchantListBean().apply {
                    this.activeStatus = this@with.activeStatus
                    this.activeStatusMsg = this@with.activeStatusMsg
                    this.merMobile = this@with.merMobile
                    this.merName = this@with.merName
                    this.merNo = this@with.merNo
                    this.merRemark = this@with.merRemark
                    this.merBuddyType = this@with.merBuddyType
                    this.merBuddyTypeMsg = this@with.merBuddyTypeMsg
                    this.merRealName = this@with.merRealName
                    this.productType = this@with.productType
                    this.productTypeMsg = this@with.productTypeMsg
                }
            }

            startActivity<MerchantDetailActivity>("merchant" to merchantBean)
        }

        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        // autoRefresh triggers onRefresh, so the first page loads without a user pull. The
        // listeners must be set before this call.
        refreshLayout.autoRefresh()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.epos2023_activity_maintain)
        // The title joins a string resource and one entry of the earning-type name list with a
        // hyphen.
        setupNavigationBar(true, "${DensityUtil.getString(R.string.merchant_info_s)}-${EarningTypes.getEarningNames()[80]}")
        setStatusBarColor2(R.color.common_bg_white, true)
        init()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Starting again from page 1 lets onNext, with loadType 0, replace the whole list.
        pageIndex = 1
        loadMerchants(0)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Paging stops once the loaded rows reach the server total. For example, with pageSize 10
        // and totalCount 23, three pages put 23 rows in the adapter, so the next pull sets
        // no-more-data instead of asking for page 4.
        if (mAdapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            // The page is raised before the request and rolled back if it fails, so the next pull
            // retries the same page.
            pageIndex += 1
            loadMerchants(1)
        }
    }

    // loadType: 0 replaces the list (refresh), 1 appends the next page
    fun loadMerchants(loadType: Int) {

        val params = HashMap<String, Any>()
        params["pageIndex"] = pageIndex
        // Fixed page size of 10 rows; the request body is built from these params.
        params["pageSize"] = 10
        ApiServiceProvider.getService()
            .getMerchantMaintainList(EncryptedRequestBuilder.buildRequestBody(params))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy<ResponseInfo<PagingBean<MerchantMaintainListBean>>>())
            .map(ResponseCheckFunction())
            .subscribe(object :
                BaseObserver<ResponseInfo<PagingBean<MerchantMaintainListBean>>>() {
                override fun onNext(t: ResponseInfo<PagingBean<MerchantMaintainListBean>>) {
                    // The refresh or footer animation is finished first on every response,
                    // successful or not; loadType tells which one.
                    setRefreshState(loadType, true, refreshLayout)
                    if (t.isSuccessResult) {
                        val list = t.data.datas
                        totalCount = t.data.totalCount
                        if (loadType == 0) {
                            mAdapter.setNewData(list)
                            // After a refresh an empty result shows the no-data layout, which is
                            // inflated again on each refresh.
                            mAdapter.emptyView = View.inflate(
                                activityContext,
                                R.layout.common_no_data,
                                null
                            )
                        } else {
                            mAdapter.addData(list)
                        }
                    } else if (loadType == 1) {
                        // A failed load-more puts pageIndex back to the last page that loaded. A
                        // failed refresh leaves it at 1.
                        pageIndex--
                    }
                }

                override fun onError(e: Throwable) {
                    setRefreshState(loadType, false, refreshLayout)
                    // Errors on load-more roll the page back the same way, so the next pull asks
                    // for that page again.
                    if (loadType == 1) {
                        pageIndex--
                    }
                }
            })
    }
}

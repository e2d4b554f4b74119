/*
 * Searches merchants by the text in the search box and shows the matches in a paged list, opening
 * a merchant's detail screen on tap. init wires the list and load-more only, since pull-to-refresh
 * is disabled. A new search starts in onClick on the right header button: it resets pageIndex to
 * 1, clears the no-more-data flag and calls searchMerchants with loadType 2. Load-more raises
 * pageIndex and calls it with loadType 1. Each successful response stores totalCount, which
 * load-more compares with the loaded rows to decide whether to stop.
 */
package com.galbevo.epos2023.ui.merchant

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
import com.galbevo.epos2023.R
import com.galbevo.epos2023.net.ApiServiceProvider
import com.galbevo.epos2023.adapter.MerchantMaintainListAdapter
import com.galbevo.epos2023.entity.MerchantMaintainListBean
import com.galbevo.pos.entity.MerchantListBean
import com.galbevo.pos.ui.merchant.MerchantDetailActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.epos2023_activity_maintain_search.*
import org.jetbrains.anko.startActivity
import java.util.HashMap

class MaintainSearchActivity : BaseActivity<BasePresenter>(), OnLoadMoreListener {

    /**
     * 1-based page of the current search. onClick resets it to 1, and a failed load-more lowers it
     * again.
     */
    var pageIndex = 1
    /**
     * Server total for the current search. Until a search succeeds it is 0, so a load-more sees 0
     * >= 0 and reports no more data.
     */
    var totalCount = 0

    /**
     * Created in init, which onCreate calls after setContentView.
     */
    lateinit var mAdapter: MerchantMaintainListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.epos2023_activity_maintain_search)
        setStatusBarColor2(R.color.common_bg_white, true)
        init()
    }

    fun init() {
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

        // Same conversion as the main list: the row's fields are copied into a MerchantListBean
        // and passed under the "merchant" extra.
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

        refreshLayout.setOnLoadMoreListener(this)
        // Pulling down does nothing here. Results change only through a new search or load-more.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.autoRefresh()
    }

    /**
     * For example, with totalCount 12, two pages put 12 rows in the adapter, so the next pull sets
     * no-more-data instead of asking for page 3.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (mAdapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            pageIndex += 1
            searchMerchants(1)
        }
    }

    /**
     * Handles the back and search buttons by id; both ids come from the com.galbevo.pos resources.
     */
    fun onClick(v: View) {
        when (v.id) {
            com.galbevo.pos.R.id.ll_back -> finish()
            com.galbevo.pos.R.id.ll_right -> {
                pageIndex = 1
                // Clears any no-more-data state left by the previous query, so load-more works
                // again for the new one.
                refreshLayout.setNoMoreData(false)
                searchMerchants(2)
            }
        }
    }

    // loadType: 2 starts a new search and replaces the list, 1 appends the next page
    fun searchMerchants(loadType: Int) {

        val searchMsg = etSearch.text.toString()
        // Empty text stops here before any request, so the list keeps its current rows.
        if (TextUtils.isEmpty(searchMsg)) {
            ToastUtil.showLong("")
            return
        }

        val params = HashMap<String, Any>()
        params["pageIndex"] = pageIndex
        params["pageSize"] = 10
        params["searchMsg"] = searchMsg
        // The loading dialog appears only for a new search; load-more relies on the footer
        // animation.
        if (loadType == 2) {
            showLoading()
        }
        ApiServiceProvider.getService()
            .getMerchantMaintainList(EncryptedRequestBuilder.buildRequestBody(params))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy<ResponseInfo<PagingBean<MerchantMaintainListBean>>>())
            .map(ResponseCheckFunction())
            .subscribe(object :
                BaseObserver<ResponseInfo<PagingBean<MerchantMaintainListBean>>>() {
                override fun onNext(t: ResponseInfo<PagingBean<MerchantMaintainListBean>>) {
                    // Every response ends the footer animation and hides the loading dialog,
                    // whether the result succeeded or not.
                    setRefreshState(loadType, true, refreshLayout)
                    hideLoading()
                    if (t.isSuccessResult) {
                        val list = t.data.datas
                        totalCount = t.data.totalCount
                        when (loadType) {
                            // A new search replaces the whole list and sets the no-data view, so a
                            // query with no matches shows that layout.
                            2 -> {
                                mAdapter.setNewData(list)
                                mAdapter.emptyView = View.inflate(
                                    activityContext,
                                    R.layout.common_no_data,
                                    null
                                )
                            }
                            1 -> {
                                mAdapter.addData(list)
                            }
                        }
                    } else if (loadType == 1) {
                        // A failed load-more returns pageIndex to the last page that loaded. A
                        // failed new search leaves it at 1.
                        pageIndex--
                    }
                }

                override fun onError(e: Throwable) {
                    setRefreshState(loadType, false, refreshLayout)
                    hideLoading()
                    // Errors on load-more roll the page back the same way, so the next pull
                    // retries that page of the same query.
                    if (loadType == 1) {
                        pageIndex--
                    }
                }
            })
    }
}

/*
 * Searches partners by the keyword typed in the search field and shows the results in a paged
 * list, where tapping a row opens a detail screen for that partner. Pressing the keyboard's search
 * key starts a new search at page 1. Scrolling to the list end calls onLoadMoreRequested, which
 * either ends paging once the loaded rows reach the server's total or advances pageIndex and
 * fetches the next page. Responses are handled on the main thread and either replace or extend the
 * adapter's data, and a failed page load rolls pageIndex back. The pageIndex and totalCount fields
 * are shared by both paths.
 */
package com.galbevo.pos.ui.partner

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.PartnerInfoBean
import com.galbevo.commonbase.entity.PartnerInfoPagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.NetworkUtil
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.pos.R
import com.galbevo.pos.adapter.MyPartnerListAdapter
import com.galbevo.pos.net.PosApiProvider
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.pos_activity_search_partner.*
import org.jetbrains.anko.startActivity

import java.util.HashMap

class SearchPartnerActivity : BaseActivity<BasePresenter>(), BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * One-based page number sent to the server. It is reset to 1 by a new search, raised before
     * each next-page load and lowered again if that load fails.
     */
    private var pageIndex = 1

    /**
     * Server-reported total for the current search. It starts at 0, so a load-more request before
     * any search ends paging at once (0 >= 0).
     */
    private var totalCount = 0

    private lateinit var mAdapter: MyPartnerListAdapter

    fun onClick(v: View) {
        when (v.id) {
            R.id.tv_cancel -> finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pos_activity_search_partner)
        setStatusBarColor2(R.color.common_bg_white, true)
        // init binds the synthetic view references, so it must run after setContentView.
        init()
    }


    fun init() {
        // The listener returns false, so the search action also gets the editor's default
        // handling.
        etProblem.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                loadPartners(0)
            }
            false
        }

        rvList.layoutManager = LinearLayoutManager(this)
        rvList.addItemDecoration(
                com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(activityContext)
                        .margin(resources.getDimension(R.dimen.dp_15).toInt(), 0)
                        .size(resources.getDimension(R.dimen.dp_0_5).toInt())
                        .color(ContextCompat.getColor(activityContext, R.color.common_line))
                        .build())
        mAdapter = MyPartnerListAdapter(1)
        rvList.adapter = mAdapter
        mAdapter.setOnLoadMoreListener(this, rvList)
        // The listener passes the tapped row's bean to the detail screen under the key
        // "partnerInfo"; the !! throws if getItem finds no item at that position.
        mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            val item = mAdapter.getItem(position)
            startActivity<PartnerDetailChartActivity>("partnerInfo" to item!!)
        }
    }

    // pagerIndex: 0 starts a new search, 1 loads the next page
    private fun loadPartners(pagerIndex: Int) {
        val keyword = etProblem.text.toString()
        // A blank keyword shows a toast and sends no request, for both new searches and page
        // loads.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.showLong("请输入搜索内容")
            return
        }
        // Only a new search resets the page and shows the loading indicator; a page load uses the
        // pageIndex already raised by onLoadMoreRequested.
        if (pagerIndex == 0) {
            pageIndex = 1
            showLoading()
        }
        val map = HashMap<String, Any>()
        map["pageIndex"] = pageIndex
        map["pageSize"] = 10
        map["buddyName"] = keyword
        // The parameter map is sent through EncryptedRequestBuilder. The request runs on the io
        // scheduler, results arrive on the main thread, and bindUntilDestroy ties the subscription
        // to this activity's lifecycle.
        PosApiProvider.getApi().getPartnerInfoList(EncryptedRequestBuilder.buildRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>>() {
                    override fun onNext(t: ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>) {
                        // hideLoading runs on every response, including page loads that never
                        // showed the indicator.
                        hideLoading()
                        if (t.isSuccessResult) {
                            totalCount = t.data.totalCount
                            if (pagerIndex == 0) {
                                mAdapter.setNewData(t.data.datas)
                                // The empty-data view is set after the new data, so an empty
                                // result shows the no-data layout.
                                mAdapter.setEmptyView(View.inflate(activityContext, R.layout.common_no_data, null))
                            } else {
                                // Adapter changes for page loads are posted to a later main-thread
                                // message so they run outside the current scroll or layout pass.
                                rvList.post {
                                    mAdapter.addData(t.data.datas)
                                    mAdapter.loadMoreComplete()
                                }
                            }
                        } else if (pagerIndex == 1) {
                            // This undoes the increment from onLoadMoreRequested, so the next
                            // attempt asks for the same page again.
                            pageIndex--
                            rvList.post {
                                mAdapter.loadMoreFail()
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        hideLoading()
                        // The no-network layout replaces the empty view only when the device has
                        // no connection.
                        if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
                            mAdapter.setEmptyView(View.inflate(activityContext, R.layout.common_no_net, null))
                        }
                        if (pagerIndex == 1) {
                            pageIndex--
                            mAdapter.loadMoreFail()
                        }
                    }
                })
    }



    override fun onLoadMoreRequested() {
        // With a page size of 10 and totalCount 25, the list loads pages 2 and 3 (20, then 25
        // rows). After that, 25 >= 25 ends loading.
        if (mAdapter.data.size >= totalCount) {
            rvList.post {
                mAdapter.loadMoreEnd()
            }
        } else {
            pageIndex++
            loadPartners(1)
        }
    }
}

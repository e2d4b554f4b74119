/*
 * Lists machines page by page from the machine API inside a pull-to-refresh layout with load-more
 * paging. The request is driven by shared state: page index, product type, search text and the
 * total count from the last response. A refresh resets the page to 1 and loadData(0) replaces the
 * rows, while load-more raises the page and loadData(1) appends them. search and
 * filterByProductType only store their value and trigger autoRefresh, so the refresh listener is
 * what sends the request. Each request is disposed when the fragment reaches STOP.
 */
package com.galbevo.machine.ui.machineAll

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.NetworkUtil
import com.galbevo.machine.R
import com.galbevo.machine.adapter.AllMachineAdapter
import com.galbevo.machine.entity.MachineDetailBean
import com.galbevo.machine.net.MachineApiHolder
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.trello.rxlifecycle3.android.FragmentEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.machine_fragment_all.*

class AllMachineFragment : BaseFragment<BasePresenter>(), OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private lateinit var mAdapter: AllMachineAdapter

    private var mPageIndex = 1
    // -1 means no product filter; any other value is sent as productType.
    private var mProductType: Int? = null
    // Total reported by the last successful response; load-more compares the shown row count with
    // it to decide whether more pages exist.
    private var mTotalCount = 0
    // When empty, no machineSnNo is sent, so the list is not filtered by serial number.
    private var mSearchMsg = ""

    companion object {
        /**
         * The value is stored under "productType", the key onCreate reads back into mProductType.
         */
        fun newInstance(transType: Int): AllMachineFragment {
            val fragment = AllMachineFragment()
            val bundle = Bundle().apply {
                putInt("productType", transType)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            mProductType = getInt("productType")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.machine_fragment_all, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rvList.layoutManager = LinearLayoutManager(context)
        mAdapter = AllMachineAdapter()
        rvList.adapter = mAdapter
        refreshLayout.setOnRefreshListener(this)
        mAdapter.setOnLoadMoreListener(this, rvList)
        // autoRefresh calls onRefresh, so the first page loads as soon as the view exists.
        refreshLayout.autoRefresh()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPageIndex = 1
        loadData(0)
    }

    override fun onLoadMoreRequested() {
        // For example, with a total of 23 and 10 rows per page, pages 1 to 3 bring the adapter to
        // 23 rows, so the next request ends load-more instead of asking for page 4.
        if (mAdapter.data.size >= mTotalCount) {
            rvList.post { mAdapter.loadMoreEnd() }
        } else {
            // The page index goes up before the request and is rolled back on failure, so a
            // retry asks for the same page again.
            mPageIndex++
            loadData(1)
        }
    }

    /**
     * @param loadType 0 reloads the first page, 1 appends the next page
     */
    fun loadData(loadType: Int) {
        val map = HashMap<String, Any>()
        // A value of -1 leaves productType out of the request, so all product types come back.
        if (mProductType != -1) map["productType"] = mProductType!!
        map["pageIndex"] = mPageIndex
        if (!TextUtils.isEmpty(mSearchMsg)) {
            map["machineSnNo"] = mSearchMsg
        }
        // The page size is fixed at 10, which the total-count check in onLoadMoreRequested relies
        // on to step through pages.
        map["pageSize"] = 10
        // The map is turned into the request body by EncryptedRequestBuilder; the response goes
        // through ResponseCheckFunction before reaching the observer on the main thread.
        MachineApiHolder.getMachineApi().getMachineList(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent(FragmentEvent.STOP))
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<PagingBean<MachineDetailBean>>>() {
                override fun onNext(t: ResponseInfo<PagingBean<MachineDetailBean>>) {
                    // The refresh or load-more indicator is ended before the result is checked, so
                    // it stops even when the result is not a success.
                    setRefreshState(loadType, true, refreshLayout)
                    if (t.isSuccessResult) {
                        mTotalCount = t.data.totalCount
                        tvTotalCount.text = "总计: ${mTotalCount}台"
                        if (loadType == 0) {
                            // A refresh replaces all rows, and the no-data view is attached so an
                            // empty result shows it.
                            mAdapter.setNewData(t.data.datas)
                            mAdapter.emptyView = View.inflate(context, R.layout.common_no_data, null)
                        } else {
                            // Appending is posted to the list so it runs after the current layout
                            // pass, then load-more is marked complete.
                            rvList.post {
                                mAdapter.addData(t.data.datas)
                                mAdapter.loadMoreComplete()
                            }
                        }
                    } else {
                            // The page raised in onLoadMoreRequested is taken back so the next
                            // load-more asks for the same page.
                            if (loadType == 1) { mPageIndex--; mAdapter.loadMoreFail() }
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // The no-network view replaces the empty view only when the device has no
                    // connection; other errors keep the current one.
                    if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
                        mAdapter.emptyView = View.inflate(context, R.layout.common_no_net, null)
                    }
                    if (loadType == 1) { mPageIndex--; mAdapter.loadMoreFail() }
                    setRefreshState(loadType, false, refreshLayout)
                }
            })
    }

    fun search(searchMsg: String) {
        mSearchMsg = searchMsg
        // The safe call skips the refresh while the view does not exist yet; the stored text is
        // still used by the first load triggered in onViewCreated.
        refreshLayout?.autoRefresh()
    }

    // Called by the activity with -1 for all products or a product's type; the new value is used
    // by the refresh that follows.
    fun filterByProductType(productType: Int) {
        mProductType = productType
        refreshLayout.autoRefresh()
    }

}

/*
 * Shows a paged list of one merchant's trade records, loading them 10 at a time from one of two
 * service endpoints picked by queryType. onCreate reads the merchant and queryType from the
 * arguments. onViewCreated then builds the adapter and starts the first load through autoRefresh.
 * Pull-to-refresh resets pageIndex to 1 and calls loadData(0), which replaces the list. Reaching
 * the list's end calls onLoadMoreRequested, which compares the loaded row count with totalCount
 * and either ends paging or calls loadData(1) to append the next page. pageIndex, totalCount and
 * mAdapter are shared by these callbacks and the response observers.
 */
package com.galbevo.helper.pos.ui.merchant

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.NetworkUtil
import com.galbevo.helper.pos.R
import com.galbevo.helper.pos.adapter.MerchantTradeAdapter
import com.galbevo.helper.pos.entity.MerchantListBean
import com.galbevo.pos.entity.MerchantTradeBean
import com.galbevo.pos.entity.MerchantTradePagingBean
import com.galbevo.helper.pos.net.PosServiceProvider
import com.galbevo.helper.pos.widget.MerchantDayDetailPopup
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.helper_pos_fragment_merchant_detail.*

class MerchantDetailFragment : BaseFragment<BasePresenter>(), OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    companion object Factory {
        /**
         * Stores the merchant and query type under the keys that onCreate reads back, so a
         * re-created fragment keeps them.
         */
        fun newInstance(bean: MerchantListBean, queryType: Int): MerchantDetailFragment {
            val fragment = MerchantDetailFragment()
            val args = Bundle()
            args.putSerializable("MERCHANT_DETAIL", bean)
            args.putInt("QUERY_TYPE", queryType)
            fragment.arguments = args
            return fragment
        }
    }

    lateinit var mAdapter: MerchantTradeAdapter
    lateinit var mBean: MerchantListBean
    // This is the total the server reported in the last successful response. For example, with
    // totalCount 23, pages 1 and 2 give 20 rows, so one more page is requested; once 23 rows are
    // loaded, load-more ends.
    var totalCount = 0
    var queryType = 0
    // This is 1-based and sent as the request's pageIndex; it is reset to 1 only by onRefresh.
    private var pageIndex = 1
    // Created in onViewCreated and shown only from the row-click listener, which is attached only
    // when queryType is 0.
    private lateinit var mMerchantDayDetailPopup: MerchantDayDetailPopup

    override fun onLoadMoreRequested() {
        // Before any successful response totalCount is 0, so this check holds and load-more ends
        // at once.
        if (mAdapter.data.size >= totalCount) {
            // Posted to the list so the adapter change runs after the current callback, not inside
            // it.
            rvList.post {
                mAdapter.loadMoreEnd()
            }

        } else {
            // The page is advanced before the request and stepped back if it fails, so the next
            // scroll retries it.
            ++pageIndex
            loadData(1)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        loadData(0)
    }

    // Needs the arguments set by newInstance; without them mBean stays unset and the first read of
    // it throws.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mBean = it.getSerializable("MERCHANT_DETAIL") as MerchantListBean
            queryType = it.getInt("QUERY_TYPE")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.helper_pos_fragment_merchant_detail, container, false)
    }

    @SuppressLint("CheckResult")
    fun loadData(mode: Int) {
        when (queryType) {
            // this query type has its own endpoint and sends no queryType
            2 -> {
                val dataMap = hashMapOf<String, Any>()
                dataMap["merNo"] = mBean.merNo
                dataMap["productType"] = mBean.productType
                dataMap["pageIndex"] = pageIndex
                dataMap["pageSize"] = 10
                dataMap["empNo"] = mBean.empNo

                // The request runs on the io scheduler and is bound to the fragment's lifetime. It
                // is checked by ResponseCheckFunction, and the result is handled on the main
                // thread.
                PosServiceProvider.getService().queryMerchantVipInfoList(EncryptedRequestBuilder.buildRequestBody(dataMap))
                    .subscribeOn(Schedulers.io())
                    .compose(bindUntilDestroy())
                    .map(ResponseCheckFunction())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : BaseObserver<ResponseInfo<MerchantTradePagingBean<MerchantTradeBean>>>() {
                        override fun onNext(response: ResponseInfo<MerchantTradePagingBean<MerchantTradeBean>>) {
                            // Runs before the result check, so it passes true even when
                            // isSuccessResult is false.
                            setRefreshState(mode, true, refreshLayout)
                            if (response.isSuccessResult()) {
                                totalCount = response.data.totalCount
                                if (mode == 0) {
                                    mAdapter.setNewData(response.data.datas)
                                    // Set after the new data, so an empty first page shows the
                                    // no-data layout.
                                    mAdapter.setEmptyView(View.inflate(context, R.layout.common_no_data, null))
                                } else {
                                    rvList.post {
                                        mAdapter.addData(response.data.datas)
                                        mAdapter.loadMoreComplete()
                                    }
                                }
                            } else {
                                // Only load-more undoes the page step; a failed refresh leaves the
                                // current rows as they were.
                                if (mode == 1) {
                                    pageIndex--
                                    mAdapter.loadMoreFail()
                                }
                            }
                        }

                        override fun onError(e: Throwable) {
                            // The no-network layout replaces the empty view only when the device
                            // is offline; other errors keep the previous empty view.
                            if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
                                mAdapter.setEmptyView(View.inflate(context, R.layout.common_no_net, null))
                            }
                            if (mode == 1) {
                                pageIndex--
                                mAdapter.loadMoreFail()
                            }
                            setRefreshState(mode, false, refreshLayout)
                        }
                    })
            }
            else -> {
                val dataMap = hashMapOf<String, Any>()
                dataMap["merNo"] = mBean.merNo
                dataMap["productType"] = mBean.productType
                dataMap["queryType"] = queryType
                dataMap["pageIndex"] = pageIndex
                dataMap["pageSize"] = 10
                dataMap["empNo"] = mBean.empNo

                PosServiceProvider.getService().queryMerchantTradeDetail(EncryptedRequestBuilder.buildRequestBody(dataMap))
                    .subscribeOn(Schedulers.io())
                    .compose(bindUntilDestroy())
                    .map(ResponseCheckFunction())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : BaseObserver<ResponseInfo<MerchantTradePagingBean<MerchantTradeBean>>>() {
                        override fun onNext(response: ResponseInfo<MerchantTradePagingBean<MerchantTradeBean>>) {
                            setRefreshState(mode, true, refreshLayout)
                            if (response.isSuccessResult()) {
                                totalCount = response.data.totalCount
                                if (mode == 0) {
                                    (activity as MerchantDetailActivity).setTotalAmount(response.data.tradeTotalAmt)
                                    mAdapter.setNewData(response.data.datas)
                                    mAdapter.setEmptyView(View.inflate(context, R.layout.common_no_data, null))
                                } else {
                                    rvList.post {
                                        mAdapter.addData(response.data.datas)
                                        mAdapter.loadMoreComplete()
                                    }
                                }
                            } else {
                                if (mode == 1) {
                                    pageIndex--
                                    mAdapter.loadMoreFail()
                                }
                            }
                        }

                        override fun onError(e: Throwable) {
                            if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
                                mAdapter.setEmptyView(View.inflate(context, R.layout.common_no_net, null))
                            }
                            if (mode == 1) {
                                pageIndex--
                                mAdapter.loadMoreFail()
                            }
                            setRefreshState(mode, false, refreshLayout)
                        }
                    })
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rvList.layoutManager = LinearLayoutManager(context)
        // The adapter takes queryType, so onCreate must already have read the arguments.
        mAdapter = MerchantTradeAdapter(queryType)
        rvList.adapter = mAdapter
        rvList.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(context)
                .size(requireContext().resources.getDimensionPixelSize(R.dimen.dp_8))
                .color(ContextCompat.getColor(requireContext(), R.color.common_bg_white))
                .build()
        )

        mMerchantDayDetailPopup = MerchantDayDetailPopup(requireContext(), mBean)

        refreshLayout.setOnRefreshListener(this)
        mAdapter.setOnLoadMoreListener(this, rvList)
        // Only query type 0 rows open the day popup. It is shown and then given the tapped row's
        // trade date.
        if (queryType == 0) {
            mAdapter.setOnItemClickListener { adapter, _, position ->
                val bean = adapter.data[position] as MerchantTradeBean
                mMerchantDayDetailPopup.showPopupWindow()
                mMerchantDayDetailPopup.setDate(bean.tradeDate)
            }
        }
        // Starts the refresh animation and calls onRefresh, which performs the first load.
        refreshLayout.autoRefresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

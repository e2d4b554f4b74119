/*
 * Lists one product's activation rewards, ten at a time, with pull-to-refresh and load-more from a
 * SmartRefreshLayout. onRefresh resets to page 1 and replaces the list; onLoadMore either stops at
 * totalCount or advances pageIndex and appends. Both go through loadData, which sends type + 1 as
 * the query type. pageIndex is rolled back when a load-more fails, so the next attempt asks for
 * the same page. Only the day list opens a detail screen.
 */
package com.galbevo.pos.ui.reward

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.DensityUtil
import com.galbevo.pos.R
import com.galbevo.pos.adapter.ActRewardListAdapter
import com.galbevo.pos.entity.ActRewardBean
import com.galbevo.pos.net.PosApiProvider
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.intentFor

/**
 * Activation rewards of one product by day (type 0) or by month (type 1); a day opens its detail.
 */
class ActRewardFragment : BaseFragment<BasePresenter>(), OnLoadMoreListener, OnRefreshListener {

    /**
     * 0 for days and 1 for months; it drives the query, the adapter layout and whether rows can be
     * clicked.
     */
    private var type: Int = 0
    private var productType: Int = 0
    /**
     * Set only by a successful refresh; onLoadMore stops once the adapter holds this many rows.
     */
    private var totalCount: Int = 0
    /**
     * The page the latest request asked for, starting at 1.
     */
    private var pageIndex: Int = 1
    private lateinit var mAdapter: ActRewardListAdapter

    companion object {
        /**
         * Packs type and productType under the keys onCreate reads; a missing key reads back as 0.
         */
        fun factory(type: Int, productType: Int) = ActRewardFragment().apply {
            arguments = Bundle().also {
                it.putInt("type", type)
                it.putInt("productType", productType)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            type = it.getInt("type")
            productType = it.getInt("productType")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.pos_fragment_act_reward, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val rvList = view.findViewById<RecyclerView>(R.id.rvList)
        rvList.layoutManager = LinearLayoutManager(context)
        rvList.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(context)
                .margin(DensityUtil.dp2px(15f), 0)
                .color(ContextCompat.getColor(requireContext(), R.color.common_line))
                .build()
        )
        // The adapter exists from here on, before the first load, so onLoadMore's size check
        // always has one to read.
        mAdapter = ActRewardListAdapter(type)
        rvList.adapter = mAdapter
        if (type == 0) {
            // Only day rows open a detail, keyed by the row's standardDate; month rows get no
            // click listener.
            mAdapter.setOnItemClickListener { adapter, _, i ->
                val bean = adapter.data[i] as ActRewardBean
                startActivity(activity?.intentFor<ActRewardDetailActivity>("productType" to productType, "inAccDate" to bean.standardDate))
            }
        }
        val refreshLayout = view.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        // autoRefresh fires onRefresh, which makes the first request.
        refreshLayout.autoRefresh()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Reset before the request, so a refresh always asks for page 1 whatever page load-more
        // had reached.
        pageIndex = 1
        loadData(0)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Worked case: with totalCount 25 and pages of 10, three loads bring 25 rows, and the next
        // pull finds 25 >= 25 and only marks no more data, with no request.
        if (mAdapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            // Advanced before the call, because loadData sends this value; a failed load undoes
            // it.
            pageIndex += 1
            loadData(1)
        }
    }

    /**
     * refreshMode 0 replaces the list with page 1, 1 appends the next page.
     */
    private fun loadData(refreshMode: Int) {
        val map = hashMapOf<String, Any>()
        map["pageIndex"] = pageIndex
        map["pageSize"] = 10
        // type 0 becomes queryType 1 and type 1 becomes 2.
        map["queryType"] = type + 1
        map["productType"] = productType
        PosApiProvider.getApi().getActivateRewards(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<PagingBean<ActRewardBean>>>() {
                override fun onNext(t: ResponseInfo<PagingBean<ActRewardBean>>) {
                    // The refresh state is set before the result is checked, so unsuccessful
                    // responses report it as well.
                    setRefreshState(refreshMode, true, view?.findViewById(R.id.refreshLayout))
                    if (t.isSuccessResult) {
                        if (refreshMode == 0) {
                            // totalCount and the rows are replaced only on a refresh; appended
                            // pages keep the totalCount the first page reported.
                            totalCount = t.data.totalCount
                            mAdapter.setNewData(t.data.datas)
                            // The empty view is set on every successful refresh and takes effect
                            // when the list holds no rows.
                            mAdapter.setEmptyView(View.inflate(context, R.layout.common_no_data, null))
                        } else {
                            mAdapter.addData(t.data.datas)
                        }
                    } else if (refreshMode == 1) {
                        // An unsuccessful load-more rolls pageIndex back so the next load-more
                        // asks for the same page again; a refresh needs no rollback, since
                        // onRefresh resets it.
                        pageIndex -= 1
                    }
                }

                override fun onError(e: Throwable) {
                    setRefreshState(refreshMode, false, view?.findViewById(R.id.refreshLayout))
                    if (refreshMode == 1) {
                        // The same rollback applies when the request fails with an error.
                        pageIndex -= 1
                    }
                }
            })
    }
}

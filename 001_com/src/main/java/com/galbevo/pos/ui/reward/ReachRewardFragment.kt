/*
 * Shows one tab of a paged reach-reward list, picked by the tab type and product type that
 * newInstance stores in the arguments and onCreate reads back. onViewCreated sets up the list,
 * divider and refresh layout, then autoRefresh leads to onRefresh and a first loadData(0).
 * onLoadMore then fetches further pages with loadData(1) until the adapter holds totalCount rows.
 * A failed append steps pageIndex back. Rows in the first tab open ReachRewardDetailActivity for
 * the tapped date.
 */
package com.galbevo.pos.ui.reward

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.DensityUtil
import com.galbevo.pos.R
import com.galbevo.pos.adapter.ReachRewardListAdapter
import com.galbevo.pos.entity.ReachRewardBean
import com.galbevo.pos.net.PosApiProvider
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.intentFor

class ReachRewardFragment : BaseFragment<BasePresenter>(),OnLoadMoreListener,OnRefreshListener {

    /**
     * Zero-based tab position; the request sends it plus one, and only tab 0 gets the row click
     * handler.
     */
    private var type:Int=0
    /**
     * Null until onCreate copies it from the arguments; loadData dereferences it, so a load must
     * come after onCreate.
     */
    private var productType:Int?=null
    /**
     * Set only by a refresh response; onLoadMore compares the adapter's row count against it.
     */
    private var totalCount:Int=0

    private  lateinit var mAdapter:ReachRewardListAdapter
    private  var pageIndex:Int =1
    companion object {
        /**
         * Arguments are used instead of constructor parameters so the values are set through the
         * bundle that onCreate reads.
         */
        fun newInstance(type: Int,productType:Int) = ReachRewardFragment().apply {
            val bnd = Bundle()
            bnd.putInt("type", type)
            bnd.putInt("productType", productType)
            arguments = bnd
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // For example, totalCount 25 with 10 rows per page: after pages 1 to 3 the adapter holds
        // 25 rows, so the next pull marks no more data.
        if (mAdapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            // The next page number is set before the request; the failure paths below undo it.
            pageIndex += 1
            loadData(1)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {

        pageIndex = 1
        loadData(0)
    }

    /**
     * refreshMode 0 replaces the list and totalCount, 1 appends; the same value drives
     * setRefreshState and the rollback on failure.
     */
    fun loadData(refreshMode:Int) {
        val map: HashMap<String, Any> = hashMapOf()
        map["pageIndex"] = pageIndex
        map["pageSize"] = 10
        // Maps the zero-based tab to the value sent as queryType, e.g. tab 0 sends 1 and tab 1
        // sends 2.
        map["queryType"] = type+1
        map["productType"] = productType!!
        PosApiProvider.getApi()
            .getReachRewardList(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<PagingBean<ReachRewardBean>>>() {
                override fun onNext(t: ResponseInfo<PagingBean<ReachRewardBean>>) {
                    // The fragment's view may already be gone when the response arrives, so the
                    // lookup is null-safe and may pass null.
                    setRefreshState(
                        refreshMode,
                        true,
                        view
                            ?.findViewById(R.id.refreshLayout)
                    )
                    if (t.isSuccessResult()) {
                        // Only a refresh sets totalCount and the empty view; appended pages just
                        // add rows.
                        if (refreshMode == 0) {
                            totalCount = t.data.totalCount
                            mAdapter.setNewData(t.data.datas)
                            mAdapter.setEmptyView(
                                View.inflate(
                                    context,
                                    R.layout.common_no_data,
                                    null
                                )
                            )
                        } else {
                            mAdapter.addData(t.data.datas)
                        }
                    } else if (refreshMode == 1) {
                        // The adapter did not change, so the page increment from onLoadMore is
                        // undone.
                        pageIndex -= 1
                    }
                }


                override fun onError(e: Throwable) {
                    setRefreshState(
                        refreshMode,
                        false,
                        view
                            ?.findViewById(R.id.refreshLayout)
                    )
                    // Same rollback as for a non-success append, so the next pull asks for the
                    // same page again.
                    if (refreshMode == 1) {
                        pageIndex -= 1
                    }
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, type stays 0 and productType stays null.
        arguments?.let {
            type = it.getInt("type")
            productType = it.getInt("productType")
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.pos_fragment_reach_reward, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        requireView().findViewById<RecyclerView>(R.id.rvList).layoutManager =
            LinearLayoutManager(context)

        // Divider lines between rows, inset 15 dp on the left and 0 on the right.
        requireView().findViewById<RecyclerView>(R.id.rvList).addItemDecoration(
            HorizontalDividerItemDecoration.Builder(context)
                .margin(DensityUtil.dp2px(15f), 0)
                .color(ContextCompat.getColor(context!!, R.color.common_line))
                .build()
        )


        // The adapter is built here rather than at declaration because it needs type from the
        // arguments.
        mAdapter = ReachRewardListAdapter(type)
        requireView().findViewById<RecyclerView>(R.id.rvList).adapter = mAdapter

        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(this)
        // Listeners are registered before autoRefresh, so the first load goes through onRefresh.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()

        // only the first tab opens the detail page
        if (type==0){

            mAdapter.setOnItemClickListener{adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int ->
                val bean=adapter.data[i] as ReachRewardBean
                // Passes productType and the row's standardDate under the keys that
                // ReachRewardDetailActivity.init reads them from.
                startActivity(activity?.intentFor<ReachRewardDetailActivity>("productType" to productType, "" to bean.standardDate))

            }

        }

    }
}

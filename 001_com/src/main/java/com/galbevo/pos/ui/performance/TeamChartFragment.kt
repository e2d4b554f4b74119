/*
 * Shows a list of team chart entries loaded from the server for one query type and scope. create
 * packs type and scope into the arguments, and onCreate reads them back. onViewCreated builds the
 * list and starts an automatic refresh, which reaches requestData through onRefresh. requestData
 * sends both values in an encrypted body and, on the main thread, either fills the adapter or
 * picks an empty view when the request fails.
 */
package com.galbevo.pos.ui.performance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.DensityUtil
import com.galbevo.commonbase.util.NetworkUtil
import com.galbevo.pos.R
import com.galbevo.pos.adapter.AnalyseListAdapter
import com.galbevo.pos.entity.AnalyseBean
import com.galbevo.pos.net.PosApiProvider
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.pos_fragment_team_chart.*

class TeamChartFragment : BaseFragment<BasePresenter>(), OnRefreshListener {

    private lateinit var mAdapter: AnalyseListAdapter

    // Stays 1 only when there is no arguments bundle; a bundle without the "TYPE" key makes getInt
    // return 0.
    private var queryType:Int = 1

    private var queryScope:Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When arguments is null this block is skipped, so both fields keep their default of 1.
        arguments?.run {
            queryType = getInt("TYPE")
            queryScope = getInt("QUERT_SCOPE")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.pos_fragment_team_chart, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The adapter takes queryType, so it must be built after onCreate has read the arguments.
        mAdapter = AnalyseListAdapter(queryType)
        rvList.layoutManager = LinearLayoutManager(context)
        rvList.adapter = mAdapter
        rvList.addItemDecoration(HorizontalDividerItemDecoration.Builder(requireContext()).size(DensityUtil.dp2px(10f)).color(ContextCompat.getColor(requireContext(), R.color.custom_line)).build())
        refreshLayout.setOnRefreshListener(this)
        // Starts the refresh animation and invokes onRefresh, which makes the first request
        // without any user action.
        refreshLayout.autoRefresh()
    }

    fun requestData() {
        val map = hashMapOf<String, Any>()
        map["queryType"] = queryType
        map["queryScope"] = queryScope
        PosApiProvider.getApi().getTeamChartData(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<AnalyseBean>>() {
                override fun onNext(responseInfo: ResponseInfo<AnalyseBean>) {
                    // Refresh is marked finished before the code check, so the spinner stops even
                    // when code is not 0.
                    setRefreshState(0, true, refreshLayout)
                    if (responseInfo.code == 0) {
                        mAdapter.setNewData(responseInfo.data.chartList)
                        // The no-data layout is set only after a successful response, so it
                        // appears only when chartList comes back empty.
                        mAdapter.emptyView = View.inflate(context, R.layout.common_no_data, null)
                    }
                }

                override fun onError(e: Throwable) {
                    // The no-network layout replaces the empty view only when the device is
                    // offline; other errors leave the previous empty view in place.
                    if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
                        mAdapter.emptyView = View.inflate(context, R.layout.common_no_net, null)
                    }
                    setRefreshState(0, false, refreshLayout)
                }
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        requestData()
    }

    companion object {

        /**
         * The bundle keys must match the ones onCreate reads, including the spelling
         * "QUERT_SCOPE".
         */
        fun create(type:Int, scope:Int): TeamChartFragment{
            val fragment = TeamChartFragment()
            val bundle = Bundle()
            bundle.putInt("TYPE", type)
            bundle.putInt("QUERT_SCOPE", scope)
            fragment.arguments = bundle
            return fragment
        }
    }
}

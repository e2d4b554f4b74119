/*
 * Shows one team business analysis list for a single queryType. onViewCreated sets up the list and
 * calls autoRefresh, which goes through onRefresh to loadChart. The request sends only queryType.
 * A response with code 0 replaces the adapter data with its chartList, and an error ends the
 * refresh as failed.
 */
package com.galbevo.helper.pos.ui.performance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.DensityUtil
import com.galbevo.commonbase.util.NetworkUtil
import com.galbevo.commonbusiness.entity.Role
import com.galbevo.helper.pos.R
import com.galbevo.helper.pos.adapter.AnalyseListAdapter
import com.galbevo.pos.entity.AnalyseBean
import com.galbevo.helper.pos.net.PosServiceProvider
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TeamChartFragment : BaseFragment<BasePresenter>(), OnRefreshListener {

  /**
   * Stays 1 until the arguments are read; TrendChartActivity passes 1 or 2.
   */
  private var queryType: Int = 1
  private var roleType: Role = Role.Leader

  private lateinit var chartAdapter: AnalyseListAdapter

  companion object {

    fun newInstance(type: Int, roleType: Role): TeamChartFragment {
      val fragment = TeamChartFragment()
      val bundle = Bundle()
      bundle.putInt("TYPE", type)
      bundle.putSerializable("ROLE_TYPE", roleType)
      fragment.arguments = bundle

      return fragment
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    arguments?.run {
      queryType = getInt("TYPE")
      // The cast expects the Role that newInstance stored under "ROLE_TYPE".
      roleType = getSerializable("ROLE_TYPE") as Role
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.helper_pos_fragment_team_chart, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // The adapter needs queryType, so it must be built after onCreate has read the arguments.
    chartAdapter = AnalyseListAdapter(queryType)
    requireView().findViewById<RecyclerView>(R.id.rvList).layoutManager = LinearLayoutManager(context)
    requireView().findViewById<RecyclerView>(R.id.rvList).adapter = chartAdapter
    requireView().findViewById<RecyclerView>(R.id.rvList).addItemDecoration(
      HorizontalDividerItemDecoration.Builder(requireContext())
        .size(DensityUtil.dp2px(10f))
        .color(ContextCompat.getColor(requireContext(), R.color.custom_line)).build()
    )
    // The listener is set before autoRefresh so that the first automatic refresh reaches onRefresh
    // and loads data.
    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(this)
    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
  }

  override fun onRefresh(refreshLayout: RefreshLayout) {
    loadChart()
  }

  private fun loadChart() {
    val param = HashMap<String, Any>()
    param["queryType"] = queryType
    // Here observeOn comes before map, so ResponseCheckFunction runs on the main thread.
    PosServiceProvider.getService().queryTeamBusinessAnalysis(EncryptedRequestBuilder.buildRequestBody(param))
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread()).compose(bindUntilDestroy())
      .map(ResponseCheckFunction<ResponseInfo<AnalyseBean>>())
      .subscribe(object : BaseObserver<ResponseInfo<AnalyseBean>>() {
        override fun onNext(t: ResponseInfo<AnalyseBean>) {
          // Always mode 0, because this screen only refreshes and never loads more.
          setRefreshState(0, true, view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout))
          t.run {
            // Any code other than 0 keeps the list as it was.
            if (code == 0) {
              chartAdapter.setNewData(data.chartList)
              chartAdapter.setEmptyView(View.inflate(context, R.layout.common_no_data, null))
            }
          }
        }

        override fun onError(e: Throwable) {
          // When the device is offline the no-network view is shown; in every error case the
          // refresh still ends with false.
          if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
            chartAdapter.setEmptyView(View.inflate(context, R.layout.common_no_net, null))
          }
          setRefreshState(0, false, view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout))
        }
      })
  }
}

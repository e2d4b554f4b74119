/*
 * Shows a paged, pull-to-refresh list of merchants for the type passed in the arguments, with
 * tabs, a sort popup and a filter popup that all write into one shared queryParams map. Each user
 * action edits that map and calls loadData, which sets the page and hands the map and the two
 * callbacks to the presenter. The callbacks then update the refresh state, the adapter and the tab
 * counts. onCreate reads the type first, and onViewCreated then builds the query, wires the list,
 * starts the first refresh and creates the popups. pageIndex and totalCount carry paging state
 * from one load to the next.
 */
package com.galbevo.pos.ui.merchant

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.pos.entity.TabItem
import com.galbevo.commonbase.util.NetworkUtil
import com.galbevo.pos.R
import com.galbevo.pos.adapter.MerchantInfoAdapter
import com.galbevo.pos.di.component.DaggerMerchantFragmentComponent
import com.galbevo.pos.di.module.MerchantFragmentModule
import com.galbevo.pos.entity.MerchantInfoPagingBean
import com.galbevo.pos.entity.MerchantListBean
import com.galbevo.pos.widget.FilterPopup
import com.galbevo.pos.widget.MerchantSortPopup
import kotlinx.android.synthetic.main.pos_fragment_merchant.*
import org.jetbrains.anko.intentFor

/**
 * The fragment is its own refresh and load-more listener, so onRefresh and onLoadMoreRequested are
 * the entry points for pull-down and end-of-list paging.
 */
class MerchantFragment : BaseFragment<MerchantPresenter>(), MerchantView, View.OnClickListener,
        com.scwang.smartrefresh.layout.listener.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    override fun initParams() {
        val mActivityComponent = DaggerMerchantFragmentComponent.builder()
        mActivityComponent.initialize(MerchantFragmentModule(this))
        mActivityComponent.build().inject(this)
    }


    //商户类型
    private var type: Int? = null

    //当前列表加载的总数目
    private var totalCount = 0

    //当前加载的页数
    private var pageIndex = 1

    //tab
    private val tabEntities = ArrayList<CustomTabEntity>()
    /**
     * Stays null until the first successful response, and setupTabLayout is only called after
     * handleResult has assigned it.
     */
    private var tabTitles: ArrayList<String>? = null
    //请求参数
    private var queryParams = HashMap<String, Any>()

    //弹窗
    private lateinit var mSortPopup: MerchantSortPopup

    private lateinit var mFilterPopup: FilterPopup

    private lateinit var mAdapter: MerchantInfoAdapter

    //加载任务之后刷新界面成功时的回调
    private var successCallback: ((loadType: Int, result: Any) -> Unit)? = { loadType, result ->
        setRefreshState(loadType, true, refreshLayout)

        if (loadType == 2) hideLoading()
        result as ResponseInfo<*>
        if (result.isSuccessResult) {
            // Only a successful response reaches handleResult, with its data cast to the merchant
            // paging bean.
            handleResult(loadType, result.data as MerchantInfoPagingBean<MerchantListBean>)
        } else {
            if (loadType == 1) {
                // An unsuccessful load-more undoes the increment made by loadData(1), so the next
                // attempt asks for the same page again. For example, page 3 falls back to 2.
                pageIndex--
                mAdapter.loadMoreFail()
            }
        }
    }

    //加载任务之后刷新界面失败的回调
    private var errorCallback: ((loadType: Int, error: Throwable) -> Unit)? = { loadType, _ ->
        setRefreshState(loadType, false, refreshLayout)

        if (loadType == 2) hideLoading()
        if (loadType == 1) { pageIndex--; mAdapter.loadMoreFail() }

        if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
            // Without a network, the list's empty view is replaced by the no-network layout.
            // Otherwise the previous empty view stays.
            mAdapter.setEmptyView(View.inflate(context, R.layout.common_no_net, null))
        }
    }

    override fun onRefresh(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
        // A pull-down restarts from page 1 without the loading dialog.
        loadData(0)
    }

    //0:下拉刷新 1:加载更多 2:显示加载框刷新
    fun loadData(loadType: Int) {
        when (loadType) {
            0 -> {
                // Types 0 and 2 both restart at page 1. Only type 2 shows the loading dialog, and
                // the callbacks hide it only for that type.
                pageIndex = 1
                queryParams["pageIndex"] = 1
            }

            1 -> {
                // The pre-increment keeps the map and pageIndex equal: after page 1, the request
                // asks for page 2.
                queryParams["pageIndex"] = ++pageIndex
            }

            2 -> {
                pageIndex = 1
                queryParams["pageIndex"] = 1
                showLoading()
            }
        }
        // The page goes both inside queryParams and as its own argument, and the callbacks branch
        // on the same loadType.
        presenter.getMerchantList(loadType, pageIndex, queryParams, successCallback, errorCallback)
    }

    private fun initView() {
        // This must run before the autoRefresh below, so the first request already carries
        // productType, orderBy and pageSize.
        buildQueryParams()
        llSort.setOnClickListener(this)
        rlFilter.setOnClickListener(this)

        rvList.layoutManager = LinearLayoutManager(context)
        mAdapter = MerchantInfoAdapter()
        rvList.adapter = mAdapter
        mAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                val merchantListBean: MerchantListBean = adapter.getItem(position) as MerchantListBean
                // The tapped bean is passed to the detail activity under the key "merchant".
                startActivity(activity?.intentFor<MerchantDetailActivity>("merchant" to merchantListBean))
            }
        }
        refreshLayout.setOnRefreshListener(this)
        mAdapter.setOnLoadMoreListener(this, rvList)
        // Starts the first load through the refresh listener, which leads to loadData(0).
        refreshLayout.autoRefresh()
    }

    private fun buildQueryParams() {
        //按商户类型设置产品类型
        when (type) {
            0 -> {
                queryParams["productType"] = 35
            }

            1 -> {
                queryParams["productType"] = 25
            }

            2 -> {
                queryParams["productType"] = 10
            }

            3 -> {
                queryParams["productType"] = 20
            }

            4 -> {
                queryParams["productType"] = 30
            }

            5 -> {
                queryParams["productType"] = 15
            }

            6 -> {
                queryParams["productType"] = 5
            }
        }
        // Matches the value chosen for sort option 0, so the initial order is the same as the
        // default sort.
        queryParams["orderBy"] = 3
        // With 10 per page and a totalCount of 25, the list fills over pages 1 to 3.
        queryParams["pageSize"] = 10

    }

    private fun initPopups() {
        mSortPopup = MerchantSortPopup(requireContext())
        mFilterPopup = FilterPopup(requireContext())
        mSortPopup.setOnDismissListener(object : razerdp.basepopup.BasePopupWindow.i {
            override fun onDismiss() {
                // On dismissal, the arrow points down again and the label returns to the light
                // text color.
                ivTypeArrow.setImageResource(R.drawable.ic_down_arrow)
                tvSort.setTextColor(ContextCompat.getColor(context!!, R.color.custom_light_txt_color))
            }
        })

        mSortPopup.setOnBeforeShowCallback(object : razerdp.basepopup.BasePopupWindow.h {
            override fun a(contentView: View?, atView: View?, showPositionInScreen: Boolean): Boolean {
                // Switches to the up arrow and the darker text color, then returns true.
                ivTypeArrow.setImageResource(R.drawable.ic_top_arrow)
                tvSort.setTextColor(ContextCompat.getColor(requireContext(), R.color.custom_txt_color))
                return true
            }
        })
        mSortPopup.setListener(object : MerchantSortPopup.SortListener {
            override fun onSortSelected(type: Int) {
                // Option 0 sends orderBy 3, the default from buildQueryParams. Every other option
                // sends 1.
                if (type == 0) {
                    queryParams["orderBy"] = 3
                } else {
                    queryParams["orderBy"] = 1
                }
                // Any sort change reloads from page 1 with the loading dialog.
                loadData(2)
            }
        })
        mFilterPopup.setOnDismissListener(object : razerdp.basepopup.BasePopupWindow.i {
            override fun onDismiss() {
                tvFilter.setTextColor(ContextCompat.getColor(context!!, R.color.custom_light_txt_color))
            }
        })
        mFilterPopup.setOnBeforeShowCallback(object : razerdp.basepopup.BasePopupWindow.h {
            override fun a(contentView: View?, atView: View?, showPositionInScreen: Boolean): Boolean {
                tvFilter.setTextColor(ContextCompat.getColor(requireContext(), R.color.custom_txt_color))
                return true
            }
        })

        mFilterPopup.setListener(object : FilterPopup.FilterListener {
            override fun onReset() {
                // Reset drops both bounds, so the reload is unbounded by amount.
                queryParams.remove("minTradeAmt")
                queryParams.remove("maxTradeAmt")
                loadData(2)
            }

            override fun onConfirm(minNum: String, maxNum: String) {
                if (!TextUtils.isEmpty(minNum)) {
                    // The entered whole number is multiplied by 100 before it is sent, so "50"
                    // becomes 5000.
                    queryParams["minTradeAmt"] = minNum.toLong() * 100
                } else {
                    queryParams.remove("minTradeAmt")
                }

                if (!TextUtils.isEmpty(maxNum)) {
                    queryParams["maxTradeAmt"] = maxNum.toLong() * 100
                } else {
                    queryParams.remove("maxTradeAmt")
                }
                // Confirming sets orderBy to 1 and moves the sort popup back to its default
                // selection.
                queryParams["orderBy"] = 1
                mSortPopup.selectDefaultSort()
            }

        })
    }

    private fun setupTabLayout() {
        //设置Tab
        tabEntities.clear()
        // tabEntities was cleared just above because this runs after every successful result. The
        // tabs are rebuilt with the latest counts rather than appended to.
        tabTitles!!.forEach {
            tabEntities.add(TabItem(it))
        }
        tab.setTabData(tabEntities)
        // The listener is set again on each rebuild.
        tab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Tab 0 drops activeStatus to show all merchants, tab 1 sends 1 and tab 2 sends 0.
                // Each switch reloads from page 1.
                when (position) {
                    0 -> {
                        queryParams.remove("activeStatus")
                    }
                    1 -> {
                        queryParams["activeStatus"] = 1
                    }
                    2 -> {
                        queryParams["activeStatus"] = 0
                    }
                }
                loadData(2)
            }

            override fun onTabReselect(position: Int) {

            }
        })
    }

    fun handleResult(loadType: Int, bean: MerchantInfoPagingBean<MerchantListBean>) {
        // Kept for onLoadMoreRequested, which compares it with the number of loaded items.
        totalCount = bean.totalCount
        // Tab 0 shows the sum of both counts, so 7 active and 3 inactive gives 10. Tab 1 shows the
        // active count and tab 2 the inactive count.
        tabTitles = arrayListOf(
                "${bean.activeMerCount + bean.unActiveMerCount})",
                "${bean.activeMerCount})",
                "${bean.unActiveMerCount})"
        )

        setupTabLayout()

        when (loadType) {
            0, 2 -> {
                // The header counts are updated only when the host is a MerchantActivity.
                if (activity is MerchantActivity) {
                    (activity as MerchantActivity).updateCounts(bean.totalMerCount.toString(), bean.monthMerCount.toString())
                }
                // Both refresh types replace the whole list. The no-data layout is shown when
                // datas is empty.
                mAdapter.setNewData(bean.datas)
                mAdapter.setEmptyView(View.inflate(context, R.layout.common_no_data, null))
            }

            1 -> {
                // Appending is posted to rvList. loadMoreComplete re-arms the adapter so the next
                // scroll to the end can request another page.
                rvList.post {
                    mAdapter.addData(bean.datas)
                    mAdapter.loadMoreComplete()
                }
            }
        }

    }

    companion object {
        fun newInstance(type: Int): MerchantFragment {
            val f = MerchantFragment()
            val args = Bundle()
            // Stored under "TYPE", which onCreate reads back.
            args.putInt("TYPE", type)
            f.arguments = args
            return f
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            type = it.getInt("TYPE")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.pos_fragment_merchant, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        initView()

        initPopups()
    }

    override fun onLoadMoreRequested() {
        // With 20 items loaded and a totalCount of 20, paging ends. With 10 of 25, page 2 is
        // requested.
        if (mAdapter.data.size >= totalCount) {
            rvList.post {
                mAdapter.loadMoreEnd()
            }
        } else {
            loadData(1)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onClick(v: View?) {
        // Opens the matching popup anchored under the tapped header view.
        when (v!!.id) {
            R.id.llSort -> {
                mSortPopup.showPopupWindow(llSort)
            }
            R.id.rlFilter -> {
                mFilterPopup.showPopupWindow(rlFilter)
            }
        }
    }
}

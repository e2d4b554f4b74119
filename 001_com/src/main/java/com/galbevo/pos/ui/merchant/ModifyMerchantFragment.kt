/*
 * Shows a paged, searchable, filterable list of merchants for one selected product and lets the
 * user act on each merchant through popups. Loading starts with the product list request. Its
 * success selects the first product, which builds or reuses that product's filter helper, mounts
 * the helper's view in the drawer and loads page one of merchants. Refresh, load-more, search,
 * filter confirm and popup callbacks all reload through loadMerchants. That method reads the
 * shared productType, pageIndex, search text and filterHelper at call time, while pageIndex and
 * totalCount, kept across calls, decide which page is requested and when load-more stops.
 */
package com.galbevo.pos.ui.merchant

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.base.RefreshMode
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbase.util.request
import com.galbevo.commonbase.widget.HcTextView
import com.galbevo.commonbusiness.widget.CommonSelectPopup
import com.galbevo.pos.R
import com.galbevo.pos.adapter.ModifyMerchantAdapter
import com.galbevo.pos.adapter.RvItemSpaceHelper
import com.galbevo.pos.entity.MerchantListBean
import com.galbevo.pos.entity.TabItem
import com.galbevo.pos.entity.TabItemList
import com.galbevo.pos.entity.TagInfo
import com.galbevo.pos.net.PosApiProvider
import com.galbevo.pos.ui.merchant.helper.FilterTagHelper
import com.galbevo.pos.widget.ChangeMerchantPopup
import com.galbevo.pos.widget.MerchantResultPopup
import com.galbevo.pos.widget.SelfReducePopup
import com.galbevo.pos.widget.UpgradeSvipPopup
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class ModifyMerchantFragment : BaseFragment<BasePresenter>(), View.OnClickListener,
    OnLoadMoreListener, OnRefreshListener, CommonSelectPopup.OnSelectListener {

    /**
     * Sent as productType in every merchant request; stays 0 until selectProductType copies it
     * from the chosen product.
     */
    private var productType: Int = 0
    /**
     * One-based number of the last requested page. It is reset to 1 for fresh loads, raised before
     * a load-more request and lowered again when that request fails, so the next load-more asks
     * for the same page.
     */
    private var pageIndex = 1
    /**
     * Helper of the currently selected product; null until the first product is selected, a case
     * loadMerchants tolerates.
     */
    private var filterHelper: FilterTagHelper? = null
    /**
     * Total reported by the last successful merchant response; onLoadMore compares the adapter
     * size against it.
     */
    var totalCount: Int = 0
    private val mAdapter by lazy { ModifyMerchantAdapter() }
    private val upPopup by lazy { UpgradeSvipPopup(requireActivity()) }
    private val reducePopup by lazy { SelfReducePopup(requireActivity()) }
    private val productSelectPopup by lazy { CommonSelectPopup(requireActivity()) }

    private val changeBuddyPopup by lazy { ChangeMerchantPopup(requireActivity()) }
    private val buddyPopup by lazy { MerchantResultPopup(requireActivity()) }

    /**
     * Filled from the product response. Its order matches the names given to the popup, so a popup
     * index is also an index into this list.
     */
    private val productList = mutableListOf<TabItem>()
    /**
     * One filter helper per productType, built on the first selection of that product and reused
     * on later selections.
     */
    private val helperCache = SparseArray<FilterTagHelper>()

    companion object {
        fun newInstance() = ModifyMerchantFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.pos_fragment_modify_merchant, container, false)
    }

    /**
     * No merchant load starts here; the first one comes from the product list response via
     * selectProductType.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        loadProductList()
        initListeners()
        initMerchantList()
    }

    private fun initListeners() {
        requireView().findViewById<TextView>(R.id.tvBtnFilter).setOnClickListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).apply {
            setOnRefreshListener(this@ModifyMerchantFragment)
            setOnLoadMoreListener(this@ModifyMerchantFragment)
        }
        requireView().findViewById<LinearLayout>(R.id.llProductSelect).setOnClickListener(this)
        requireView().findViewById<HcTextView>(R.id.tvSure).setOnClickListener(this)
        requireView().findViewById<HcTextView>(R.id.tvReset).setOnClickListener(this)

        // Picks made in the product popup arrive in onItemSelected.
        productSelectPopup.listener = this
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initMerchantList() {
        requireView().findViewById<RecyclerView>(R.id.rvMerchantList).apply {
            layoutManager = LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.VERTICAL,
                false
            )
            adapter = mAdapter
            addItemDecoration(
                RvItemSpaceHelper(
                    spacing = requireContext().resources.getDimension(R.dimen.dp_12).toInt(),
                    orientation = 0
                )
            )
        }
        // Child clicks are dispatched by view id; ids not listed here do nothing.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                // Both popups get a callback that reloads page one with the loading view, so the
                // list is fetched again after the popup's action.
                R.id.tvUp -> upPopup.bindMerchant(adapter.getItem(position) as MerchantListBean) {
                    loadMerchants(RefreshMode.NoPullToRefresh)
                }

                R.id.tvReduce -> reducePopup.bindMerchant(adapter.getItem(position) as MerchantListBean) {
                    loadMerchants(RefreshMode.NoPullToRefresh)
                }

                R.id.rlJump -> {
                    val item = adapter.getItem(position) as MerchantListBean
                    startActivity(activity?.let {
                        Intent(it, MerchantDetailActivity::class.java).putExtra("merchant", item)
                    })
                }

                R.id.tvChange -> {
                    // convertBuddy 0 opens the change popup, 1 opens the result popup directly,
                    // and any other value is ignored.
                    val bean = mAdapter.data[position] as MerchantListBean
                    when(bean.convertBuddy){
                        0 -> {
                            //未绑定伙伴
                            val adapterBean = adapter.getItem(position) as MerchantListBean
                            // On completion the row is marked convertBuddy 1 with its message
                            // cleared and is redrawn in place. When the popup reports type 0, the
                            // bean it hands back is shown in the result popup.
                            changeBuddyPopup.showMerchant(adapterBean) { type, bean ->
                                (mAdapter.data[position] as MerchantListBean).convertBuddy = 1
                                (mAdapter.data[position] as MerchantListBean).convertBuddyMsg = ""
                                mAdapter.notifyItemChanged(position)
                                if (type == 0) {
                                    buddyPopup.showMerchant(bean)
                                }
                            }
                        }

                        1 -> {
                            //已申请绑定伙伴
                            buddyPopup.showMerchant(mAdapter.data[position] as MerchantListBean)
                        }
                    }
                }
            }
        }

        // Returning true consumes every editor action, but only the search action starts a reload.
        requireView().findViewById<EditText>(R.id.etSearch).setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> loadMerchants(RefreshMode.NoPullToRefresh)
            }
            true
        }
    }

    /**
     * Posts an empty request body. On success with products, they are appended, their names are
     * fed to the popup and the first one is selected. An empty list only shows a toast and leaves
     * productType at 0 with no merchants loaded.
     */
    private fun loadProductList() {
        PosApiProvider.getApi().modifyProductList(EncryptedRequestBuilder.buildEmptyRequestBody()).request(this,
            object : BaseObserver<ResponseInfo<TabItemList>>() {
                override fun onNext(t: ResponseInfo<TabItemList>) {
                    if (t.isSuccessResult()) {
                        if (t.data.productList.size > 0) {
                            productList.addAll(t.data.productList)
                            productSelectPopup.setData(productList.map { it.productName }.toMutableList())
                            selectProductType(0)
                        } else {
                            ToastUtil.showShort("没有可维护的产品")
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }

            })
    }

    /**
     * The mode decides the page. PulltoRefresh and NoPullToRefresh restart at page 1, and the
     * latter also shows the loading view. LoadMore moves to the next page, and other modes keep
     * pageIndex. Example: after pages 1 and 2 are shown, LoadMore sends pageIndex 3.
     */
    private fun loadMerchants(actionType: RefreshMode) {
        when (actionType) {
            RefreshMode.PulltoRefresh -> pageIndex = 1
            RefreshMode.LoadMore -> pageIndex++
            RefreshMode.NoPullToRefresh -> {
                pageIndex = 1
                showLoading()
            }
            else -> {
            }
        }
        val params = HashMap<String, Any>()
        params["productType"] = productType
        params["pageIndex"] = pageIndex
        params["pageSize"] = 10
        // The search text is read from the view at call time and trimmed, so it applies to
        // refreshes and page loads as well as to searches.
        params["searchMsg"] = requireView().findViewById<EditText>(R.id.etSearch).text.toString().trim()
        // If no helper is set yet, the null assertion throws and the catch leaves the filter keys
        // out. The request still goes out with product, page and search only.
        try {
            params.putAll(filterHelper!!.collectSelected())
        } catch (ex: Exception) {
        }

        PosApiProvider.getApi().modifyMerchantList(EncryptedRequestBuilder.buildRequestBody(params)).request(
            this,
            object : BaseObserver<ResponseInfo<PagingBean<MerchantListBean>>>() {
                @SuppressLint("SetTextI18n")
                override fun onNext(t: ResponseInfo<PagingBean<MerchantListBean>>) {
                    // Called before the result check, so the refresh or load-more indicator
                    // finishes even when the server reports failure.
                    handleRefreshMode(
                        actionType,
                        true,
                        requireView().findViewById(R.id.refreshLayout)
                    )
                    // A rejected load-more page is rolled back so the next attempt asks for the
                    // same page again.
                    if (!t.isSuccessResult() && actionType == RefreshMode.LoadMore) pageIndex--
                    if (t.isSuccessResult()) {
                        totalCount = t.data.totalCount
                        requireView().findViewById<TextView>(R.id.tvTotalAmount).text = "$totalCount"
                        when (actionType) {
                            // Fresh loads replace the list and load-more appends to it; other
                            // modes only update the total.
                            RefreshMode.NoPullToRefresh, RefreshMode.PulltoRefresh -> mAdapter.setNewData(t.data.datas)

                            RefreshMode.LoadMore -> mAdapter.addData(t.data.datas)

                            else -> {
                            }
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    // Same rollback as in onNext, here for transport errors, done before the
                    // indicator is finished.
                    if (actionType == RefreshMode.LoadMore) pageIndex--
                    handleRefreshMode(
                        actionType,
                        false,
                        requireView().findViewById(R.id.refreshLayout)
                    )
                    super.onError(e)
                }

            }
        )
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Stops once the loaded rows cover the reported total. With 30 of 30 rows shown, no-more
        // is set. With 20 of 30 shown (pageIndex 2), page 3 is requested.
        if (mAdapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            loadMerchants(RefreshMode.LoadMore)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadMerchants(RefreshMode.PulltoRefresh)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @SuppressLint("SetTextI18n")
    private fun selectProductType(position: Int) {
        productType = productList[position].productType
        requireView().findViewById<TextView>(R.id.tvProductName).text =
            productList[position].productName.toString()
        requireView().findViewById<EditText>(R.id.etSearch).setText(null)

        // The cache key is the product's productType, so two products sharing a type share one
        // helper.
        var helper = helperCache.get(productList[position].productType)
        if (helper == null) {
            helper = createTagHelper(productList[position])
            helperCache.put(productList[position].productType, helper)
        }

        filterHelper = helper
        requireView().findViewById<LinearLayout>(R.id.llTagContainer).apply {
            // The container holds only the current helper's view; the previous one is removed
            // first, since a view can have just one parent.
            if (childCount > 0) removeAllViews()
            // resetSelection runs on every switch, including when the helper comes from the cache.
            filterHelper?.resetSelection()
            addView(filterHelper?.view)
        }
        loadMerchants(RefreshMode.NoPullToRefresh)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvBtnFilter -> {
                requireView().findViewById<DrawerLayout>(R.id.dlMain).openDrawer(
                    requireView().findViewById<LinearLayout>(R.id.llEndDraw), true
                )
            }

            R.id.tvSure -> {
                // Confirming filters reloads page one without the loading view, then closes the
                // drawer.
                loadMerchants(RefreshMode.PulltoRefresh)
                requireView().findViewById<DrawerLayout>(R.id.dlMain).closeDrawer(
                    requireView().findViewById<LinearLayout>(R.id.llEndDraw), true
                )
            }

            R.id.tvReset -> {
                // Only the choices are reset; the list is not reloaded until the confirm button is
                // pressed.
                filterHelper?.resetSelection()
            }

            R.id.llProductSelect -> {
                // The popup has no data until the product list has loaded, so an empty list shows
                // the toast instead.
                if (productList.size > 0) {
                    productSelectPopup.showPopupWindow()
                } else ToastUtil.showShort("没有可维护的产品")
            }
        }
    }

    /**
     * The index is valid for productList because the popup's names were built from it in the same
     * order.
     */
    override fun onItemSelected(index: Int) {
        selectProductType(index)
    }

    /**
     * Builds a vertical container and five filter groups, each keyed by its query name. Groups
     * after the first take their initial selectedIndex from the product's switch fields and fall
     * back to 0 when data is null. Example: a product with vipUpStatusSwitch 2 starts the
     * svipStatus group at index 2, the tag with code "2".
     */
    private fun createTagHelper(data: TabItem?): FilterTagHelper {
        val parentLayout = LinearLayout(requireActivity())
        parentLayout.orientation = LinearLayout.VERTICAL
        val helper = FilterTagHelper.create(parentLayout)
        val filterList = mutableListOf<FilterTagHelper.FilterBean>()

        // Ordering group, sent under orderBy; it starts on index 0, the tag with code "1".
        filterList.add(
            FilterTagHelper.FilterBean(
                arrayOf(
                    TagInfo(tagCode = "1", tagName = "本月交易-从高到低"),
                    TagInfo(tagCode = "3", tagName = "注册时间-从近至远")
                ),
                "", true, selectedIndex = 0, query = "orderBy"
            )
        )
        filterList.add(
            FilterTagHelper.FilterBean(
                arrayOf(TagInfo(tagCode = "0", tagName = ""), TagInfo(tagCode = "1", tagName = "")), "自助降扣状态",
                query = "dorpStatus", selectedIndex = data?.reviseStatusSwitch ?: 0
            ),
        )
        filterList.add(
            FilterTagHelper.FilterBean(
                arrayOf(TagInfo(tagCode = "0", tagName = ""), TagInfo(tagCode = "1", tagName = ""), TagInfo(tagCode = "2", tagName = "")),
                "", query = "svipStatus", selectedIndex = data?.vipUpStatusSwitch ?: 0
            ),
        )

        filterList.add(
            FilterTagHelper.FilterBean(
                arrayOf(TagInfo(tagCode = "0", tagName = ""), TagInfo(tagCode = "1", tagName = ""), TagInfo(tagCode = "2", tagName = "")),
                "", query = "merSvipStatus", selectedIndex = data?.vipFlagSwitch ?: 0
            ),
        )

        filterList.add(
            FilterTagHelper.FilterBean(
                arrayOf(
                    TagInfo(tagCode = "0", tagName = ""), TagInfo(tagCode = "1", tagName = ""), TagInfo(tagCode = "2", tagName = ""),
                    TagInfo(tagCode = "3", tagName = ""), TagInfo(tagCode = "4", tagName = ""),
                ),
                "", query = "convertBuddy", selectedIndex = data?.convertBuddySwitch ?: 0
            ),
        )
        // Groups are handed over in the order they were added above.
        helper.addFilters(filterList)
        return helper
    }

}

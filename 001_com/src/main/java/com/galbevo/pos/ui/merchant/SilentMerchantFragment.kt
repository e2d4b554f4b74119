/*
 * Shows a paged, searchable list of silent merchants that can be filtered by product and sorted.
 * When the view is created, it fetches the product tabs for the popup, wires the listeners, sets
 * up the list and loads page one. Every reload goes through loadData, which rewrites the shared
 * mParams map and posts it to the silent-merchant endpoint. The response's totalCount is kept so
 * that onLoadMore stops paging once the adapter holds that many rows.
 */
package com.galbevo.pos.ui.merchant

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.base.RefreshMode
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbase.util.request
import com.galbevo.commonbusiness.widget.CommonSelectPopup
import com.galbevo.pos.R
import com.galbevo.pos.adapter.RvItemSpaceHelper
import com.galbevo.pos.adapter.SilentMerchantAdapter
import com.galbevo.pos.entity.MerchantListBean
import com.galbevo.pos.entity.TabItem
import com.galbevo.pos.entity.TabItemList
import com.galbevo.pos.net.PosApiProvider
import com.galbevo.pos.widget.SortBubblePopup
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.pos_fragment_silent_merchant.*

class SilentMerchantFragment : BaseFragment<BasePresenter>(), View.OnClickListener, OnLoadMoreListener, OnRefreshListener, CommonSelectPopup.OnSelectListener {

    // Product filter sent as productType. The value 0 belongs to the prepended all-products entry
    // and makes loadData drop the key.
    private var productType = 0
    // Server-reported total of matching merchants, compared against the adapter size in
    // onLoadMore.
    private var totalCount = 0
    // Page number starting at 1. It is reset to 1 on refresh or search, bumped on load-more, and
    // stepped back if that load fails.
    private var pageIndex = 1
    // Request parameters kept across calls, so an orderBy set by the sort popup stays until
    // position 0 is picked.
    private val mParams = HashMap<String, Any>()

    private val adapter by lazy { SilentMerchantAdapter() }
    private val productPopup by lazy { CommonSelectPopup(requireActivity()) }
    private val sortPopup by lazy { SortBubblePopup(requireActivity()) }
    // Kept in the same order as the strings given to productPopup, so a selected popup position
    // indexes straight into this list.
    private val productTabs = arrayListOf<TabItem>()

    companion object {
        fun newInstance(): SilentMerchantFragment {
            return SilentMerchantFragment()
        }
    }
    fun getTotalCount(): Int {
        return totalCount
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvBtnFilter -> {
                sortPopup.showPopupWindow(tvBtnFilter)
            }
            R.id.llProductSelect -> {
                // The tabs arrive asynchronously and stay empty if the server lists no products,
                // so the popup opens only once it has entries.
                if (productTabs.isNotEmpty()) {
                    productPopup.showPopupWindow()
                } else {
                    ToastUtil.showShort("无沉默商户")
                }
            }
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.pos_fragment_silent_merchant, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        loadProductTabs()

        setupListeners()
        setupRecyclerView()
        loadData(RefreshMode.NoPullToRefresh)


    }

    private fun loadProductTabs() {
        val call = PosApiProvider.getApi().silentMerchantProducts(EncryptedRequestBuilder.buildEmptyRequestBody())
        call.request(this, object : BaseObserver<ResponseInfo<TabItemList>>() {
            override fun onNext(t: ResponseInfo<TabItemList>) {
                // Popup position 0 becomes a synthetic entry with productType 0, followed by the
                // server's products. Nothing is added on an empty list or an unsuccessful result.
                if (t.isSuccessResult()) {
                    if (t.data.productList.size > 0) {
                        productTabs.add(TabItem("全部产品", 0))
                        productTabs.addAll(t.data.productList)
                        productPopup.setData(productTabs.map { it.productName }.toMutableList())
                    } else {
                        ToastUtil.showShort("无沉默商户")
                    }
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }
        })
    }

    private fun setupRecyclerView() {
        rvMerchantList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        rvMerchantList.adapter = adapter

        val padding = requireContext().resources.getDimension(R.dimen.dp_12).toInt()
        rvMerchantList.addItemDecoration(RvItemSpaceHelper(padding, 0))

        // Child taps are routed by view id. The call button dials the row's merMobile, and the row
        // body opens SilentMerchantDetailActivity with the whole bean under the extra named bean.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val bean = adapter.data[position] as MerchantListBean
            when (view.id) {
                R.id.tvCall -> {
                    CommonUtil.dial(bean.merMobile.toString(), requireActivity())
                }
                R.id.rlMain -> {
                    startActivity(Intent(requireActivity(), SilentMerchantDetailActivity::class.java).apply {
                        putExtra("bean", bean)
                    })
                }
            }
        }


        // A search action reloads from page 1 with the trimmed text. The listener returns true for
        // every action, so the keyboard's default handling is always consumed.
        etSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                loadData(RefreshMode.NoPullToRefresh)
            }
            return@setOnEditorActionListener true
        }
    }

    private fun setupListeners() {
        tvBtnFilter.setOnClickListener(this)
        tvReset.setOnClickListener(this)
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        llProductSelect.setOnClickListener(this)

        productPopup.listener = this
        // Position 0 clears orderBy, and any other position is sent as its value; for example,
        // picking 2 sends orderBy=2. The list then reloads from page 1.
        sortPopup.setSortListener(object : SortBubblePopup.OnSortSelectListener {
            override fun onSortSelected(position: Int, sortTypetxt: String) {
                if (position == 0) {
                    mParams.remove("orderBy")
                } else {
                    mParams["orderBy"] = position
                }
                tvBtnFilter.text = sortTypetxt
                loadData(RefreshMode.PulltoRefresh)
            }
        })
    }

    // Called by productPopup. Its position matches productTabs because the popup's data was built
    // from that list in order, so position 0 clears the product filter.
    override fun onItemSelected(position: Int) {
        tvProductName.text = productTabs[position].productName.toString()
        productType = productTabs[position].productType
        loadData(RefreshMode.PulltoRefresh)
    }

    // NoPullToRefresh and PulltoRefresh both restart at page 1 and replace the adapter data, but
    // only PulltoRefresh shows the loading indicator. LoadMore advances the page and appends.
    private fun loadData(mode: RefreshMode) {
        when (mode) {
            RefreshMode.NoPullToRefresh -> {
                pageIndex = 1
            }
            RefreshMode.LoadMore -> {
                pageIndex++
            }
            RefreshMode.PulltoRefresh -> {
                pageIndex = 1
                showLoading()
            }
        }

        if (productType != 0) {
            mParams["productType"] = productType
        } else {
            mParams.remove("productType")
        }

        mParams["pageIndex"] = pageIndex
        mParams["pageSize"] = 10
        mParams["searchMsg"] = etSearch.text.toString().trim()

        val call = PosApiProvider.getApi().silentMerchantList(EncryptedRequestBuilder.buildRequestBody(mParams))

        call.request(this, object : BaseObserver<ResponseInfo<PagingBean<MerchantListBean>>>() {
            override fun onNext(t: ResponseInfo<PagingBean<MerchantListBean>>) {
                // Any response counts as success for handleRefreshMode. A load-more with an
                // unsuccessful result steps pageIndex back: for example, page 3 fails, so it
                // returns to 2 and the next load-more asks for 3 again.
                handleRefreshMode(mode, true, refreshLayout)
                if (!t.isSuccessResult() && mode == RefreshMode.LoadMore) {
                    pageIndex--
                }
                if (t.isSuccessResult()) {
                    setTotalCount(t.data.totalCount)

                    tvTotalAmount.text = getTotalCount().toString()

                    when (mode) {
                        RefreshMode.NoPullToRefresh -> {
                            adapter.setNewData(t.data.datas)
                        }
                        RefreshMode.LoadMore -> {
                            adapter.addData(t.data.datas)
                        }
                        RefreshMode.PulltoRefresh -> {
                            adapter.setNewData(t.data.datas)
                        }
                        else -> {}
                    }
                }
            }

            // Errors also undo the load-more page bump before the refresh state and base error
            // handling run. The adapter and total are left unchanged.
            override fun onError(e: Throwable) {
                if (mode == RefreshMode.LoadMore) {
                    pageIndex--
                }
                handleRefreshMode(mode, false, refreshLayout)
                super.onError(e)
            }
        })


    }


    fun setTotalCount(totalCount: Int) {
        this.totalCount = totalCount
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // With pageSize 10 and totalCount 25, pages 1 to 3 fill the adapter to 25 rows. After
        // that, 25 >= 25 marks no more data instead of requesting page 4.
        if (adapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            loadData(RefreshMode.LoadMore)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadData(RefreshMode.PulltoRefresh)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

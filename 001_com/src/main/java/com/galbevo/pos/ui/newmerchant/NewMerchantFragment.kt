/*
 * Shows a paged merchant list from the POS API, with filters for activation status, product, tags,
 * sort order and two three-way checkbox groups. Every filter change writes into the shared
 * queryParams map and calls requestData. requestData sets pageIndex and a fixed pageSize, encrypts
 * the whole map into the request body and passes the response to MerchantInfoAdapter. The
 * activation status is read from the arguments in onCreate and applied in onViewCreated before
 * initView builds the popups, header and filters. bindListeners runs last and triggers
 * autoRefresh, which makes the first request, and filter entries stay in queryParams so each
 * request carries every filter currently set.
 */
package com.galbevo.pos.ui.newmerchant

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.base.RefreshMode
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.CheckBoxGroup2
import com.galbevo.commonbase.widget.TipBubblePopup
import com.galbevo.commonbusiness.widget.CommonSelectPopup
import com.galbevo.pos.R
import com.galbevo.pos.adapter.MerchantInfoAdapter
import com.galbevo.pos.entity.MerchantInfoPagingBean
import com.galbevo.pos.entity.MerchantListBean
import com.galbevo.pos.entity.TagInfo
import com.galbevo.pos.PosMetrics
import com.galbevo.pos.ProductRegistry
import com.galbevo.pos.net.PosApiProvider
import com.galbevo.pos.product.AllProduct
import com.galbevo.pos.ui.merchant.MerchantDetailActivity
import com.galbevo.pos.widget.SortPopup
import com.galbevo.pos.widget.TagSelectPopup
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.pos_fragment_new_merchant.*
import org.jetbrains.anko.support.v4.startActivity

/**
 * The fragment is its own listener for load-more, pull-to-refresh, clicks and the three popups, so
 * every user action ends in requestData.
 */
class NewMerchantFragment : BaseFragment<BasePresenter>()
    , BaseQuickAdapter.RequestLoadMoreListener, com.scwang.smartrefresh.layout.listener.OnRefreshListener
    , CommonSelectPopup.OnSelectListener
    , View.OnClickListener
    , SortPopup.SortListener
    , TagSelectPopup.TagSelectListener {

    companion object {
        /**
         * The status is kept in arguments so onCreate can read it back; newInstance(2), for
         * example, leads applyActiveStatus to send activeStatus 0.
         */
        fun newInstance(activeStatus: Int) = NewMerchantFragment().apply {
            arguments = Bundle().also { it.putInt("ACTIVE_STATUS", activeStatus) }
        }
    }

    // Stays null when the fragment has no arguments; applyActiveStatus then takes its empty else
    // branch and sends no activeStatus.
    private var activeStatus: Int? = null //激活状态

    private lateinit var mAdapter: MerchantInfoAdapter // 商户列表数据的Adapter
    // Total reported by the last successful response; onLoadMoreRequested compares the adapter's
    // row count against it to decide whether another page exists.
    private var totalCount = 0
    private lateinit var mCommonSelectPopup: CommonSelectPopup //激活产品条件选择PopupView
    private lateinit var mTagSelectPopup: TagSelectPopup //标签条件选择PopupView
    private lateinit var mSortBubblePopup: SortPopup //排序方式选择PopupView
    private lateinit var mPopupBubble: TipBubblePopup //提示说明PopupView
    private var headerView: View? = null
    private var sortLayout: LinearLayout? = null
    private var sortTextView: TextView? = null
    var totalTextView: TextView? = null
    var reachFilter: CheckBoxGroup2? = null
    var vipFilter: CheckBoxGroup2? = null

    // 1-based page number: refresh requests reset it to 1, load-more advances it and a failed
    // load-more steps it back.
    private var pageIndex = 1

    /**
     * 激活产品信息列表数据
     */
    private val productTypes = mutableListOf<PosMetrics>().apply {
        // The all-products entry sits at index 0, so popup positions match list indices and
        // position 0 means no productType filter.
        add(AllProduct.INSTANCE)
        addAll(ProductRegistry.products)
    }

    /**
     * 查询条件参数
     */
    private var queryParams = hashMapOf<String, Any>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getInt returns 0 when the key is missing, but activeStatus stays null if there is no
        // arguments Bundle at all.
        arguments?.let { activeStatus = it.getInt("ACTIVE_STATUS") }
    }

    /**
     * override BaseFragment
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.pos_fragment_new_merchant, container, false)

    // applyActiveStatus must come first because initView ends in autoRefresh, and that first
    // request must already carry the activation filter.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        applyActiveStatus()
        initView()
    }

    /**
     * override CommonSelectPopup.OnSelectListener
     */
    override fun onItemSelected(position: Int) {
        // Position 0 is the all-products entry, so the key is removed instead of sent.
        if (position == 0) {
            queryParams.remove("productType")
        } else {
            queryParams["productType"] = productTypes[position].productType
        }
        tvProductName.text = productTypes[position].productName
        if (position == 0) {
            tvProductName.setTextColor(ContextCompat.getColor(requireContext(), R.color.custom_txt_color))
            ivProductArrow.imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.custom_txt_color))
        } else {
            tvProductName.setTextColor(ContextCompat.getColor(requireContext(), R.color.common_nav_blue))
            ivProductArrow.imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.common_nav_blue))

        }
        // The chosen product's category and productType decide which checkbox group and warning
        // icon are shown; any category other than 1 or 2 hides both groups.
        if (productTypes[position].category == 2) {
            //2列显示
            rlReachSelect?.visibility = View.VISIBLE
            rlSvipSelect?.visibility = View.GONE
            // Within category 2 the warning icon shows for every productType except 40 and 45.
            if (productTypes[position].productType != 40 && productTypes[position].productType != 45) {
                ivWarning?.visibility = View.VISIBLE
            } else {
                ivWarning?.visibility = View.GONE
            }
        } else if (productTypes[position].category == 1) {
            //1列显示
            if (productTypes[position].productType == 40 || productTypes[position].productType == 35) {
                rlReachSelect.visibility = View.VISIBLE
                rlSvipSelect?.visibility = View.GONE
                if (productTypes[position].productType == 35) {
                    ivWarning?.visibility = View.VISIBLE
                }
            } else {
                rlSvipSelect?.visibility = View.VISIBLE
                rlReachSelect?.visibility = View.GONE
            }
        } else {
            rlReachSelect?.visibility = View.GONE
            rlSvipSelect?.visibility = View.GONE
        }
        //恢复默认状态
        reachFilter?.check(0)
        // Both groups go back to index 0 and their keys are removed so a filter picked for the
        // previous product is not sent with the new one.
        queryParams.remove("")
        vipFilter?.check(0)
        queryParams.remove("flagVip")
        requestData(RefreshMode.NoPullToRefresh)
    }

    /**
     * init
     */
    private fun initView() {
        mCommonSelectPopup = CommonSelectPopup(requireContext())
        // Popup rows are built from productTypes in the same order, so the position handed back to
        // onItemSelected indexes productTypes directly.
        mCommonSelectPopup.setData(productTypes.map { it.productName }.toMutableList())

        mTagSelectPopup = TagSelectPopup(requireContext())
        mSortBubblePopup = SortPopup(requireContext())

        mPopupBubble = TipBubblePopup(requireContext()).apply { setContent("快闪刷电签POS达标情况仅统计2020年10月19日以后新增的激活商户") }

        rvList.layoutManager = LinearLayoutManager(context)
        // The adapter must exist before initHeaderView, which adds the header to it, and before
        // rvList.adapter is set.
        mAdapter = MerchantInfoAdapter()
        //Header
        initHeaderView()
        //Filer
        initFilters()
        rvList.adapter = mAdapter
        bindListeners()
    }

    /**
     * 激活状态初始化
     */
    private fun applyActiveStatus() {
        // Maps the argument to the value sent to the server: 1 sends 1, 2 sends 0, 3 sends 11, 0
        // removes the key, and any other value leaves queryParams unchanged.
        when (activeStatus) {
            0 -> { //全部
                queryParams.remove("activeStatus")
            }
            1 -> { // 已激活
                queryParams["activeStatus"] = 1
            }
            2 -> { // 未激活
                queryParams["activeStatus"] = 0
            }
            3 -> {
                queryParams["activeStatus"] = 11
            }
            else -> {
            }
        }
    }

    private fun initFilters() {
        ivWarning?.setOnClickListener {
            mPopupBubble.showPopupWindow(ivWarning!!)
        }
        // Starts checked at index 0; the listener reads checkedId, stores 1 or 0 for the two
        // specific boxes or removes the key for the first box, then reloads from page 1.
        reachFilter = CheckBoxGroup2(0, cbAll,cbHadReach, cbNoReach).apply {
            setOnCheckChangeListener {
                when (reachFilter?.checkedId) {
                    R.id.cbAll -> queryParams.remove("")
                    R.id.cbHadReach -> {
                        queryParams[""] = 1
                    }
                    R.id.cbNoReach -> {
                        queryParams[""] = 0
                    }
                }
                requestData(RefreshMode.NoPullToRefresh)
            }
        }
        // Same pattern as reachFilter, with the result stored under flagVip.
        vipFilter = CheckBoxGroup2(0,cbSvipAll,cbSvip, cbNoSvip).apply {
            setOnCheckChangeListener {
                when (vipFilter?.checkedId) {
                    R.id.cbSvipAll -> queryParams.remove("flagVip")
                    R.id.cbSvip -> {
                        queryParams["flagVip"] = 1
                    }
                    R.id.cbNoSvip -> {
                        queryParams["flagVip"] = 0
                    }
                }
                requestData(RefreshMode.NoPullToRefresh)
            }
        }
    }

    private fun initHeaderView() {
        // Inflated without a parent and added as an adapter header, so the sort row and total
        // count scroll with the list instead of sitting in the fragment layout.
        headerView = View.inflate(context, R.layout.pos_item_headview_merchant, null)
        sortLayout = headerView?.findViewById(R.id.llSort)
        sortTextView = headerView?.findViewById(R.id.tvSort)
        totalTextView = headerView?.findViewById(R.id.tvTotal)
        mAdapter.addHeaderView(headerView)

    }

    private fun bindListeners() {
        mCommonSelectPopup.listener = this
        //按标签筛选
        mTagSelectPopup.setListener(this)
        //刷新列表
        refreshLayout.setOnRefreshListener(this)

        //加载更多
        mAdapter.setOnLoadMoreListener(this, rvList)

        //Click
        //查看商家
        mAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) as MerchantListBean

            // Passes the tapped row to MerchantDetailActivity under the merchant key; the cast
            // expects every adapter item to be a MerchantListBean.
            startActivity<MerchantDetailActivity>("merchant" to item)
        }
        // autoRefresh leads to onRefresh and the first PulltoRefresh request; the refresh and
        // load-more listeners are registered above so that first call reaches this fragment.
        refreshLayout.autoRefresh()

        //按排序筛选
        mSortBubblePopup.setSortListener(this)

        llProductSelect.setOnClickListener(this)
        llLabelSelect.setOnClickListener(this)
        sortLayout?.setOnClickListener(this)
    }

    /**
     * override RequestLoadMoreListener
     */
    override fun onLoadMoreRequested() {
        // Header rows are not in mAdapter.data, so this compares merchant rows only: with
        // totalCount 23, after pages of 10, 10 and 3 the adapter holds 23 and loading ends without
        // a request.
        if (mAdapter.data.size >= totalCount) {
            // Posted to the RecyclerView so the footer state changes on a later pass of the
            // message queue rather than inside the callback that asked for more.
            rvList.post { mAdapter.loadMoreEnd() }
        } else {
            requestData(RefreshMode.LoadMore)
        }
    }

    /**
     * 下拉刷新
     */
    override fun onRefresh(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
        requestData(RefreshMode.PulltoRefresh)
    }

    /**
     * override onClickListener
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.llProductSelect -> {
                mCommonSelectPopup.showPopupWindow()
            }
            R.id.llLabelSelect -> {
                mTagSelectPopup.showPopupWindow()
            }
            R.id.llSort -> {
                // Anchored to the header's sort row so the popup opens beside it.
                mSortBubblePopup.showPopupWindow(sortLayout)
            }
        }
    }

    /**
     * override SortListener
     */
    override fun onSortSelected(position: Int, sortTypetxt: String) {
        // Position 0 removes orderBy and greys the label; any other position is sent as orderBy
        // unchanged, so position 2 sends 2.
        if (position == 0) {
            queryParams.remove("orderBy")
            sortTextView?.setTextColor(ContextCompat.getColor(requireContext(), R.color.custom_light_txt_color))
        } else {
            queryParams["orderBy"] = position
            sortTextView?.setTextColor(ContextCompat.getColor(requireContext(), R.color.custom_txt_color))
        }

        sortTextView?.text = sortTypetxt
        requestData(RefreshMode.NoPullToRefresh)
    }

    /**
     * override TagSelectListener
     */
    override fun onConfirm(selectTagList: List<TagInfo>) {
        // Joins tag codes with commas, so codes A and B give "A,B"; an empty selection still sets
        // the tagCodes key, to a string holding no codes.
        var tagCodes = ""
        for ((index, mCurItem) in selectTagList.withIndex()) {
            if (index == 0) tagCodes = mCurItem.tagCode else tagCodes = tagCodes + "," + mCurItem.tagCode
        }
        queryParams["tagCodes"] = tagCodes
        requestData(RefreshMode.NoPullToRefresh)

        // The label uses the tag names joined the same way; the request has already been sent
        // before the label changes.
        if (selectTagList.size != 0) {
            var tagNames = ""
            for ((index, mCurItem) in selectTagList.withIndex()) {
                tagNames = tagNames + (if (index == 0) "" else ",") + mCurItem.tagName
            }
            tvLabelSelect.text = tagNames
            tvLabelSelect.setTextColor(ContextCompat.getColor(requireContext(), R.color.common_nav_blue))
            ivTagSelectArrow.imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.common_nav_blue))
        } else {
            tvLabelSelect.text = ""
            tvLabelSelect.setTextColor(ContextCompat.getColor(requireContext(), R.color.custom_txt_color))
            ivTagSelectArrow.imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.custom_txt_color))
        }
    }

    /**
     * @param mode 刷新模式
     */
    private fun requestData(mode: RefreshMode) {
        // PulltoRefresh and NoPullToRefresh both restart at page 1 and differ only in showing the
        // loading indicator; LoadMore advances the page before the request.
        when (mode) {
            RefreshMode.PulltoRefresh -> {
                pageIndex = 1
                queryParams["pageIndex"] = pageIndex
                showLoading()
            }
            RefreshMode.NoPullToRefresh -> {
                pageIndex = 1
                queryParams["pageIndex"] = pageIndex
            }
            RefreshMode.LoadMore -> {
                pageIndex++
                queryParams["pageIndex"] = pageIndex
            }
        }
        // Every request asks for 10 rows, which matches the page steps that onLoadMoreRequested
        // compares against totalCount.
        queryParams["pageSize"] = 10

        // The whole queryParams map is encrypted into the body, including every filter still set;
        // ResponseCheckFunction runs on the main thread because it comes after observeOn.
        PosApiProvider.getApi().merchantList(EncryptedRequestBuilder.buildRequestBody(queryParams))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .compose(bindUntilDestroy())
            .observeOn(AndroidSchedulers.mainThread())
            .map(ResponseCheckFunction())
            .subscribe(object :
                BaseObserver<ResponseInfo<MerchantInfoPagingBean<MerchantListBean>>>() {
                override fun onNext(t: ResponseInfo<MerchantInfoPagingBean<MerchantListBean>>) {
                    // Refresh state is ended before the result is checked, so the refresh
                    // indicator stops even when isSuccessResult is false.
                    handleRefreshMode(mode, true, refreshLayout)

                    if (t.isSuccessResult) {
                        val data = t.data
                        // totalCount is refreshed from every successful page, so later load-more
                        // checks use the server's latest total.
                        totalCount = data.totalCount
                        totalTextView?.text = totalCount.toString()
                        when (mode) {
                            RefreshMode.PulltoRefresh,
                            RefreshMode.NoPullToRefresh -> {
                                // Refresh modes replace the list with the new page, while LoadMore
                                // appends it and marks the footer complete.
                                mAdapter.setNewData(data.datas)
                            }
                            RefreshMode.LoadMore -> {
                                rvList.post {
                                    mAdapter.addData(data.datas)
                                    mAdapter.loadMoreComplete()
                                }
                            }
                        }
                    } else if (mode == RefreshMode.LoadMore) {
                        // A page that comes back unsuccessful is rolled back: if page 3 fails,
                        // pageIndex returns to 2 and the retry increments it to 3 again.
                        pageIndex--
                        rvList.post { mAdapter.loadMoreFail() }
                    }
                }

                override fun onError(e: Throwable) {
                    // The base observer handles the error first, then the refresh state is ended
                    // as failed.
                    super.onError(e)

                    handleRefreshMode(mode, false, refreshLayout)
                    if (mode == RefreshMode.LoadMore) {
                        // Errors roll the page back the same way for LoadMore; refresh modes keep
                        // pageIndex at 1 and only end the refresh state.
                        pageIndex--
                        mAdapter.loadMoreFail()
                    }
                }
            })
    }
}

/*
 * Shows a paged, filterable list of merchants fetched from the POS service, with a header row that
 * holds the total count and a sort control. The product, tag, sort and reach filter callbacks each
 * write into the shared queryParams map and then call loadData. loadData adds the page fields and
 * the employee number, posts the encrypted map, and then either replaces or appends the adapter
 * data. onViewCreated runs initParams before initView, because initListener ends with autoRefresh,
 * which starts the first load using the status already in queryParams. The paging state lives in
 * pageIndex and totalCount, and onLoadMoreRequested compares totalCount against the number of
 * adapter rows.
 */
package com.galbevo.helper.pos.ui.merchant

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
import com.galbevo.helper.pos.R
import com.galbevo.helper.pos.adapter.MerchantInfoAdapter
import com.galbevo.pos.entity.MerchantInfoPagingBean
import com.galbevo.helper.pos.entity.MerchantListBean
import com.galbevo.helper.pos.entity.TagInfo
import com.galbevo.helper.pos.net.PosServiceProvider
import com.galbevo.helper.pos.widget.SortPopup
import com.galbevo.helper.pos.widget.TagSelectPopup
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.helper_pos_fragment_merchant.*
import org.jetbrains.anko.intentFor

class MerchantFragment : BaseFragment<BasePresenter>(), BaseQuickAdapter.RequestLoadMoreListener,
    com.scwang.smartrefresh.layout.listener.OnRefreshListener,
    CommonSelectPopup.OnSelectListener, View.OnClickListener, SortPopup.OnSortSelectedListener,
    TagSelectPopup.OnTagsConfirmedListener {

    companion object{

        const val ACTIVE_STATUS = "ACTIVE_STATUS"

        /**
         * Puts the status and employee number into the arguments, where onCreate reads them back.
         * A fragment built with the bare constructor has no arguments, so activeStatus stays null
         * and initParams adds no status filter.
         */
        fun create(activeStatus : Int, empNo: String = ""): MerchantFragment {
            return MerchantFragment().apply {
                arguments = Bundle().apply {
                    putInt(ACTIVE_STATUS, activeStatus)
                    putString("", empNo)
                }
            }
        }
    }

    /**
     * Status taken from the arguments; initParams translates it into the activeStatus value sent
     * to the server.
     */
    private var activeStatus: Int? = null

    private lateinit var mAdapter: MerchantInfoAdapter

    /**
     * Total from the last successful response; onLoadMoreRequested stops paging once the adapter
     * holds this many rows.
     */
    private var totalCount = 0

    private lateinit var mCommonSelectPopup: CommonSelectPopup

    private lateinit var mTagSelectPopup: TagSelectPopup

    private lateinit var mSortBubblePopup: SortPopup

    private lateinit var mPopupBubble: TipBubblePopup

    private var headView: View? = null

    private var sortLayout: LinearLayout? = null

    private var sortText: TextView? = null

    var totalText: TextView? = null

    var reachFilter: CheckBoxGroup2? = null

    private var empNo: String = ""

    override fun onRefresh(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
        loadData(RefreshMode.PulltoRefresh)
    }

    /**
     * Page number that starts at 1. LoadMore advances it before the request and rolls it back on
     * failure; the other modes reset it to 1.
     */
    private var pageIndex = 1

    /**
     * Display names indexed the same way as the cases in onItemSelected (0 to 15), so both must
     * keep the same order and count.
     */
    private val productTypeNames = listOf(
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        ""
    )


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getInt returns 0 when the key is absent, which initParams treats as no status
            // filter.
            activeStatus = it.getInt(ACTIVE_STATUS)
            empNo = it.getString("")?:""
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.helper_pos_fragment_merchant, container, false)
    }

    /**
     * Index 0 removes orderBy and greys the label; any other index is sent as the orderBy value as
     * it is. Either way the list reloads from page 1.
     */
    override fun onSortSelected(index: Int, sortTypetxt: String) {
        if(index == 0) {
            queryParams.remove("orderBy")
            sortText?.setTextColor(ContextCompat.getColor(requireContext(), R.color.custom_light_txt_color))
        }else {
            queryParams["orderBy"] = index
            sortText?.setTextColor(ContextCompat.getColor(requireContext(), R.color.custom_txt_color))
        }
        sortText?.text = sortTypetxt
        loadData(RefreshMode.NoPullToRefresh)
    }

    override fun onTagsConfirmed(selectTagList: List<TagInfo>) {
        // Joins the codes with commas in selection order, so codes A, B and C become "A,B,C". An
        // empty selection sends an empty string rather than removing the key.
        var tagCodes = ""
        selectTagList.forEachIndexed { index, tagInfo ->
            tagCodes =  if(index == 0){
                tagInfo.tagCode
            }else{
                "$tagCodes,${tagInfo.tagCode}"
            }
        }
        queryParams["tagCodes"] = tagCodes

        loadData(RefreshMode.NoPullToRefresh)

        // With tags chosen, the label shows their joined names and the label and arrow turn blue;
        // otherwise the label is cleared and both return to the default text colour.
        if(selectTagList.size != 0) {
            var tagNames = ""
            selectTagList.forEachIndexed { index, tagInfo ->
                tagNames = "$tagNames${if(index == 0){""} else {","}}${tagInfo.tagName}"
            }

            tvLabelSelect.text = tagNames
            tvLabelSelect.setTextColor(ContextCompat.getColor(requireContext(), R.color.common_nav_blue))
            ivTagSelectArrow.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.common_nav_blue
                )
            )
        }else{
            tvLabelSelect.text = ""
            tvLabelSelect.setTextColor(ContextCompat.getColor(requireContext(), R.color.custom_txt_color))
            ivTagSelectArrow.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.custom_txt_color
                )
            )
        }
    }

    //默认查询条件
    private var queryParams = HashMap<String, Any>()

    /**
     * The mode decides the page handling and whether results replace or extend the list. pageSize
     * is fixed at 10, and empNo is re-sent on every call so that setEmpNo takes effect.
     * bindUntilDestroy ties the request to the fragment's lifecycle, and observeOn moves the
     * callbacks to the main thread so they can touch views.
     */
    fun loadData(model: RefreshMode) {
        when(model) {
            RefreshMode.LoadMore -> {
                // For example, with page 2 loaded, LoadMore requests page 3.
                pageIndex++
                queryParams["pageIndex"] = pageIndex
            }
            RefreshMode.PulltoRefresh -> {
                pageIndex = 1
                queryParams["pageIndex"] = pageIndex
                // Only pull-to-refresh shows the loading indicator; filter-driven reloads do not.
                showLoading()
            }
            RefreshMode.NoPullToRefresh -> {
                pageIndex = 1
                queryParams["pageIndex"] = pageIndex
            }
        }

        queryParams["pageSize"] = 10
        queryParams["empNo"] = empNo
        PosServiceProvider.getService().queryMerchantList(EncryptedRequestBuilder.buildRequestBody(queryParams))
            .subscribeOn(Schedulers.io())
            .compose(bindUntilDestroy())
            .observeOn(AndroidSchedulers.mainThread())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<MerchantInfoPagingBean<MerchantListBean>>>() {
                override fun onNext(response: ResponseInfo<MerchantInfoPagingBean<MerchantListBean>>) {
                    // The refresh or load-more indicator is settled as soon as any response
                    // arrives, before its result code is checked.
                    handleRefreshMode(model, true, refreshLayout)
                    if(response.isSuccessResult()) {
                        val bean = response.data

                        totalCount = bean.totalCount

                        // The header shows the server's total across all pages, not the number of
                        // rows loaded.
                        totalText?.text = totalCount.toString()

                        when(model) {
                            RefreshMode.PulltoRefresh -> {
                                mAdapter.setNewData(bean.datas)
                            }
                            RefreshMode.NoPullToRefresh -> {
                                mAdapter.setNewData(bean.datas)
                            }
                            RefreshMode.LoadMore -> {
                                // Appending and marking load-more complete are queued on the
                                // RecyclerView, so they run later on the main thread.
                                rvList.post {
                                    mAdapter.addData(bean.datas)
                                    mAdapter.loadMoreComplete()
                                }
                            }
                        }
                    } else if (model == RefreshMode.LoadMore) {
                        // A failed result undoes the increment, so the next load-more asks for the
                        // same page again.
                        pageIndex--
                    }

                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    handleRefreshMode(model, false, refreshLayout)
                    // Errors also undo the LoadMore increment, keeping pageIndex equal to the last
                    // page actually loaded.
                    if (model == RefreshMode.LoadMore) pageIndex--
                }
            })
    }

    override fun onLoadMoreRequested() {
        // For example, with totalCount 23, pages 1 to 3 give 10+10+3 = 23 rows, so loadMoreEnd is
        // shown and no request is made.
        if(mAdapter.data.size >= totalCount) {
            rvList.post {
                mAdapter.loadMoreEnd()
            }
        } else {
            loadData(RefreshMode.LoadMore)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initParams()
        initView()
    }

    // Maps the status passed in the arguments to the activeStatus query parameter
    override fun initParams() {
        // Status 1 sends 1, 2 sends 0 and 3 sends 11. Status 0 removes the key, and any other
        // value leaves queryParams unchanged.
        when(activeStatus){
            0-> queryParams.remove("activeStatus")
            1-> queryParams["activeStatus"] = 1
            2-> queryParams["activeStatus"] = 0
            3-> queryParams["activeStatus"] = 11
        }
    }

    /**
     * The order matters: the adapter must exist before initHeadView adds the header to it, and
     * initListener comes last because its autoRefresh starts a load that uses the adapter.
     */
    fun initView() {
        mCommonSelectPopup = CommonSelectPopup(requireContext())
        mCommonSelectPopup.setData(productTypeNames)

        mTagSelectPopup = TagSelectPopup(requireContext())

        mSortBubblePopup = SortPopup(requireContext())

        mPopupBubble = TipBubblePopup(requireContext())
        mPopupBubble.setContent("快闪刷电签POS达标情况仅统计2020年10月19日以后新增的激活商户")

        rvList.layoutManager = LinearLayoutManager(context)
        mAdapter = MerchantInfoAdapter()

        initHeadView()

        initReachFilter()

        rvList.adapter = mAdapter

        initListener()
    }

    fun initHeadView() {
        // The header views are kept in fields so that onSortSelected, loadData and onClick can
        // reach them after the header is added to the adapter.
        headView = View.inflate(context, R.layout.helper_pos_item_headview_merchant, null)
        sortLayout = headView?.findViewById(R.id.llSort)
        sortText = headView?.findViewById(R.id.tvSort)
        totalText = headView?.findViewById(R.id.tvTotal)
        mAdapter.addHeaderView(headView)
    }

    fun initReachFilter() {
        ivWarning?.setOnClickListener {
            mPopupBubble.showPopupWindow(ivWarning!!)
        }

        // Groups the three reach checkboxes. The listener maps the checked id to the reach query
        // key: cbAll removes it, cbNoReach sets 0 and cbHadReach sets 1. Each change then reloads
        // from page 1.
        reachFilter = CheckBoxGroup2(0, cbAll, cbHadReach, cbNoReach)
        reachFilter?.setOnCheckChangeListener(object : CheckBoxGroup2.OnCheckChangeListener{
            override fun onCheckChanged() {
                when(reachFilter?.getCheckedId()) {
                    R.id.cbAll -> {
                        queryParams.remove("")
                    }
                    R.id.cbNoReach -> {
                        queryParams[""] = 0
                    }
                    R.id.cbHadReach -> {
                        queryParams[""] = 1
                    }
                }

                loadData(RefreshMode.NoPullToRefresh)
            }
        })
    }

    fun initListener() {
        mCommonSelectPopup.listener = this
        mTagSelectPopup.setListener(this)

        refreshLayout.setOnRefreshListener(this)

        mAdapter.setOnLoadMoreListener(this, rvList)

        mAdapter.setOnItemClickListener { adapter, _, position ->
            val bean = adapter.getItem(position) as MerchantListBean
            // Opens the detail screen with the tapped row's bean passed as the "merchant" extra.
            startActivity(activity?.intentFor<MerchantDetailActivity>("merchant" to bean))
        }

        // Triggers onRefresh, which performs the first load once all listeners are in place.
        refreshLayout.autoRefresh()

        mSortBubblePopup.setListener(this)

        llProductSelect.setOnClickListener(this)
        llLabelSelect.setOnClickListener(this)
        sortLayout?.setOnClickListener(this)
    }

    /**
     * Uses refreshLayout, so it only works after the view exists. The refresh that follows sends
     * the new empNo.
     */
    fun setEmpNo(empNo: String) {
        this.empNo = empNo
        refreshLayout.autoRefresh()
    }

    /**
     * Maps the popup index to a productType code, for example index 9 to 35. Index 0 removes the
     * filter, and indices outside 0 to 15 leave queryParams unchanged.
     */
    override fun onItemSelected(index: Int) {
        when (index) {
            0 -> { queryParams.remove("productType") }
            1 -> { queryParams["productType"] = 85 }
            2 -> { queryParams["productType"] = 80 }
            3 -> { queryParams["productType"] = 65 }
            4 -> { queryParams["productType"] = 60 }
            5 -> { queryParams["productType"] = 55 }
            6 -> { queryParams["productType"] = 50 }
            7 -> { queryParams["productType"] = 45 }
            8 -> { queryParams["productType"] = 40 }
            9 -> { queryParams["productType"] = 35 }
            10 -> { queryParams["productType"] = 25 }
            11 -> { queryParams["productType"] = 20 }
            12 -> { queryParams["productType"] = 15 }
            13 -> { queryParams["productType"] = 30 }
            14 -> { queryParams["productType"] = 10 }
            15 -> { queryParams["productType"] = 5 }
        }

        // Indexes productTypeNames directly, so the index must fall within its 16 entries.
        tvProductName.text = productTypeNames[index]

        if(index != 0) {
            tvProductName.setTextColor(ContextCompat.getColor(requireContext(), R.color.common_nav_blue))
            ivProductArrow.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.common_nav_blue
                )
            )
        }else{
            tvProductName.setTextColor(ContextCompat.getColor(requireContext(), R.color.custom_txt_color))
            ivProductArrow.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.custom_txt_color
                )
            )
        }

        val productType = queryParams["productType"]

        // The reach filter row is shown only for codes 35, 40 and 45, which are indices 9, 8 and
        // 7.
        if(productType == 35
            || productType == 40
            || productType == 45) {
            rlReachSelect?.visibility = View.VISIBLE
        }else{
            rlReachSelect?.visibility = View.GONE
        }

        // Every product change resets the reach filter and removes its key, so a reach filter from
        // an earlier product never rides along, even when the row is hidden.
        reachFilter?.check(0)
        queryParams.remove("")

        loadData(RefreshMode.NoPullToRefresh)
    }

    /**
     * Opens the product, tag or sort popup depending on which control was tapped; the sort popup
     * is anchored to the header's sort layout.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.llProductSelect -> {
                mCommonSelectPopup.showPopupWindow()
            }

            R.id.llLabelSelect ->{
                mTagSelectPopup.showPopupWindow()
            }
            R.id.llSort -> {
                mSortBubblePopup.showPopupWindow(sortLayout)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/*
 * A paged list of SVIP purchase rows. It is driven by two arguments read in onCreate, a time type
 * and a yyyyMM month, plus a product type that starts at 55. initView builds the adapter from
 * these values and starts a refresh. Each request in loadData runs on the io scheduler, is bound
 * to the fragment's destruction, is checked by ResponseCheckFunction and is handed to
 * FragmentPageCallback. The host activity later changes the month or product through
 * setSelectMonth and setProductType.
 */
package com.galbevo.helper.pos.ui.performance.staff

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.ui.LoadMoreFragment
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.helper.pos.R
import com.galbevo.helper.pos.adapter.SvipNumAdapter
import com.galbevo.helper.pos.entity.BuySvipBean
import com.galbevo.helper.pos.net.PosServiceProvider
import com.scwang.smartrefresh.layout.constant.RefreshState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * A page of StaffSvipTotalActivity: the staff member's own SVIP purchases, like
 * LeaderSvipFragment without the staff list (the server answers for the signed-in staff member).
 * Type 1 is the chosen month by day, type 2 the last six months.
 */
class StaffSvipFragment : LoadMoreFragment<BasePresenter, BuySvipBean>() {

    private var timeType = 0
    private var selectMonth: String = ""
    /**
     * This is the default product until setProductType is called, and the adapter is created with
     * it.
     */
    private var productType = 55

    override fun initView() {
        setAdapter(SvipNumAdapter(timeType, productType, 0))
        // Type 2 is a fixed six-row result, so load-more is switched off and a footer is shown in
        // its place.
        if (timeType == 2) {
            getRefreshLayout().setEnableLoadMore(false)
            mAdapter.addFooterView(View.inflate(context, R.layout.helper_pos_only_six_month_footer_view, null))
        }
        getRefreshLayout().autoRefresh()
    }

    override fun loadData(currentPage: Int) {
        val params = HashMap<String, Any>()
        params["queryType"] = timeType
        params["pageIndex"] = getPageIndex()
        params["productType"] = productType
        if (timeType == 2) {
            // Six rows fit on one page, which matches the load-more that was disabled for this
            // type.
            params["pageSize"] = 6
        } else {
            params["pageSize"] = 10
            // selectMonth is yyyyMM, so appending 01 gives yyyyMMdd for the first day of that
            // month. The end date is derived from that same first day.
            params["startDate"] = selectMonth + "01"
            params["endDate"] = DateUtil.getMonthLastDay(selectMonth + "01")
        }
        PosServiceProvider.getService().queryTeamMerchantVip(EncryptedRequestBuilder.buildRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .map(ResponseCheckFunction())
                .subscribe(FragmentPageCallback(currentPage))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Without arguments, timeType stays 0 and selectMonth stays empty.
            timeType = it.getInt("TIME_TYPE")
            selectMonth = it.getString("SELECT_MONTH") ?: ""
        }
    }

    companion object {
        /**
         * type becomes TIME_TYPE. The activity passes index + 1, so it passes 1 or 2.
         */
        fun create(type: Int, selectMonth: String): StaffSvipFragment {
            val fragment = StaffSvipFragment()
            val bundle = Bundle()
            bundle.putInt("TIME_TYPE", type)
            bundle.putString("SELECT_MONTH", selectMonth)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * This is false while no view exists, so the refresh layout is never touched then. Otherwise
     * any state other than None, such as refreshing or loading more, counts as busy.
     */
    fun isRefreshing(): Boolean = view != null && getRefreshLayout().state != RefreshState.None

    fun setSelectMonth(month: String) {
        this.selectMonth = month
        getRefreshLayout().autoRefresh()
    }

    fun setProductType(productType: Int) {
        this.productType = productType
        // Before RESUMED only the field changes, and the next loadData uses it. Once resumed, the
        // adapter's copy is updated as well and the list reloads.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            (mAdapter as SvipNumAdapter).productType = productType
            getRefreshLayout().autoRefresh()
        }
    }
}

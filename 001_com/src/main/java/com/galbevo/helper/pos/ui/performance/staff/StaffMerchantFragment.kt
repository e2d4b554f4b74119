/*
 * Paged list of ProductActBean rows built on LoadMoreFragment, set up by a time type and a yyyyMM
 * month from its arguments. onCreate reads the arguments. initView installs the adapter and starts
 * a refresh, and each refresh or load-more calls loadData. loadData posts encrypted parameters to
 * getProductActList and hands the result to FragmentPageCallback for the requested page. Type 2
 * turns off load-more and adds a footer. Other types filter by the selected month, which
 * setSelectMonth can change before forcing a refresh.
 */
package com.galbevo.helper.pos.ui.performance.staff

import android.os.Bundle
import android.view.View

import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.ui.LoadMoreFragment
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.helper.pos.R
import com.galbevo.helper.pos.adapter.ProductActAdapter
import com.galbevo.helper.pos.entity.ProductActBean
import com.galbevo.helper.pos.net.PosServiceProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class StaffMerchantFragment : LoadMoreFragment<BasePresenter, ProductActBean>() {

    /**
     * Stays 0 until onCreate reads it; create passes 1 or 2.
     */
    private var timeType = 0
    private var selectMonth: String = ""

    override fun initView() {
        setAdapter(ProductActAdapter(timeType))
        // Type 2 is a single short page, so paging is off and the footer layout closes the list.
        if (timeType == 2) {
            getRefreshLayout().setEnableLoadMore(false)
            mAdapter.addFooterView(View.inflate(context, R.layout.helper_pos_only_six_month_footer_view, null))
        }
        getRefreshLayout().autoRefresh()
    }

    /**
     * Called with the page being loaded; the month fields are read at call time, so a refresh
     * after setSelectMonth uses the new month.
     */
    override fun loadData(currentPage: Int) {
        val params = HashMap<String, Any>()
        params["queryType"] = timeType
        params["pageIndex"] = getPageIndex()
        // Type 2 asks for six entries; other types send the selected month's date range
        if (timeType == 2) {
            params["pageSize"] = 6
        } else {
            params["pageSize"] = 10
            // The month plus "01" is its first day in yyyyMMdd form, and DateUtil.getMonthLastDay
            // derives the end of the range from that same string.
            params["startDate"] = selectMonth + "01"
            params["endDate"] = DateUtil.getMonthLastDay(selectMonth + "01")
        }

        PosServiceProvider.getService().getProductActList(
                EncryptedRequestBuilder.buildRequestBody(
                        params
                )
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .map(ResponseCheckFunction())
                .subscribe(FragmentPageCallback(currentPage))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing keys leave type 0 and an empty month.
        arguments?.let {
            timeType = it.getInt("TIME_TYPE")
            selectMonth = it.getString("SELECT_MONTH") ?: ""
        }
    }

    companion object {
        /**
         * Passing values as arguments lets them survive recreation, since onCreate reads them
         * back.
         */
        fun create(type: Int, selectMonth: String): StaffMerchantFragment {
            val fragment = StaffMerchantFragment()
            val bundle = Bundle()
            bundle.putInt("TIME_TYPE", type)
            bundle.putString("SELECT_MONTH", selectMonth)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Stores the month that loadData reads, then triggers a refresh so the first page is fetched
     * again for it.
     */
    fun setSelectMonth(month: String) {
        this.selectMonth = month
        getRefreshLayout().autoRefresh()
    }
}

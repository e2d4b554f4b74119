/*
 * Lists my own activated merchants per product, paged through LoadMoreFragment. The creating
 * screen passes timeType and a yyyyMM month in the arguments, and onCreate reads them back.
 * initView picks the adapter and the paging for the type and starts a refresh, and loadData turns
 * the type and month into the query for getProductActList. setSelectedMonth lets the host change
 * the month and reload.
 */
package com.galbevo.pos.ui.performance

import android.os.Bundle
import android.view.View
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.ui.LoadMoreFragment
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.pos.R
import com.galbevo.pos.adapter.ProductActAdapter
import com.galbevo.pos.entity.ProductActBean
import com.galbevo.pos.net.PosApiProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * My own activated merchants per product, by day in the chosen month (timeType 1) or by month over
 * the last half year (timeType 2).
 */
class PersonalMerchantFragment : LoadMoreFragment<BasePresenter, ProductActBean>() {

    private var timeType = 0
    private var selectMonth = ""

    /**
     * A named companion, so callers write PersonalMerchantFragment.create; the keys written here
     * must match those read in onCreate.
     */
    companion object factory {
        fun create(timeType: Int, selectMonth: String): PersonalMerchantFragment {
            val fragment = PersonalMerchantFragment()
            val args = Bundle()
            args.putInt("TIME_TYPE", timeType)
            args.putString("SELECT_MONTH", selectMonth)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            timeType = it.getInt("TIME_TYPE")
            // A missing month becomes empty, which would make startDate just "01".
            selectMonth = it.getString("SELECT_MONTH") ?: ""
        }
    }

    override fun loadData(page: Int) {
        val map = HashMap<String, Any>()
        map["queryType"] = timeType
        // The page index comes from LoadMoreFragment's own counter; the page argument is only
        // passed on to FragmentPageCallback.
        map["pageIndex"] = getPageIndex()
        // The half-year query is one page of six months and sends no dates.
        if (timeType == 2) {
            map["pageSize"] = 6
        } else {
            map["pageSize"] = 10
            // The first day is the month with 01 appended, and DateUtil derives the last day from
            // that same string, so the range spans the whole chosen month.
            map["startDate"] = "${selectMonth}01"
            map["endDate"] = DateUtil.getMonthLastDay("${selectMonth}01")
        }
        // subscribeOn runs the call on the io scheduler, and observeOn puts ResponseCheckFunction
        // and the callback on the main thread.
        PosApiProvider.getApi().getProductActList(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(FragmentPageCallback(page))
    }

    override fun initView() {
        setAdapter(ProductActAdapter(timeType))
        if (timeType == 2) {
            // All six months fit in the single page of 6, so load-more is switched off and a
            // footer is added in its place.
            getRefreshLayout().setEnableLoadMore(false)
            getAdapter().addFooterView(View.inflate(context, R.layout.pos_only_six_month_footer_view, null))
        }
        // The first request comes from this refresh, not from a direct loadData call.
        getRefreshLayout().autoRefresh()
    }

    fun setSelectedMonth(month: String) {
        // The month is stored first so that the refresh's loadData builds the new range; for
        // timeType 2 the month is never sent, so only a reload happens.
        selectMonth = month
        getRefreshLayout().autoRefresh()
    }
}

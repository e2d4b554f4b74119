/*
 * Shows one page of SVIP purchase counts, covering either a single month or the six-month range,
 * on top of LoadMoreFragment, which passes results to FragmentPageCallback. newInstance packs the
 * time type, month and product type into arguments, and onCreate unpacks them before initView
 * creates the adapter and starts the first refresh. The hosting activity later changes the month
 * or product type through setSelectMonth and setProductType; both store the new value, so the next
 * loadData sends it.
 */
package com.galbevo.pos.ui.performance

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.ui.LoadMoreFragment
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.pos.R
import com.galbevo.pos.adapter.SvipNumAdapter
import com.galbevo.pos.entity.BuySvipBean
import com.galbevo.pos.net.PosApiProvider
import com.scwang.smartrefresh.layout.constant.RefreshState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PersonalSvipFragment: LoadMoreFragment<BasePresenter, BuySvipBean>() {

    /**
     * 1 means a month query with date bounds; 2 means the six-month query without them.
     */
    private var timeType = 0
    private var productType = 0
    private var selectMonth = ""

    /**
     * The values travel in arguments, so they survive when the FragmentManager recreates the
     * fragment.
     */
    companion object Factory {
        fun newInstance(timeType: Int, selectMonth: String, productType: Int): PersonalSvipFragment{
            val fragment = PersonalSvipFragment()
            val args = Bundle()
            args.putInt("TIME_TYPE", timeType)
            args.putInt("PRODUCT_TYPE", productType)
            args.putString("SELECT_MONTH", selectMonth)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            timeType = it.getInt("TIME_TYPE")
            selectMonth = it.getString("SELECT_MONTH") ?: ""
            productType = it.getInt("PRODUCT_TYPE")
        }
    }

    override fun loadData(page: Int) {
        val map = HashMap<String, Any?>()
        map["queryType"] = timeType
        // The page number comes from getPageIndex; the page parameter is only passed on to the
        // callback.
        map["pageIndex"] = getPageIndex()
        map["productType"] = productType
        // The six-month page asks for 6 rows and sends no dates. The month page sends the first
        // day of selectMonth and the last day that DateUtil.getMonthLastDay returns, so yyyyMM
        // becomes yyyyMM01 for the start.
        if (timeType == 2){
            map["pageSize"] = 6
        }else{
            map["pageSize"] = 10
            map["startDate"] = "$selectMonth${"01"}"
            map["endDate"] = DateUtil.getMonthLastDay("$selectMonth${"01"}")
        }
        PosApiProvider.getApi().getSvipNumList(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(FragmentPageCallback(page))
    }

    override fun initView() {
        setAdapter(SvipNumAdapter(timeType, productType))
        // The six-month page turns paging off and adds a fixed footer in its place.
        if (timeType == 2){
            getRefreshLayout().setEnableLoadMore(false)
            getAdapter().addFooterView(View.inflate(context, R.layout.pos_only_six_month_footer_view, null))
        }
        getRefreshLayout().autoRefresh()
    }

    fun getRefreshState(): RefreshState = getRefreshLayout().state

    /**
     * Stores the month and refreshes at once; loadData then builds the new date range from it.
     */
    fun setSelectMonth(month: String){
        selectMonth = month
        getRefreshLayout().autoRefresh()
    }

    fun setProductType(productType: Int){
        this.productType = productType
        (getAdapter() as SvipNumAdapter).setProductType(productType)
        // Refreshes only once the fragment is resumed; otherwise the stored type is used by the
        // next loadData.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)){
            getRefreshLayout().autoRefresh()
        }
    }

}

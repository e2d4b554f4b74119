/*
 * Loads one month of account records for a single account type, page by page, into a list on the
 * earnings detail screen. loadData turns the selected date into the month's first and last day and
 * posts an encrypted request that carries the page index. IncomeSubscriber then replaces the list
 * on a first-page load or appends to it on later pages. On first-page success the subscriber also
 * reports the month's income or expenses total to the host EarningDetailActivity. The host changes
 * the month through setSelectedDate, which asks the refresh layout to refresh.
 */
package com.galbevo.union.ui.earnings

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.ui.LoadMoreFragment
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.union.R
import com.galbevo.union.adapter.EarningDetailAdapter
import com.galbevo.union.entity.IncomeBean
import com.galbevo.union.entity.IncomePagingBean
import com.galbevo.union.net.ApiManager
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.Date

class EarningsDetailFragment : LoadMoreFragment<BasePresenter, IncomeBean>() {
    /**
     * Read from the "time" argument in onCreate; when it is null, loads use the current date.
     */
    private var selectedDate: Date? = null
    /**
     * Sent to the server as accountType. A value of 0 makes this page report the income total, and
     * any other value reports the expenses total.
     */
    private var accountType = 0
    companion object Factory {
        fun newInstance(time: Date, accountType: Int): EarningsDetailFragment {
            val fragment = EarningsDetailFragment()
            fragment.arguments = Bundle().apply {
                putSerializable("time", time)
                putInt("type", accountType)
            }
            return fragment
        }
    }


    /**
     * Month bounds in yyyyMMdd form, rewritten by updateDateRange before every request.
     */
    var startDate = ""
    var endDate = ""


    override fun loadData(loadType: Int) {
        // The range is recomputed on each load, so a newly selected month applies to both
        // refreshes and next-page loads.
        updateDateRange(selectedDate ?: Date())
        val map = hashMapOf<String, Any>(
            "startDate" to startDate,
            "endDate" to endDate,
            "pageIndex" to getPageIndex(),
            "pageSize" to 10,
            "accountType" to accountType
        )

        // The request runs on the io scheduler and its result arrives on the main thread. The
        // subscription ends when the fragment is destroyed, and ResponseCheckFunction maps each
        // response before IncomeSubscriber receives it.
        ApiManager.getBusinessApi().getAccountDetail(
            EncryptedRequestBuilder.buildRequestBody(map)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(IncomeSubscriber(loadType))
    }

    override fun initView() {
        val divider = HorizontalDividerItemDecoration.Builder(context)
            .color(ContextCompat.getColor(requireContext(), R.color.white_f5f5f5))
            .margin(
                requireContext().resources.getDimension(R.dimen.union_divider_margin_left).toInt(),
                requireContext().resources.getDimension(R.dimen.union_divider_margin_right).toInt()
            )
            .size(requireContext().resources.getDimension(R.dimen.union_divider_height).toInt())
            .build()
        getRecyclerView().addItemDecoration(divider)

        setAdapter(EarningDetailAdapter())

        // Starts the first load as soon as the divider and adapter are in place.
        getRefreshLayout().autoRefresh()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arg = arguments
        if (arg != null) {
            // Expects both keys as newInstance sets them; a missing "time" makes this cast throw.
            selectedDate = arg.getSerializable("time") as Date
            accountType = arg.getInt("type")
        }
    }

    fun setSelectedDate(date: Date) {
        this.selectedDate = date

        getRefreshLayout().autoRefresh()
    }

    //根据给定日期，计算所在月份的起止日期
    fun updateDateRange(date: Date) {

        val calendar = Calendar.getInstance()
        calendar.time = date

        //startCalendar
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        startDate = DateUtil.formatDate(calendar.time, "yyyyMMdd")

        //endCalendar
        calendar.roll(Calendar.DAY_OF_MONTH, -1)
        endDate = DateUtil.formatDate(calendar.time, "yyyyMMdd")
    }

    /**
     * Treats a loadType of 0 as a first-page load and 1 as a next-page load.
     */
    inner class IncomeSubscriber(private val loadType: Int) :
        BaseObserver<ResponseInfo<IncomePagingBean<IncomeBean>>>() {

        override fun onNext(t: ResponseInfo<IncomePagingBean<IncomeBean>>) {
            setRefreshState(loadType, true, getRefreshLayout())
            hideLoading()
            if (t.isSuccessResult()) {
                if (loadType == 0) {
                    // The host must be EarningDetailActivity, or this cast fails.
                    if (accountType == 0)
                        (activity as EarningDetailActivity).setIncomeAmount(t.data!!.incomeAmt)
                    else
                        (activity as EarningDetailActivity).setExpensesAmount(t.data!!.expensesAmt)

                    setTotalCount(t.data!!.totalCount)
                    getAdapter().setNewData(t.data!!.datas)

                    // Set after the first page's data arrives, so an empty result shows the invite
                    // empty layout.
                    getAdapter().emptyView = View.inflate(context, R.layout.base_view_empty_invite, null)
                } else
                    getAdapter().addData(t.data!!.datas)
            } else if (loadType == 1) {
                // An unsuccessful next-page response steps the page index back by one, so the same
                // page is requested on the next load.
                setPageIndex(getPageIndex() - 1)
            }
        }

        /**
         * An error ends the refresh or load-more state as failed and applies the same page
         * step-back as an unsuccessful next-page response.
         */
        override fun onError(e: Throwable) {
            setRefreshState(loadType, false, getRefreshLayout())
            hideLoading()
            if (loadType == 1) {
                setPageIndex(getPageIndex() - 1)
            }
        }
    }
}

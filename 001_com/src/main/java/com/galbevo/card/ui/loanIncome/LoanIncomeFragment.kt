/*
 * Shows one tab of the loan income screen: profit rows for the queryType held in its arguments,
 * ten per page. It works through the LoadMoreFragment base, which supplies the refresh layout,
 * adapter, page index and FragmentPageCallback. onCreate copies the argument into queryType, which
 * initView and loadData then read. Tapping a row's rlProfit opens LoanIncomeDetailActivity with
 * that row's day and name.
 */
package com.galbevo.card.ui.loanIncome

import android.content.Intent
import android.os.Bundle
import com.galbevo.card.R
import com.galbevo.card.adapter.LoanProfitAdapter
import com.galbevo.card.entity.CardProfitBean
import com.galbevo.card.net.CardNetManager
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.ui.LoadMoreFragment
import com.galbevo.commonbase.util.request

/**
 * 各贷款收益查询
 */
class LoanIncomeFragment : LoadMoreFragment<BasePresenter, CardProfitBean>() {
    private val typeKey = "TYPE"

    /**
     * Remains 0 when the fragment has no arguments, that is, when it was not made through create.
     */
    var queryType = 0

    override fun initView() {
        setAdapter(LoanProfitAdapter(queryType))

        getRefreshLayout().autoRefresh()

        getAdapter().setOnItemChildClickListener { adapter, view, position ->
            val data = adapter.data[position] as CardProfitBean
            when (view.id) {
                R.id.rlProfit -> {
                    val intent = Intent(requireActivity(), LoanIncomeDetailActivity::class.java)
                    // cardTime is passed as "time", which the detail activity uses as both the
                    // start and end date.
                    intent.putExtra("time", data.cardTime)
                    intent.putExtra("profitName", data.cardTotalAmountMsg)
                    startActivity(intent)
                }
            }
        }
    }

    override fun loadData(pageType: Int) {
        val paramsMap = HashMap<String, Any>()
        // Per LoanIncomeActivity's tab order, 1 is the daily query and 2 the monthly query.
        paramsMap["queryType"] = queryType
        paramsMap["pageIndex"] = getPageIndex()
        paramsMap["pageSize"] = 10

        val requestBody = EncryptedRequestBuilder.buildRequestBody(paramsMap)
        CardNetManager.getCardApi().getLoanProfitList(requestBody)
                .request(this, FragmentPageCallback(pageType))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            queryType = it.getInt(typeKey)
        }
    }

    companion object {
        /**
         * Storing the type in arguments rather than only in the field lets it be read again when
         * Android recreates the fragment.
         */
        fun create(type: Int) = LoanIncomeFragment().apply {
            arguments = Bundle().apply {
                putInt(typeKey, type)
            }
        }
    }
}

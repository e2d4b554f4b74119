/*
 * Loads card profit records one page at a time for a query type taken from its arguments. Tapping
 * a row's total-profit area opens the daily detail screen. newInstance stores the type in the
 * arguments, and onCreate reads it back into queryType. initView then builds the adapter with
 * queryType and starts the first refresh, so queryType must already be set when initView runs.
 */
package com.galbevo.card.ui.income

import android.content.Intent
import android.os.Bundle

import com.galbevo.card.R
import com.galbevo.card.adapter.CardProfitAdapter
import com.galbevo.card.entity.CardProfitBean
import com.galbevo.card.net.CardNetManager
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.ui.LoadMoreFragment
import com.galbevo.commonbase.util.request

class AddCardIncomeFragment : LoadMoreFragment<BasePresenter, CardProfitBean>() {

    companion object Factory {
        fun newInstance(type: Int): AddCardIncomeFragment {
            val fragment = AddCardIncomeFragment()
            val bundle = Bundle()
            // getTypeKey returns a constant, so calling it on the new instance yields the same key
            // that onCreate reads.
            bundle.putInt(fragment.getTypeKey(), type)
            fragment.arguments = bundle
            return fragment
        }
    }

    var queryType = 0
    private val TYPE = "TYPE"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Without arguments, queryType keeps its default of 0.
            queryType = it.getInt(getTypeKey())
        }
    }

    override fun loadData(pageIndex: Int) {
        val paramsMap = java.util.HashMap<String, Any>()
        paramsMap["queryType"] = queryType
        // The body sends getPageIndex() from the base class, while the pageIndex argument goes
        // only to FragmentPageCallback. Each page holds 10 records.
        paramsMap["pageIndex"] = getPageIndex()
        paramsMap["pageSize"] = 10
        CardNetManager.getCardApi().queryCardProfit(EncryptedRequestBuilder.buildRequestBody(paramsMap))
            .request(this, FragmentPageCallback(pageIndex))
    }

    override fun initView() {
        setAdapter(CardProfitAdapter(queryType))
        getRefreshLayout().autoRefresh()
        getAdapter().setOnItemChildClickListener { adapter, view, position ->
            val profitBean = adapter.data[position] as CardProfitBean

            if (view.id == R.id.rlTotalProfit) {
                // The row's cardTime is sent as the "time" extra, which CardIncomeDetailActivity
                // reads as a yyyyMMdd date.
                val intent = Intent(requireActivity(), CardIncomeDetailActivity::class.java)
                intent.putExtra("time", profitBean.cardTime)
                startActivity(intent)
            }
        }
    }

    fun getTypeKey(): String {
        return TYPE
    }
}

/*
 * Loads pages of income statistics for one query type and one product type, both read from the
 * arguments bundle that newInstance writes. initView installs the list adapter and starts an auto
 * refresh, which drives loadData through the LoadMoreFragment base. Each request body is encrypted
 * and its result is handed to a page callback.
 */
package com.galbevo.pos.ui.profit

import android.os.Bundle

import androidx.core.content.ContextCompat

import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.ui.LoadMoreFragment
import com.galbevo.commonbase.util.request
import com.galbevo.pos.R
import com.galbevo.pos.adapter.ProductProfitAdapter
import com.galbevo.pos.entity.IncomeDetailList
import com.galbevo.pos.net.PosApiProvider
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

/**
 * description ：分润 （可查询日/月收益）
 */
class ProductIncomeFragment : LoadMoreFragment<BasePresenter, IncomeDetailList>() {

    private var queryType: Int = 0 //1按日 2按月
    private var productType : Int = 0

    override fun loadData(page: Int) {
        val map = HashMap<String, Any>()
        // A productType of 0 sends no productType key at all.
        if (productType !=0){
                map["productType"] = productType
        }
        map["queryType"] = queryType
        // The page index comes from getPageIndex(), while the page argument is only passed on to
        // the callback.
        map["pageIndex"] = getPageIndex()
        map["pageSize"] = 10
        val observable = PosApiProvider.getApi().incomeStat(EncryptedRequestBuilder.buildRequestBody(map))
        observable.request(this, FragmentPageCallback(page))
    }

    override fun initView() {
        // Relies on onCreate having already read the arguments, so the adapter receives the real
        // query and product types rather than 0.
        setAdapter(ProductProfitAdapter(queryType,productType))
        getRecyclerView().addItemDecoration(HorizontalDividerItemDecoration.Builder(requireActivity())
                .color(ContextCompat.getColor(requireContext(),R.color.transparent))
                .size(resources.getDimension(R.dimen.dp_15).toInt())
                .build())
        getRefreshLayout().autoRefresh()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // Missing keys read as 0.
            queryType = getInt(QUERT_TYPE)
            productType = getInt(PRODUCT_TYPE)
        }
    }

    companion object FACTORY {

        private const val QUERT_TYPE = "QUERT_TYPE"
        private const val PRODUCT_TYPE = "PRODUCT_TYPE"

        /**
         * @param queryType 1按日 2按月
         */
        fun newInstance(queryType: Int,productType : Int): ProductIncomeFragment {
            val fragment = ProductIncomeFragment()

            val bundle = Bundle()
            bundle.putInt(QUERT_TYPE, queryType)
            bundle.putInt(PRODUCT_TYPE, productType)
            // Keeping the values in the arguments bundle lets onCreate read them back whenever the
            // fragment instance is created.
            fragment.arguments = bundle

            return fragment
        }
    }
}

/*
 * Shows one page list of product income records, queried either by day or by month. newInstance
 * stores the query type and product type in the arguments, and onCreate copies them into fields.
 * initView builds the list adapter from those fields and starts a refresh. loadData sends one
 * encrypted page request and passes the reply to FragmentPageCallback for the given page type.
 */
package com.galbevo.helper.pos.ui.profit

import android.os.Bundle
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.ui.LoadMoreFragment
import com.galbevo.commonbase.util.request
import com.galbevo.helper.pos.adapter.ProductProfitAdapter
import com.galbevo.helper.pos.entity.IncomeDetailList
import com.galbevo.helper.pos.net.PosServiceProvider

class ProductIncomeFragment : LoadMoreFragment<BasePresenter, IncomeDetailList>() {

    private var queryType = 0
    private var productType = 0

    companion object {

        /**
         * 创建一个ProductIncomeFragment实例,封装参数
         *
         * @param queryType 1日查询,2月查询
         * @return ProductIncomeFragment
         */
        fun newInstance(queryType: Int, productType: Int): ProductIncomeFragment {
            val args = Bundle()
            args.putInt("QUERT_TYPE", queryType)
            args.putInt("PRODUCT_TYPE", productType)
            val fragment = ProductIncomeFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            // These keys match the ones written in newInstance, and a missing key reads as 0.
            queryType = getInt("QUERT_TYPE")
            productType = getInt("PRODUCT_TYPE")
        }
    }

    override fun initView() {
        setAdapter(ProductProfitAdapter(queryType, productType))
        getRefreshLayout().autoRefresh()
    }

    override fun loadData(pageType: Int) {
        val paramsMap = hashMapOf<String, Any>()
        // A productType of 0 means no product filter, so the key is left out of the request
        // instead of being sent as 0.
        if (productType != 0) {
            paramsMap["productType"] = productType
        }
        paramsMap["queryType"] = queryType
        paramsMap["pageIndex"] = getPageIndex()
        // The page size is fixed at 10, while the page number comes from getPageIndex.
        paramsMap["pageSize"] = 10
        val observable = PosServiceProvider.getService().queryProductProfit(EncryptedRequestBuilder.buildRequestBody(paramsMap))
        observable.request(this, FragmentPageCallback(pageType))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/*
 * Lists daily merchant activation totals, and each row nests its own per-product breakdown list.
 * Every bind builds a fresh layout manager, a fresh ProductDetailAdapter and a click listener tied
 * to that row's bean. Tapping a product looks up its provider in ProductRegistry by productType,
 * then navigates with ARouter to that provider's merchant path.
 */
package com.galbevo.pos.adapter

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.pos.ProductRegistry
import com.galbevo.pos.R
import com.galbevo.pos.entity.ProductActBean

class PerformanceMerchantAdapter : BaseQuickAdapter<ProductActBean, BaseViewHolder>(R.layout.pos_rv_home_merchant_list_item) {
    override fun convert(helper: BaseViewHolder, item: ProductActBean) {
        helper.setText(R.id.tvTotalAct, "${item.merActDevNum}")
                .setText(R.id.tvDay, "${DateUtil.convertDateFormat(item.tradeDate, "yyyyMMdd", "MM-dd")}")
        val rv = helper.getView<RecyclerView>(R.id.rvProductList)
        rv.layoutManager = LinearLayoutManager(mContext)
        val adapter = ProductDetailAdapter()
        adapter.setNewData(item.productMerActList)
        adapter.setOnItemClickListener(ProductClickListener(item))
        rv.adapter = adapter
    }

    /**
     * Keeps the row's bean so that the clicked position, which comes from the nested adapter,
     * indexes productMerActList of that same row.
     */
    class ProductClickListener(val bean: ProductActBean) : BaseQuickAdapter.OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
            bean.productMerActList[position].apply {
                val provider = ProductRegistry.select(productType)
                ARouter.getInstance().build(provider.getMerchantPath()).navigation()
            }
        }
    }

    /**
     * Shows each product's name and its activation count followed by the 户 unit suffix.
     */
    inner class ProductDetailAdapter : BaseQuickAdapter<ProductActBean.ProductMerActListBean, BaseViewHolder>(R.layout.pos_rv_merchant_product_act_item) {
        override fun convert(helper: BaseViewHolder, item: ProductActBean.ProductMerActListBean) {
            helper
                    .setText(R.id.tvProductName, "${item.productTypeMsg}")
                    .setText(R.id.tvActNum, "${item.productMerActNum}户")
        }

    }
}

/*
 * Lists merchant activation totals either by day or by month, and each row nests a
 * ProductActDetailAdapter for the per-product split. dateMode picks which date field and pattern
 * are shown. Tapping a product resolves its provider through ProductRegistry by productType and
 * opens that provider's merchant page via ARouter.
 */
package com.galbevo.pos.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.widget.FullyLinearLayoutManager
import com.galbevo.pos.ProductRegistry
import com.galbevo.pos.R
import com.galbevo.pos.entity.ProductActBean

class ProductActAdapter(var dateMode: Int) : BaseQuickAdapter<ProductActBean, BaseViewHolder>(R.layout.pos_item_product_act) {
    override fun convert(helper: BaseViewHolder, item: ProductActBean) {
        // When dateMode is 1, tradeDate is read as yyyyMMdd and shown as yyyy-MM-dd. Any other
        // value reads tradeMonth as yyyyMM and shows it as yyyy-MM.
        if (dateMode == 1) {
            helper.setText(R.id.tv_time, DateUtil.convertDateFormat(item.tradeDate, "yyyyMMdd", "yyyy-MM-dd"))
        } else {
            helper.setText(R.id.tv_time, DateUtil.convertDateFormat(item.tradeMonth, "yyyyMM", "yyyy-MM"))
        }

        helper.setText(R.id.tvActNum, "${item.merActDevNum}户")

        // A new nested adapter and listener are created on every bind, so a recycled holder always
        // shows the current row's product list.
        val rv = helper.getView<RecyclerView>(R.id.rvDetail)
        val adapter = ProductActDetailAdapter()
        rv.layoutManager = FullyLinearLayoutManager(mContext)
        rv.adapter = adapter
        adapter.setNewData(item.productMerActList)
        adapter.setOnItemClickListener(ProductActClickListener(item))

        // vBg is gone on the last data row and visible on every other row.
        if (helper.adapterPosition == data.size - 1) {
            helper.setGone(R.id.vBg, false)
        } else {
            helper.setGone(R.id.vBg, true)
        }
    }

    /**
     * The clicked position indexes productMerActList of the bean captured for this row.
     */
    class ProductActClickListener(val bean: ProductActBean) : BaseQuickAdapter.OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
            bean.productMerActList[position].apply {
                val provider = ProductRegistry.select(productType)
                ARouter.getInstance().build(provider.getMerchantPath()).navigation()
            }
        }
    }
}

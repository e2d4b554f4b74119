/*
 * Binds one trade row per day or month with its total, non-QR and QR amounts, and nests a
 * ProductTradeDetailAdapter that lists the per-product amounts from productTradeList. Tapping a
 * nested product navigates through ARouter to the trade detail route. The route receives the row's
 * raw date or month, rangeType, a tradeType of 0 and the tapped product's productType.
 */
package com.galbevo.helper.pos.adapter

import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.widget.FullyLinearLayoutManager
import com.galbevo.helper.pos.R
import com.galbevo.helper.pos.entity.ProductTradeBean

class ProductTradeAdapter(private var rangeType: Int) :
        HcBaseQuickAdapter<ProductTradeBean, BaseViewHolder>(R.layout.helper_pos_item_product_trade) {

    override fun convert(helper: BaseViewHolder, productTradeBean: ProductTradeBean) {
        // timeRange keeps the unformatted yyyyMMdd or yyyyMM value, because that is what the
        // detail route receives.
        var timeRange = ""
        // Only rangeType 1 is treated as daily; every other value, including 0, is shown and sent
        // as a month.
        if (rangeType == 1) {
            timeRange = productTradeBean.tradeDate
            helper.setText(R.id.tv_time, DateUtil.convertDateFormat(productTradeBean.tradeDate, "yyyyMMdd", "yyyy-MM-dd"))
        } else {
            timeRange = productTradeBean.tradeMonth
            helper.setText(R.id.tv_time, DateUtil.convertDateFormat(productTradeBean.tradeMonth, "yyyyMM", "yyyy-MM"))
        }
        helper.setText(R.id.tv_trade_amount, CommonUtil.formatYuanSuffixLong(productTradeBean.tradeTotalAmt))
        helper.setText(R.id.tvTotalNonQrAmt, CommonUtil.formatYuanSuffixLong(productTradeBean.totalNonQrAmt))
        helper.setText(R.id.tvTotalQrAmt, CommonUtil.formatYuanSuffixLong(productTradeBean.totalQrAmt))
        val rv = helper.getView<RecyclerView>(R.id.rvDetail)
        // A new inner adapter is built on each bind, so the listener closes over this row's
        // productTradeBean and timeRange.
        val adapter = ProductTradeDetailAdapter()
        rv.layoutManager = FullyLinearLayoutManager(mContext)
        rv.adapter = adapter
        adapter.setNewData(productTradeBean.productTradeList)
        // The position indexes productTradeBean.productTradeList directly, which is the same list
        // handed to setNewData above.
        adapter.setOnItemClickListener { _, _, position ->
            ARouter.getInstance().build("/helperPos/tradeDetail")
                    .withString("timeRange", timeRange)
                    .withInt("rangeType", rangeType)
                    .withInt("tradeType", 0)
                    .withInt("productType", productTradeBean.productTradeList[position].productType)
                    .navigation()
        }
    }
}

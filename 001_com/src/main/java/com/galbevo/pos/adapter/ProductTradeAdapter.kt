/*
 * Binds one day or month of trade totals (total, non-QR and QR amounts) with a nested list of
 * per-product trade details. Tapping a detail row asks ProductRegistry for the detail route of
 * that row's productType and navigates there with ARouter, passing the raw date or month,
 * rangeType and tradeType 0.
 */
package com.galbevo.pos.adapter

import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.widget.FullyLinearLayoutManager
import com.galbevo.pos.ProductRegistry
import com.galbevo.pos.R
import com.galbevo.pos.entity.ProductTradeBean

class ProductTradeAdapter(private val rangeType: Int) : BaseQuickAdapter<ProductTradeBean, BaseViewHolder>(R.layout.pos_item_product_trade) {
    override fun convert(helper: BaseViewHolder, item: ProductTradeBean) {
        //交易时间 rangeType 1: 日统计  2: 月统计
        var timeRange = ""
        // Only rangeType 1 is daily; any other value is treated as monthly. timeRange keeps the
        // unformatted yyyyMMdd or yyyyMM value for the detail screen.
        if (rangeType == 1) {
            timeRange = item.tradeDate
            helper.setText(R.id.tv_time, DateUtil.convertDateFormat(item.tradeDate, "yyyyMMdd", "yyyy-MM-dd"))
        } else {
            timeRange = item.tradeMonth
            helper.setText(R.id.tv_time, DateUtil.convertDateFormat(item.tradeMonth, "yyyyMM", "yyyy-MM"))
        }
        helper.setText(R.id.tv_trade_amount, CommonUtil.formatYuanSuffixLong(item.tradeTotalAmt))
        helper.setText(R.id.tvTotalNonQrAmt, CommonUtil.formatYuanSuffixLong(item.totalNonQrAmt))
        helper.setText(R.id.tvTotalQrAmt, CommonUtil.formatYuanSuffixLong(item.totalQrAmt))
        val rvDetail = helper.getView<RecyclerView>(R.id.rvDetail)
        val adapter = ProductTradeDetailAdapter()
        val layoutManager = FullyLinearLayoutManager(mContext)
        rvDetail.layoutManager = layoutManager
        rvDetail.adapter = adapter
        adapter.setNewData(item.productTradeList)

        /**
         * 交易详情
         */
        adapter.setOnItemClickListener { _, _, position ->
            val productTradeBean = item.productTradeList[position]

            val path = ProductRegistry.select(productTradeBean.productType).getDetailPath()
            ARouter.getInstance()
                .build(path)
                .withString("timeRange", timeRange)
                .withInt("rangeType", rangeType)
                .withInt("tradeType", 0)
                .navigation()
        }

        // vBg is hidden on the last row and shown on every other row.
        if (helper.adapterPosition == data.size - 1) {
            helper.setGone(R.id.vBg, false)
        } else {
            helper.setGone(R.id.vBg, true)
        }
    }
}

/*
 * Binds one row per trading day or month of ProductTradeBean, with total, non-QR and QR amounts
 * and a nested product list from ProductTradeDetailAdapter. Tapping a product opens the
 * /helperPos/tradeDetail route through ARouter and passes the unformatted period code, the range
 * type and that product's type. empNo is read at tap time, so set it before rows can be tapped.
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

class TeamProductTradeAdapter(val dateType: Int) :
    HcBaseQuickAdapter<ProductTradeBean, BaseViewHolder>(R.layout.helper_pos_item_product_trade) {

    var empNo: String? = null
        get() = field

    override fun convert(helper: BaseViewHolder, item: ProductTradeBean) {
        // Holds the raw period code, yyyyMMdd in day mode and yyyyMM otherwise, because the route
        // takes the code and not the dashed display text.
        var timeRange = ""
        if (dateType == 1) {
            timeRange = item.tradeDate
            helper.setText(
                R.id.tv_time,
                DateUtil.convertDateFormat(item.tradeDate, "yyyyMMdd", "yyyy-MM-dd")
            )
        } else {
            timeRange = item.tradeMonth
            helper.setText(
                R.id.tv_time,
                DateUtil.convertDateFormat(item.tradeMonth, "yyyyMM", "yyyy-MM")
            )
        }
        helper.setText(R.id.tv_trade_amount, CommonUtil.formatYuanSuffixLong(item.tradeTotalAmt))
        helper.setText(
            R.id.tvTotalNonQrAmt,
            CommonUtil.formatYuanSuffixLong(item.totalNonQrAmt)
        )
        helper.setText(R.id.tvTotalQrAmt, CommonUtil.formatYuanSuffixLong(item.totalQrAmt))
        val rvDetail = helper.getView<RecyclerView>(R.id.rvDetail)
        val adapter = ProductTradeDetailAdapter()
        val manager = FullyLinearLayoutManager(mContext)
        rvDetail.layoutManager = manager
        rvDetail.adapter = adapter
        adapter.setNewData(item.productTradeList)
        // tradeType is always 1 here and empNo falls back to an empty string; position indexes the
        // productTradeList of the row that owns this listener.
        adapter.setOnItemClickListener { adapter, view, position ->
            //团队业绩跳详情
            ARouter.getInstance().build("/helperPos/tradeDetail")
                .withString("timeRange", timeRange)//时间编码
                .withInt("rangeType", dateType.toInt())//1 代表日 2代表月
                .withInt("tradeType", 1)
                .withString("empNo", empNo ?: "")
                .withInt(
                "productType",
                item.productTradeList[position].productType
            ).navigation()
        }
    }
}

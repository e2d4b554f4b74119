/*
 * Lists team trade totals per day or per month, showing the total, non-QR and QR amounts in yuan
 * above a nested per-product list. Tapping a nested product navigates through ARouter to that
 * product's detail route from ProductRegistry. The navigation passes the row's raw date string,
 * rangeType, a tradeType of 1 and the buddy number. setBuddyNo must be called before taps for a
 * buddy number to be sent; otherwise an empty string is passed.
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

class TeamProductTradeAdapter(var rangeType: Int) : BaseQuickAdapter<ProductTradeBean, BaseViewHolder>(R.layout.pos_item_product_trade) {
    /**
     * This is read only when a nested item is tapped, so updating it affects later taps without
     * rebinding any row.
     */
    private var buddyNo: String? = null

    override fun convert(helper: BaseViewHolder, item: ProductTradeBean) {

        // timeRange keeps the unformatted source value, either yyyyMMdd or yyyyMM, because the
        // detail route receives it as is; only the displayed text is reformatted.
        var timeRange = ""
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
        val detailAdapter: BaseQuickAdapter<ProductTradeBean.ProductTradeListBean, BaseViewHolder> = ProductTradeDetailAdapter()
        rvDetail.layoutManager = FullyLinearLayoutManager(mContext)
        rvDetail.adapter = detailAdapter
        detailAdapter.setNewData(item.productTradeList)
        detailAdapter.setOnItemClickListener { adapter, view, pos ->

            val bean: ProductTradeBean.ProductTradeListBean = item.productTradeList[pos]


            val path = ProductRegistry.select(bean.productType).getDetailPath()
            ARouter.getInstance().build(path)
                    .withString("timeRange", timeRange)
                    .withInt("rangeType", rangeType)
                    .withInt("tradeType", 1)
                    .withString("buddyNo", buddyNo ?: "")
                    .navigation();
        }
        // The vBg view is removed on the last row and shown on every other row.
        if (helper.adapterPosition == data.size - 1) {
            helper.setGone(R.id.vBg, false)
        } else helper.setGone(R.id.vBg, true)
    }

    public fun setBuddyNo(no: String?) {
        this.buddyNo = no
    }

}

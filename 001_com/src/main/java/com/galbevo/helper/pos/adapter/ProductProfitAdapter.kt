/*
 * Binds one income row per day or month, showing its total and its date. For product types other
 * than 1, 2, 4, 5 and 6, it also nests a ProductProfitDetailAdapter that lists the row's transList
 * entries. rangeType decides which date field is shown and, when a nested entry is tapped, which
 * detail activity opens; productType is passed on to that activity. ProductProfitDetailAdapter
 * shows its arrow for exactly the rangeType and transType pairs that this adapter routes, so the
 * two when blocks must be changed together.
 */
package com.galbevo.helper.pos.adapter

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.helper.pos.R
import com.galbevo.helper.pos.entity.IncomeDetailList
import com.galbevo.helper.pos.ui.profit.TradeProfitDetailActivity
import com.galbevo.pos.ui.reward.ActRewardDetailActivity
import com.galbevo.helper.pos.ui.reward.FlowRewardDetailActivity
import com.galbevo.helper.pos.ui.reward.ReachRewardDetailActivity

/**
 * rangeType 1 means daily rows and 2 means monthly rows; any other value leaves tvTime untouched
 * and makes taps on nested entries open nothing.
 */
class ProductProfitAdapter(private var rangeType: Int, private var productType: Int) :
        BaseQuickAdapter<IncomeDetailList, BaseViewHolder>(R.layout.helper_pos_item_product_profit) {

    override fun convert(helper: BaseViewHolder, incomeDetailList: IncomeDetailList) {
        helper.setText(R.id.tvIncomeAmount, CommonUtil.formatYuanSuffixLong(incomeDetailList.incomeAmount))
        val rv = helper.getView<RecyclerView>(R.id.rvList)
        when (rangeType) {
            // Daily rows turn tradeDate from yyyyMMdd into yyyy-MM-dd, while monthly rows turn
            // tradeMonth from yyyyMM into yyyy-MM.
            1 -> helper.setText(R.id.tvTime, DateUtil.convertDateFormat(incomeDetailList.tradeDate, "yyyyMMdd", "yyyy-MM-dd"))
            2 -> helper.setText(R.id.tvTime, DateUtil.convertDateFormat(incomeDetailList.tradeMonth, "yyyyMM", "yyyy-MM"))
        }
        when (productType) {
            // These product types show only the single amount and hide the nested list, so they
            // have no per-entry navigation.
            1, 2, 4, 5, 6 -> {
                helper.setText(R.id.tvName, "收益金额")
                rv.visibility = View.GONE
            }
            else -> {
                helper.setText(R.id.tvName, "总收益")
                rv.visibility = View.VISIBLE
                // A fresh layout manager and inner adapter are built on every bind, so the click
                // listener below captures this row's incomeDetailList and not that of a recycled
                // row.
                rv.layoutManager = LinearLayoutManager(mContext)
                val incomeDetailAdapter = ProductProfitDetailAdapter(rangeType)
                rv.adapter = incomeDetailAdapter
                incomeDetailAdapter.setNewData(incomeDetailList.transList)
                // The tapped entry is looked up by position in the inner adapter's own data; only
                // its transType picks the target screen, while the date extra comes from the outer
                // row.
                incomeDetailAdapter.setOnItemClickListener { _, _, position ->
                    val incomeDetail = incomeDetailAdapter.data[position]
                    // An entry whose transType has no branch opens nothing, for example transType
                    // 1 in the daily view or transType 0 in the monthly view.
                    when (rangeType) {
                        //日总览
                        1 -> when (incomeDetail.transType) {
                            //激励奖励
                            0 -> {
                                mContext.startActivity(Intent(mContext, ActRewardDetailActivity::class.java).apply {
                                    putExtra("productType", productType)
                                    // The raw tradeDate, not the formatted text, is sent as
                                    // inAccDate.
                                    putExtra("inAccDate", incomeDetailList.tradeDate)
                                })
                            }
                            //流量奖励
                            50 -> {
                                mContext.startActivity(Intent(mContext, FlowRewardDetailActivity::class.java).apply {
                                    putExtra("productType", productType)
                                    putExtra("inAccDate", incomeDetailList.tradeDate)
                                })
                            }
                            //达标奖励
                            40 -> {
                                mContext.startActivity(Intent(mContext, ReachRewardDetailActivity::class.java).apply {
                                    putExtra("productType", productType)
                                    putExtra("inAccDate", incomeDetailList.tradeDate)
                                })
                            }
                        }
                        //月总览
                        2 ->when (incomeDetail.transType) {
                            //交易收益
                            1 -> {
                                // In the monthly view, transTypes 1 and 70 both open
                                // TradeProfitDetailActivity with the raw tradeMonth, so a monthly
                                // entry with transType 70 lands on the same screen as one with
                                // transType 1.
                                mContext.startActivity(Intent(mContext, TradeProfitDetailActivity::class.java).apply {
                                    putExtra("productType", productType)
                                    putExtra("inAccDate", incomeDetailList.tradeMonth)
                                })
                            }

                            70 -> {
                                mContext.startActivity(Intent(mContext, TradeProfitDetailActivity::class.java).apply {
                                    putExtra("productType", productType)
                                    putExtra("inAccDate", incomeDetailList.tradeMonth)
                                })
                            }
                        }
                    }
                }
            }
        }


    }
}

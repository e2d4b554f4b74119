/*
 * Shows the same day-grouped income list as IncomeRecord1Adapter, with its own item layouts and a
 * detail launch sent with type 1. The nested rows show reapName and reapAmont, channel text, and
 * an icon chosen by orderType. Each outer bind attaches a new child adapter filled from transList.
 * Tapping a child opens IncomeRecordDetailActivity with that row's requestNo as orderId.
 */
package com.galbevo.jinlicard.adapter

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.jinlicard.R
import com.galbevo.jinlicard.entity.DayIncomeBean
import com.galbevo.jinlicard.entity.IncomeRecordBean
import com.galbevo.jinlicard.ui.income.IncomeRecordDetailActivity

class IncomeRecord2Adapter : HcBaseQuickAdapter<IncomeRecordBean, BaseViewHolder>(R.layout.jinli_rv_income_record_item2) {

    override fun convert(helper: BaseViewHolder, item: IncomeRecordBean) {
        helper.setText(R.id.tvTime, item.tradeDate.toString())
                .setText(R.id.tvTotal, CommonUtil.formatMoneyLong(item.dayAmount).toString())
        val rvChild = helper.getView<RecyclerView>(R.id.rvChild)
        // This resolves to the nested class declared below in this file, not to the identically
        // named one inside IncomeRecord1Adapter.
        val vipDetailAdapter = IncomeRecord1ChildAdapter()
        rvChild.layoutManager = LinearLayoutManager(mContext)
        vipDetailAdapter.setNewData(item.transList)
        vipDetailAdapter.onItemClickListener = object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val bean = adapter.data[position] as DayIncomeBean
                mContext.startActivity(Intent(mContext, IncomeRecordDetailActivity::class.java).also {
                    it.putExtra("type", 1)
                    it.putExtra("orderId", bean.requestNo)
                })
            }
        }
        rvChild.adapter = vipDetailAdapter
    }

    class IncomeRecord1ChildAdapter : BaseQuickAdapter<DayIncomeBean, BaseViewHolder>(R.layout.jinli_rv_income_record_child_item2) {
        override fun convert(helper: BaseViewHolder, item: DayIncomeBean) {
            // The channel text appends payFlagMsg in full-width parentheses only when it is
            // non-empty: orderTypeMsg "A" with payFlagMsg "B" shows "A（B）", and with an empty
            // payFlagMsg it shows just "A".
            helper.setText(R.id.tvPeople, "收款人：${item.reapName} ${item.mobile}")
                    .setText(R.id.tvExplain, "收款金额：${CommonUtil.formatYuanSuffixLong(item.reapAmont)}")
                    .setText(R.id.tvChannelName, item.orderTypeMsg + if (item.payFlagMsg.isNullOrEmpty()) "" else "（${item.payFlagMsg}）")
                    .setText(R.id.tvIncome, "+${CommonUtil.formatMoneyLong(item.rwdAmt)}")
            // orderType 0 picks jinli_ic_mapai, and every other value falls back to
            // jinli_ic_pengyipeng, so the icon is always reset on rebinding.
            if (item.orderType == 0) {
                helper.setImageResource(R.id.ivIcon, R.drawable.jinli_ic_mapai)
            } else {
                helper.setImageResource(R.id.ivIcon, R.drawable.jinli_ic_pengyipeng)
            }
        }
    }

}

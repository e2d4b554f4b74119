/*
 * Shows income records grouped by day: each outer row carries a trade date and a day total, and
 * hosts a nested list built from that record's transList. Tapping a nested row opens
 * IncomeRecordDetailActivity with type 0 and that row's requestNo as orderId, so the detail screen
 * gets the order identifier from the child row, not from the day group.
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

class IncomeRecord1Adapter : HcBaseQuickAdapter<IncomeRecordBean, BaseViewHolder>(R.layout.jinli_rv_income_record_item1) {

    override fun convert(helper: BaseViewHolder, item: IncomeRecordBean) {
        helper.setText(R.id.tvTime, item.tradeDate.toString())
                .setText(R.id.tvTotal, CommonUtil.formatMoneyLong(item.dayAmount).toString())
        // Every bind builds a fresh child adapter and layout manager, so a recycled outer row
        // never keeps the previous record's nested entries.
        val rvChild = helper.getView<RecyclerView>(R.id.rvChild)
        val vipDetailAdapter = IncomeRecord1ChildAdapter()
        rvChild.layoutManager = LinearLayoutManager(mContext)
        vipDetailAdapter.setNewData(item.transList)
        vipDetailAdapter.onItemClickListener = object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The cast relies on the child adapter holding only DayIncomeBean items, which the
                // setNewData call above guarantees.
                val bean = adapter.data[position] as DayIncomeBean
                mContext.startActivity(Intent(mContext, IncomeRecordDetailActivity::class.java).also {
                    it.putExtra("type", 0)
                    it.putExtra("orderId", bean.requestNo)
                })
            }
        }
        rvChild.adapter = vipDetailAdapter
    }

    /**
     * Child rows show payName with mobile, payAmont formatted with a yuan suffix, and rwdAmt
     * prefixed with a plus sign.
     */
    class IncomeRecord1ChildAdapter : BaseQuickAdapter<DayIncomeBean, BaseViewHolder>(R.layout.jinli_rv_income_record_child_item1) {
        override fun convert(helper: BaseViewHolder, item: DayIncomeBean) {
            helper.setText(R.id.tvPeople, "买单人：${item.payName} ${item.mobile}")
                    .setText(R.id.tvExplain, "买单金额：${CommonUtil.formatYuanSuffixLong(item.payAmont)}")
                    .setText(R.id.tvIncome, "+${CommonUtil.formatMoneyLong(item.rwdAmt)}")
        }
    }

}

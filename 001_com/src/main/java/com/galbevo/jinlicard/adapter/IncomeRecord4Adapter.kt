/*
 * Binds DayIncomeBean rows showing applyerName with applyerMobile, monthlyAmt with a yuan suffix,
 * channel text and reward, and picks the row icon from operatorType.
 */
package com.galbevo.jinlicard.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.jinlicard.R
import com.galbevo.jinlicard.entity.DayIncomeBean

class IncomeRecord4Adapter : HcBaseQuickAdapter<DayIncomeBean, BaseViewHolder>(R.layout.jinli_rv_income_record_item4) {

    override fun convert(helper: BaseViewHolder, item: DayIncomeBean) {
        helper.setText(R.id.tvPeople, "申请人：${item.applyerName} ${item.applyerMobile}")
                .setText(R.id.tvExplain, "月套餐：${CommonUtil.formatYuanSuffixLong(item.monthlyAmt)}")
                .setText(R.id.tvChannelName, item.proName + if (item.orderTypeMsg.isNullOrEmpty()) "" else "（${item.orderTypeMsg}）")
                .setText(R.id.tvIncome, "+${CommonUtil.formatMoneyLong(item.rwdAmt)}")
        // Codes 100, 200, 300 and 400 each map to their own drawable, and any other value reuses
        // the code-100 icon. The icon is therefore always set, and a recycled row never shows a
        // stale one.
        when (item.operatorType) {
            100 -> {
                helper.setImageResource(R.id.ivIcon, R.drawable.jinli_ic_yidong)

            }
            200 -> {
                helper.setImageResource(R.id.ivIcon, R.drawable.jinli_ic_liantong)
            }
            300 -> {
                helper.setImageResource(R.id.ivIcon, R.drawable.jinli_ic_dianxin)
            }
            400 -> {
                helper.setImageResource(R.id.ivIcon, R.drawable.jinli_ic_guangdian)
            }
            else -> {
                helper.setImageResource(R.id.ivIcon, R.drawable.jinli_ic_yidong)
            }
        }
    }

}

/*
 * Binds a flat list of DayIncomeBean entries, one row each, showing applyerName with
 * applyerMobileStr, loanAmt with a yuan suffix, chanLoanName as channel text, and rwdAmt prefixed
 * with a plus sign; no click handling is registered here.
 */
package com.galbevo.jinlicard.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.jinlicard.R
import com.galbevo.jinlicard.entity.DayIncomeBean

class IncomeRecord3Adapter : HcBaseQuickAdapter<DayIncomeBean, BaseViewHolder>(R.layout.jinli_rv_income_record_item3) {

    override fun convert(helper: BaseViewHolder, item: DayIncomeBean) {
        helper.setText(R.id.tvPeople, "申请人：${item.applyerName} ${item.applyerMobileStr}")
                .setText(R.id.tvExplain, "首贷金额：${CommonUtil.formatYuanSuffixLong(item.loanAmt)}")
                .setText(R.id.tvChannelName, item.chanLoanName.toString())
                .setText(R.id.tvIncome, "+${CommonUtil.formatMoneyLong(item.rwdAmt)}")
    }

}

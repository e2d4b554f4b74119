/*
 * Binds monthly reward rows with the reward month, the entry date and the actual reward amount
 * formatted by CommonUtil. DateUtil receives tradeMonth with the input pattern yyyyMM and a
 * display pattern.
 */
package com.galbevo.xpos.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.pos.R
import com.galbevo.xpos.entity.MonthRedBean

class MonthRedAdapter : BaseQuickAdapter<MonthRedBean.RewardListBean, BaseViewHolder>(R.layout.pos_item_trade_profit) {

    override fun convert(helper: BaseViewHolder?, item: MonthRedBean.RewardListBean?) {
        helper?.apply {
            setText(R.id.tv_profit_time, DateUtil.convertDateFormat(item!!.tradeMonth, "yyyyMM", "yyyy年MM月分润"))
            // Keeps the first ten characters of createDate, and a shorter string throws
            // StringIndexOutOfBoundsException. A null item already fails at the !! above.
            setText(R.id.tv_enter_time, item.createDate.substring(0, 10))
            setText(R.id.tv_amount, CommonUtil.formatYuanSuffixLong(item.actRewardAmt))
        }
    }


}

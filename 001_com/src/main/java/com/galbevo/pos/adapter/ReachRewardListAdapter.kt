/*
 * Binds ReachRewardBean rows to a shared list-item view, with the constructor's type choosing
 * between a daily form and a monthly form. Both forms show the formatted standard total reward on
 * the right. Type 0 adds an arrow, the light text color and the standard date. Any other value
 * shows the trade month with no arrow and the normal text color.
 */
package com.galbevo.pos.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.widget.HcListItemView
import com.galbevo.pos.R
import com.galbevo.pos.entity.ReachRewardBean

/**
 * type is read on each bind, so changing it affects only rows bound afterwards; rows already shown
 * need a rebind to switch form.
 */
@Suppress("DEPRECATION")
class ReachRewardListAdapter(var type: Int) : BaseQuickAdapter<ReachRewardBean, BaseViewHolder>(R.layout.common_list_item_50) {
    public override fun convert(holder: BaseViewHolder?, bean: ReachRewardBean?) {
        if (holder != null) {
            val view = holder.getView<HcListItemView>(R.id.hlItem)
            // bean must be non-null whenever the holder is non-null, or the !! throws.
            view.setRightText(CommonUtil.formatYuanSuffixLong(bean!!.standardTotalReward))
            if (type == 0) {
                view.setIsNeedArrow(true)
                view.setRightTextColor(ContextCompat.getColor(mContext, R.color.custom_light_txt_color))
                // standardDate is parsed with the yyyyMMdd pattern and rewritten as year, month
                // and day separated by Chinese unit characters.
                view.setLeftText(DateUtil.convertDateFormat(bean.standardDate, "yyyyMMdd", "yyyy年MM月dd日"))
            } else {
                view.setIsNeedArrow(false)
                view.setRightTextColor(ContextCompat.getColor(mContext, R.color.custom_txt_color))
                // tradeMonth is parsed with the yyyyMM pattern, so monthly rows show only year and
                // month.
                view.setLeftText(DateUtil.convertDateFormat(bean.tradeMonth, "yyyyMM", "yyyy年MM月"))
            }
        }
    }
}

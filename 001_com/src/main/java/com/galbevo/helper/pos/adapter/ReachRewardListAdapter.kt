/*
 * Binds one reach-reward total per day or month into an HcListItemView, with the formatted
 * standardTotalReward on the right and the date on the left.
 */
package com.galbevo.helper.pos.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.widget.HcListItemView
import com.galbevo.helper.pos.R
import com.galbevo.helper.pos.entity.ReachRewardBean

class ReachRewardListAdapter(private var rangeType: Int) : BaseQuickAdapter<ReachRewardBean, BaseViewHolder>(R.layout.common_list_item_50) {

    override fun convert(holder: BaseViewHolder?, bean: ReachRewardBean?) {
        holder?.apply {
            getView<HcListItemView>(R.id.hlItem).apply {
                // bean!! throws if a null bean arrives with a non-null holder.
                setRightText(CommonUtil.formatYuanSuffixLong(bean!!.standardTotalReward))
                // Unlike the other adapters here, rangeType 0 selects the daily style: arrow
                // shown, light text colour, and standardDate shown as year, month and day. Any
                // other value shows tradeMonth as year and month, with no arrow and the normal
                // colour.
                if (rangeType == 0){
                    setIsNeedArrow(true)
                    setRightTextColor(ContextCompat.getColor(mContext, R.color.custom_light_txt_color))
                    setLeftText(DateUtil.convertDateFormat(bean.standardDate, "yyyyMMdd", "yyyy年MM月dd日"))
                }else{
                    setIsNeedArrow(false)
                    setRightTextColor(ContextCompat.getColor(mContext, R.color.custom_txt_color))
                    setLeftText(DateUtil.convertDateFormat(bean.tradeMonth, "yyyyMM", "yyyy年MM月"))
                }
            }
        }
    }
}

/*
 * Renders reward summary rows into a shared list item view, and the timeMode fixed at construction
 * decides whether rows are daily or monthly. Every row shows selfActivateAmount on the right. Day
 * rows (timeMode 0) show an arrow, the light text colour and a full date. Every other timeMode
 * gives month rows with no arrow and the normal text colour.
 */
package com.galbevo.helper.pos.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.widget.HcListItemView
import com.galbevo.helper.pos.R
import com.galbevo.helper.pos.entity.ActRewardBean

class ActRewardListAdapter(
        private var timeMode: Int
) : BaseQuickAdapter<ActRewardBean, BaseViewHolder>(R.layout.common_list_item_50) {

    override fun convert(holder: BaseViewHolder?, bean: ActRewardBean?) {
        if (holder != null) {
            val view = holder.getView<HcListItemView>(R.id.hlItem)
            val amountText = CommonUtil.formatYuanSuffixLong(bean!!.selfActivateAmount)
            view.setRightText(amountText)

            // Any timeMode other than 0 falls into the month branch. Arrow and colour are set in
            // both branches because holders are reused, so each bind must overwrite the previous
            // row's styling.
            if (timeMode == 0) {
                view.setIsNeedArrow(true)
                view.setRightTextColor(ContextCompat.getColor(mContext, R.color.custom_light_txt_color))
                // standardDate must be an eight-digit yyyyMMdd string. It is rewritten as year,
                // month and day with Chinese unit characters.
                val dateText = DateUtil.convertDateFormat(bean.standardDate, "yyyyMMdd", "yyyy年MM月dd日")
                view.setLeftText(dateText)
            } else {
                view.setIsNeedArrow(false)
                view.setRightTextColor(ContextCompat.getColor(mContext, R.color.custom_txt_color))
                // Month rows read standardMonth in yyyyMM form instead of standardDate.
                val dateText = DateUtil.convertDateFormat(bean.standardMonth, "yyyyMM", "yyyy年MM月")
                view.setLeftText(dateText)
            }
        }

    }
}

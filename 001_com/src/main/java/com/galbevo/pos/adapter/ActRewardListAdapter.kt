/*
 * Fills one HcListItemView per ActRewardBean. The right side always shows selfActivateAmount; the
 * left date text, the arrow and the right-text colour switch on dateMode.
 */
package com.galbevo.pos.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.widget.HcListItemView
import com.galbevo.pos.R
import com.galbevo.pos.entity.ActRewardBean

/**
 * dateMode is read on every bind, so changing it only affects rows bound afterwards. A value of 0
 * gives daily rows dated from standardDate, and any other value gives monthly rows dated from
 * standardMonth.
 */
class ActRewardListAdapter(var dateMode: Int) : BaseQuickAdapter<ActRewardBean, BaseViewHolder>(R.layout.common_list_item_50) {

    override fun convert(holder: BaseViewHolder?, bean: ActRewardBean?) {
        holder?.let {
            with(it.getView<HcListItemView>(R.id.hlItem)) {
                // bean!! throws if a null bean is bound, while a null holder makes the whole row
                // skip binding.
                setRightText(CommonUtil.formatYuanSuffixLong(bean!!.selfActivateAmount))
                if (dateMode == 0) {
                    setIsNeedArrow(true)
                    setRightTextColor(ContextCompat.getColor(mContext, R.color.custom_light_txt_color))
                    setLeftText(DateUtil.convertDateFormat(bean.standardDate, "yyyyMMdd", "yyyy年MM月dd日"))
                } else {
                    setIsNeedArrow(false)
                    setRightTextColor(ContextCompat.getColor(mContext, R.color.custom_txt_color))
                    setLeftText(DateUtil.convertDateFormat(bean.standardMonth, "yyyyMM", "yyyy年MM月"))
                }
            }
        }
    }

}

/*
 * Binds ranking rows that show activity counts and reward amounts. Positions zero to two get a
 * rank image and a top, center or bottom background drawable; later positions get a numbered label
 * on white. Every branch sets both tv_no and iv_no explicitly, so a recycled row does not keep the
 * other rank view.
 */
package com.galbevo.union.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.union.R
import com.galbevo.union.entity.RankInfoBean
import java.text.DecimalFormat

class RankListAdapter : BaseQuickAdapter<RankInfoBean, BaseViewHolder>(R.layout.item_rank_list) {
    override fun convert(helper: BaseViewHolder, item: RankInfoBean) {
        when (helper.adapterPosition) {
            0 -> {
                helper.setGone(R.id.iv_no, true)
                helper.setGone(R.id.tv_no, false)
                helper.setImageResource(R.id.iv_no, R.drawable.ic_no_one)
                helper.itemView.setBackgroundResource(R.drawable.shape_bg_union_white_top)
            }
            1 -> {
                helper.setGone(R.id.iv_no, true)
                helper.setGone(R.id.tv_no, false)
                helper.setImageResource(R.id.iv_no, R.drawable.ic_no_two)
                helper.itemView.setBackgroundResource(R.drawable.shape_bg_union_white_center)
            }
            2 -> {
                helper.setGone(R.id.iv_no, true)
                helper.setGone(R.id.tv_no, false)
                helper.setImageResource(R.id.iv_no, R.drawable.ic_no_three)
                helper.itemView.setBackgroundResource(R.drawable.shape_bg_union_white_bottom)
            }
            else -> {
                helper.setGone(R.id.tv_no, true)
                helper.setGone(R.id.iv_no, false)
                // The label is the zero-based position plus one, so position 5 shows "6".
                helper.setText(R.id.tv_no, "${helper.adapterPosition + 1}")
                helper.itemView.setBackgroundColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.white
                    )
                )
            }
        }
        helper.setText(R.id.tv_name, item.buddyName)
        // actNum is followed by the 户 unit character.
        helper.setText(R.id.tv_activity_num, "${item.actNum}户")
        helper.setText(R.id.tv_activity_amount, formatAmount(item.actRewardAmt))

    }

    /**
     * Divides by 100.0 before formatting, so amount is taken in hundredths. The pattern groups
     * thousands and drops the fraction using DecimalFormat's default half-even rounding. For
     * example, 123456 becomes 1234.56 and shows "1,235".
     */
    fun formatAmount(amount: Long): String {
        return DecimalFormat("#,##0").format(amount / 100.0)
    }
}

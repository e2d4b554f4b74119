/*
 * Binds profit ranking rows. The first three positions show a rank image and a top, center or
 * bottom background drawable; later rows show their rank number on white. Each bind first hides
 * both rank views through resetRankViews, then shows only the one its position needs, so a
 * recycled row never keeps the other one visible.
 */
package com.galbevo.union.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.union.R
import com.galbevo.union.entity.RankBean

class ProfitRankAdpter :
    BaseQuickAdapter<RankBean.ProfitListBean, BaseViewHolder>(R.layout.item_rank) {
    override fun convert(helper: BaseViewHolder, item: RankBean.ProfitListBean) {
        resetRankViews(helper)
        when (helper.adapterPosition) {
            0 -> {
                helper.setGone(R.id.imgNo, true)
                helper.setImageResource(R.id.imgNo, R.drawable.ic_no_one)
                helper.itemView.setBackgroundResource(R.drawable.shape_bg_union_white_top)
            }
            1 -> {
                helper.setGone(R.id.imgNo, true)
                helper.setImageResource(R.id.imgNo, R.drawable.ic_no_two)
                helper.itemView.setBackgroundResource(R.drawable.shape_bg_union_white_center)
            }
            2 -> {
                helper.setGone(R.id.imgNo, true)
                helper.setImageResource(R.id.imgNo, R.drawable.ic_no_three)
                helper.itemView.setBackgroundResource(R.drawable.shape_bg_union_white_bottom)
            }
            else -> {
                // The position is zero-based, so position 3 shows the text "4".
                helper.setGone(R.id.tvNo, true)
                helper.setText(R.id.tvNo, "${helper.adapterPosition + 1}")
                helper.itemView.setBackgroundColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.white
                    )
                )
            }
        }

        helper.setText(R.id.tvName, item.buddyName)
        helper.setText(R.id.tvProfit, CommonUtil.formatYuanSuffixLong(item.profitAmt))
    }

    /**
     * Hides both tvNo and imgNo, because setGone with false makes a view GONE. convert calls this
     * before the position switch so that exactly one rank view ends up shown.
     */
    fun resetRankViews(helper: BaseViewHolder) {
        helper.setGone(R.id.tvNo, false)
        helper.setGone(R.id.imgNo, false)
    }

}

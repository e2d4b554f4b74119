/*
 * Draws a ranking list of partners and their actNum counts with the suffix "户". The adapter
 * position decides how the rank is shown. Rows 0 to 2 show a rank image and their own background
 * image. Later rows show a numeric rank text on a white background.
 */
package com.galbevo.union.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.union.R
import com.galbevo.union.entity.ActRankBean

class ActRankAdpter : BaseQuickAdapter<ActRankBean.MerActListBean, BaseViewHolder>(R.layout.union_item_act_rank) {
    override fun convert(helper: BaseViewHolder, item: ActRankBean.MerActListBean) {
        // Both badges are hidden first because holders are recycled. Each branch then makes only
        // the one it needs visible again, so a row never shows both the image and the number.
        hideRankBadges(helper)
        val pos = helper.adapterPosition
        when (pos) {
            0 -> {
                //第一名
                helper.setGone(R.id.iv_rank_01, true)
                helper.setImageResource(R.id.iv_rank_01, R.mipmap.union_rank1)
                helper.itemView.setBackgroundResource(R.mipmap.union_rank_bg1)
            }
            1 -> {
                //第二名
                helper.setGone(R.id.iv_rank_01, true)
                helper.setImageResource(R.id.iv_rank_01, R.mipmap.union_rank2)
                helper.itemView.setBackgroundResource(R.mipmap.union_rank_bg2)
            }
            2 -> {
                //第三名
                helper.setGone(R.id.iv_rank_01, true)
                helper.setImageResource(R.id.iv_rank_01, R.mipmap.union_rank3)
                helper.itemView.setBackgroundResource(R.mipmap.union_rank_bg3)
            }
            else -> {
                //排名4以后
                helper.setGone(R.id.tv_rank, true)
                // The displayed rank is one-based, so position 3 shows "4".
                helper.setText(R.id.tv_rank, (pos + 1).toString())
                // The top three rows replace the background with an image, so later rows must set
                // white explicitly. Otherwise a recycled top-three holder would keep its rank
                // image.
                helper.itemView.setBackgroundColor(ContextCompat.getColor(mContext,R.color.common_bg_white))
            }
        }
        helper.setText(R.id.tv_name, item.buddyName)
        helper.setText(R.id.tv_count,"${item.actNum}户")
    }

    fun hideRankBadges(helper: BaseViewHolder) {
        helper.setGone(R.id.tv_rank, false)
        helper.setGone(R.id.iv_rank_01, false)
    }
}

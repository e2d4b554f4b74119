/*
 * Binds profit support application records to rows. Each row shows the applicant's head image,
 * with a default head drawable as placeholder, then the applicant's name and number joined by a
 * space, the apply date, and a review status label. The status text and its colour are set
 * together from examStatus on each bind.
 */
package com.galbevo.pos.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.commonbase.util.ImageLoader
import com.galbevo.pos.R
import com.galbevo.pos.entity.ProfitSupportRecordBean

class ProfitSupportAdapter : HcBaseQuickAdapter<ProfitSupportRecordBean, BaseViewHolder>(R.layout.pos_rv_profit_support_item) {
    override fun convert(helper: BaseViewHolder, item: ProfitSupportRecordBean) {
        ImageLoader.loadImage(item.headUrl.toString(), helper.getView<ImageView>(R.id.ivHead), R.drawable.ic_default_head)
        helper.setText(R.id.tvBuddyName, item.applyBuddyName + " " + item.applyBuddyNo)
                .setText(R.id.tvApplyTime, item.applyDate.toString())
        val textView = helper.getView<TextView>(R.id.tvState)
        // Status 1 shows approved (已通过) and 2 shows rejected (已驳回), each in its own colour. Every
        // other value, including unknown codes, falls to pending review (待审核), so the label is
        // never left blank or stale.
        when (item.examStatus) {
            1 -> {
                textView.text = "已通过"
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FF00B176))
            }
            2 -> {
                textView.text = "已驳回"
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FFFF574D))
            }
            else -> {
                textView.text = "待审核"
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FFFF9500))
            }
        }
    }
}

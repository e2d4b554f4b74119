/*
 * Shows each rate entry as one line of HTML text made of the business type name, the card type
 * message and the rate, with the rate in a colored span. Rows are placed against alternate sides
 * of the parent by adapter position: even rows at the start edge, odd rows at the end edge.
 */
package com.galbevo.pos.adapter

import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.pos.R
import com.galbevo.pos.entity.GradeRateBean

class GradeRateAdapter : BaseQuickAdapter<GradeRateBean, BaseViewHolder>(R.layout.pos_rv_grade_rate_item) {

    override fun convert(helper: BaseViewHolder, item: GradeRateBean) {
        val tvInfo = helper.getView<TextView>(R.id.tvContent)

        // The rate is the only part inside the span, so only the number gets the color; the name
        // and message keep the view's default text color.
        val resultHtml = "${item.bizTypeName}：${item.cardTypeMsg} <span style='color:#FF9500;'>${item.rate}</span>"
        tvInfo.text = HtmlCompat.fromHtml(resultHtml, HtmlCompat.FROM_HTML_MODE_COMPACT)
        val strLp: RelativeLayout.LayoutParams = tvInfo.layoutParams as RelativeLayout.LayoutParams
        // Position 0 counts as even, so the first row sits at the start edge with the 15dp start
        // margin. Position 1 sits at the end edge with the 15dp end margin.
        if (helper.adapterPosition % 2 == 0) {//偶数
            strLp.addRule(RelativeLayout.ALIGN_PARENT_START)
            strLp.marginStart = mContext.resources.getDimension(R.dimen.dp_15).toInt()
            strLp.marginEnd = 0
            tvInfo.layoutParams = strLp
        } else {
            strLp.addRule(RelativeLayout.ALIGN_PARENT_END)
            strLp.marginStart = 0
            strLp.marginEnd = mContext.resources.getDimension(R.dimen.dp_15).toInt()
            tvInfo.layoutParams = strLp
        }
    }
}

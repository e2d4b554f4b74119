/*
 * Renders activity cards from ActDetail items. Each card shows the banner, name, status badge,
 * date range, read count and a flow layout of product tags. convert styles the card by actStatus,
 * then recolours the badge for the first three positions. bindProductTags parses the
 * comma-separated productType string into ActProductInfo entries and hands them to a fresh
 * ProductTagAdapter.
 */
package com.galbevo.union.adapter

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.TextUtils
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.util.ImageLoader
import com.galbevo.commonbase.widget.FlowLayout.TagFlowLayout
import com.galbevo.union.R
import com.galbevo.union.entity.ActDetail
import com.galbevo.union.entity.ActProductInfo

class ActDetailAdapter() : BaseQuickAdapter<ActDetail, BaseViewHolder>(R.layout.union_item_act_detail) {
    /**
     * Reformats an eight-digit yyyyMMdd string into the dotted yyyy.MM.dd form using DateUtil.
     */
    fun formatDate(str: String): String {
        return DateUtil.convertDateFormat(str, "yyyyMMdd", "yyyy.MM.dd")
    }

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: ActDetail) {
        val ivBanner: ImageView = helper.getView(R.id.iv_banner)
        val bgStatus: FrameLayout = helper.getView(R.id.bg_status)
        val tagFlowLayout: TagFlowLayout = helper.getView(R.id.tag_fl)

        ImageLoader.loadRoundedImage(item.actBannerUrl, ivBanner, mContext.resources.getDimension(R.dimen.dp_2))
        helper.setText(R.id.tv_act_name,item.actName)

        // Alpha and title colour are reset before the status switch because rows are recycled.
        // Without the reset, a card reused after an ended activity would stay dimmed and gray.
        // Only status 2 dims it again.
        ivBanner.alpha = 1f
        helper.setTextColor(R.id.tv_act_name,ContextCompat.getColor(mContext,R.color.common_text_black))
        // A status other than 0, 1 or 2 matches no branch, which leaves the badge tint and status
        // text from whatever row used this holder before.
        when (item.actStatus) {
            0 -> {//未开始
                bgStatus.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#2D8DFF"))
                helper.setText(R.id.tv_status,"未开始")
            }
            1 -> {//进行中
                bgStatus.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#2D8DFF"))
                helper.setText(R.id.tv_status,"活动中")
            }
            2 -> {//已结束
                bgStatus.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#CCCCCC"))
                helper.setText(R.id.tv_status,"已结束")
                ivBanner.alpha = 0.6f
                helper.setTextColor(R.id.tv_act_name,ContextCompat.getColor(mContext,R.color.common_text_gray_99))
            }
        }
        // Positions 0 to 2 always get the orange badge tint. This overrides the blue or gray tint
        // chosen above, while the status text set above is kept.
        if (helper.adapterPosition <= 2) {
            bgStatus.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#FF9500"))
        }
        helper.setText(R.id.tv_date, "${formatDate(item.effectStarDate)}—${formatDate(item.effectEndDate)}")
        helper.setText(R.id.tv_read, item.readNum.toString())

        val tags = item.productType
        bindProductTags(tags, tagFlowLayout)
    }

    /**
     * Each comma-separated segment becomes one tag, split on "-" into a numeric type and a name.
     * For example, "1-A,,2-B" yields two tags, (1, A) and (2, B), because the empty middle segment
     * is skipped. In "3-" only productType is set. A non-numeric first part makes toInt throw.
     */
    fun bindProductTags(tags: String, tagFl: TagFlowLayout) {
        val list: MutableList<ActProductInfo> = ArrayList()
        tags.split(",").forEach {
            val actProductInfo = ActProductInfo()

            if (!it.isNullOrEmpty()) {
                it.split("-").forEachIndexed { index, str ->
                    if (!TextUtils.isEmpty(str)) {
                        when (index) {
                            0 -> actProductInfo.productType = str.toInt()
                            1 -> actProductInfo.productName = str
                        }
                    }
                }
                list.add(actProductInfo)
            }

        }
        tagFl.adapter = ProductTagAdapter(mContext, list)
    }
}

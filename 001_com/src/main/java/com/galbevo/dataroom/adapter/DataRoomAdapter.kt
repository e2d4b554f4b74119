/*
 * Binds DataBean entries into two RecyclerView row layouts: item type 0 has no picture and item
 * type 1 has one. Each row gets its title, attachment count, reformatted creation date and visit
 * count. Only type 1 rows load a rounded cover. A category tag is then styled from bizType, and
 * the title is finally clipped to two lines.
 */
package com.galbevo.dataroom.adapter

import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.util.DensityUtil
import com.galbevo.commonbase.util.ImageLoader
import com.galbevo.commonbase.widget.HcTextView
import com.galbevo.dataroom.R
import com.galbevo.dataroom.entity.DataBean

class DataRoomAdapter : BaseMultiItemQuickAdapter<DataBean, BaseViewHolder>(mutableListOf()) {
    init {
        // BaseMultiItemQuickAdapter picks each row's layout from the item's own item type, and
        // only types 0 and 1 have a layout registered here.
        addItemType(0, R.layout.dataroom_rv_data_havent_picture_item)
        addItemType(1, R.layout.dataroom_rv_data_have_picture_item)
    }

    override fun convert(helper: BaseViewHolder, item: DataBean) {
        // The creation date is parsed with the yyyy-MM-dd HH:mm:ss pattern and shown as
        // yyyy.MM.dd, so the time of day is dropped.
        helper.setText(R.id.tvTitle, item.title.toString())
            .setText(R.id.tvOtherNum, "附件（${item.attachNum}）")
            .setText(R.id.tvTime, DateUtil.convertDateFormat(item.createDate,"yyyy-MM-dd HH:mm:ss","yyyy.MM.dd").toString())
            .setText(R.id.tvWatchNum, item.visitNum.toString())
        val ivMsgPhoto = helper.getView<ImageView>(R.id.ivMsgPhoto)
        // Only the picture layout is given a cover, and its corner radius is the dp_8 dimension
        // converted to pixels.
        if (helper.itemViewType == 1) {
            ImageLoader.loadRoundedImage(
                item.coverPicUrl, ivMsgPhoto,
                DensityUtil.getDimenPixelSize(R.dimen.dp_8).toFloat()
            )
        }

        val tvMsgType = helper.getView<HcTextView>(R.id.tvMsgType)
        // Each known bizType from 1 to 4 sets its own label, fill color and text color; any other
        // value leaves the tag as the recycled holder last showed it.
        when (item.bizType) {
            1 -> {
                tvMsgType.text = "宣传资料"
                //设置背景颜色
                tvMsgType.setSolidColor(ContextCompat.getColor(mContext, R.color.common_color_FFEDF7FF))
                //设置文字颜色
                tvMsgType.setTextColor(ContextCompat.getColor(mContext, R.color.common_blue))
                tvMsgType.refreshBackground()
            }
            2 -> {
                tvMsgType.text = "政策文件"
                //设置背景颜色
                tvMsgType.setSolidColor(ContextCompat.getColor(mContext, R.color.common_color_FFE7F9F3))
                //设置文字颜色
                tvMsgType.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FF00B176))
                tvMsgType.refreshBackground()

            }
            3 -> {
                tvMsgType.text = "会议说明"
                //设置背景颜色
                tvMsgType.setSolidColor(ContextCompat.getColor(mContext, R.color.common_color_FFFFEDED))
                //设置文字颜色
                tvMsgType.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FFF54347))
                tvMsgType.refreshBackground()
            }
            4 -> {
                tvMsgType.text = "物料信息"
                //设置背景颜色
                tvMsgType.setSolidColor(ContextCompat.getColor(mContext, R.color.common_color_FFFFF6E9))
                //设置文字颜色
                tvMsgType.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FFFF9500))
                tvMsgType.refreshBackground()
            }
        }

        //处理标题，如果超过两行的话将后面的字符用省略号代替
        val textView = helper.getView<TextView>(R.id.tvTitle)
        // This reads the title's current layout: if the title wraps to four lines and the second
        // line ends at index 38, the text becomes its first 38 characters followed by three dots.
        if (textView.lineCount > 2) {
            val end = textView.layout.getLineEnd(1)
            val text = "${textView.text.subSequence(0, end)}..."
            textView.text = text
        }

    }

}

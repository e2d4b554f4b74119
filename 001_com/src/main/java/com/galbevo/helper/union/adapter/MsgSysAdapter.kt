/*
 * Lists system messages using two row layouts chosen by item type: types 1, 2 and 4 use the
 * picture layout and type 3 uses the text layout. convert fills the title, summary, read marker
 * and the first ten characters of createTime, and it shows the picture only when recImage is not
 * empty.
 */
package com.galbevo.helper.union.adapter

import android.text.TextUtils

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.ImageLoader
import com.galbevo.helper.union.R
import com.galbevo.union.entity.SysMsgBean

/**
 * Types 1, 2 and 4 share the picture layout and type 3 uses the text layout.
 */
class MsgSysAdapter protected constructor() : BaseMultiItemQuickAdapter<SysMsgBean, BaseViewHolder>(null) {

    init {
        addItemType(3, R.layout.item_msg_txt)
        addItemType(1, R.layout.item_msg_pic)
        addItemType(2, R.layout.item_msg_pic)
        addItemType(4, R.layout.item_msg_pic)
    }

    override fun convert(holder: BaseViewHolder?, bean: SysMsgBean?) {
        when (holder?.itemViewType) {
            1, 2, 4 -> {
                // With no image both the divider and the picture are set gone, so the row closes
                // up; otherwise both are shown and the picture is loaded with 4dp rounded corners.
                if (TextUtils.isEmpty(bean!!.recImage)) {
                    holder.setGone(R.id.vLine, false)
                    holder.setGone(R.id.ivPic, false)
                } else {
                    holder.setGone(R.id.vLine, true)
                    holder.setGone(R.id.ivPic, true)
                    ImageLoader.loadRoundedImage(bean.recImage, holder.getView(R.id.ivPic), mContext.resources.getDimension(R.dimen.dp_4))
                }
                holder.setText(R.id.tvTitle, bean.title)
                holder.setText(R.id.tvBrief, bean.summary)
                // The tvRead view is visible only when isRead equals 0.
                holder.setGone(R.id.tvRead, bean.isRead == 0)
                // Only the first ten characters of createTime are shown.
                holder.setText(R.id.tvTime, bean.createTime.substring(0, 10))
            }
            3 -> {
                holder.setText(R.id.tvTitle, bean!!.title)
                holder.setText(R.id.tvContent, bean.summary)
                holder.setText(R.id.tvTime, bean.createTime.substring(0, 10))
                holder.setGone(R.id.tvRead, bean.isRead == 0)
            }
            else -> {

            }
        }
    }
}

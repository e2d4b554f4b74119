/*
 * Binds system messages with one of two layouts chosen by item type, as registered in init: types
 * 1, 2 and 4 use the image layout and type 3 the text-only one. Both paths show the title, the
 * summary, the first ten characters of createTime, and an unread dot that is visible only when
 * isRead is 0.
 */
package com.galbevo.union.adapter

import android.text.TextUtils

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.ImageLoader
import com.torderel.openmerchantsdk.R
import com.galbevo.union.entity.SysMsgBean

class MsgSysAdapter(list: List<SysMsgBean>) : BaseMultiItemQuickAdapter<SysMsgBean, BaseViewHolder>(list) {

    init {
        addItemType(3, R.layout.item_msg_sys_no_has_img)
        addItemType(1, R.layout.item_msg_sys_has_img)
        addItemType(2, R.layout.item_msg_sys_has_img)
        addItemType(4, R.layout.item_msg_sys_has_img)
    }

    override fun convert(holder: BaseViewHolder?, bean: SysMsgBean?) {
        val itemViewType = holder?.itemViewType
        // Only the four types registered in init are handled, and any other view type binds
        // nothing.
        if (itemViewType == 1 || itemViewType == 2 || itemViewType == 4) {
            //有图片资源
            if (TextUtils.isEmpty(bean!!.recImage)) {
                // With no image URL, both the image and its container are hidden, so the picture
                // area collapses for that row.
                holder!!.setGone(R.id.viewImg, false)
                holder.setGone(R.id.iv, false)
            } else {
                holder!!.setGone(R.id.viewImg, true)
                holder.setGone(R.id.iv, true)
                // The dp134 dimension, converted to whole pixels, is passed as the rounding
                // argument for the image.
                ImageLoader.loadRoundImage(bean.recImage, holder.getView(R.id.iv), mContext.resources.getDimension(R.dimen.dp134).toInt())
            }
            holder.setText(R.id.tvTitle, bean.title)
            holder.setText(R.id.tvMsgContent, bean.summary)
            holder.setGone(R.id.ivNoReadIndex, if (bean.isRead == 0) true else false)
            // Keeps the first ten characters of createTime for tvDate.
            val createTime = bean.createTime.substring(0, 10)
            holder.setText(R.id.tvDate, createTime)
        } else if (itemViewType == 3) {
            //无图片资源
            holder!!.setText(R.id.tvTitle, bean!!.title)
            holder.setText(R.id.tvContent, bean.summary)
            val createTime = bean.createTime.substring(0, 10)
            holder.setText(R.id.tvDate, createTime)
            holder.setGone(R.id.ivNoReadIndex, if (bean.isRead == 0) true else false)
        }
    }
}

/*
 * Binds user messages exactly like MsgSysAdapter, with the same layouts registered per item type,
 * except that the body text comes from content instead of summary. Types 1, 2 and 4 may show a
 * rounded image, and type 3 is text only. Every bound row gets a title, the first ten characters
 * of createTime, and an unread dot shown while isRead is 0.
 */
package com.galbevo.union.adapter

import android.text.TextUtils

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.ImageLoader
import com.torderel.openmerchantsdk.R
import com.galbevo.union.entity.UserMsgBean

class MsgUserAdapter(list: List<UserMsgBean>) : BaseMultiItemQuickAdapter<UserMsgBean, BaseViewHolder>(list) {

    init {
        addItemType(3, R.layout.item_msg_sys_no_has_img)
        addItemType(1, R.layout.item_msg_sys_has_img)
        addItemType(2, R.layout.item_msg_sys_has_img)
        addItemType(4, R.layout.item_msg_sys_has_img)
    }

    override fun convert(holder: BaseViewHolder?, bean: UserMsgBean?) {
        val itemViewType = holder?.itemViewType
        // Types 1, 2 and 4 share the image layout, and a view type outside the registered four
        // binds nothing.
        if (itemViewType == 1 || itemViewType == 2 || itemViewType == 4) {
            //有图片资源
            if (TextUtils.isEmpty(bean!!.recImage)) {
                // An empty recImage hides both the picture and its container, and otherwise both
                // are shown and the image is loaded.
                holder!!.setGone(R.id.viewImg, false)
                holder.setGone(R.id.iv, false)
            } else {
                holder!!.setGone(R.id.viewImg, true)
                holder.setGone(R.id.iv, true)
                // The dp134 dimension, converted to whole pixels, is handed to the rounded image
                // load.
                ImageLoader.loadRoundImage(bean.recImage, holder.getView(R.id.iv), mContext.resources.getDimension(R.dimen.dp134).toInt())
            }
            holder.setText(R.id.tvTitle, bean.title)
            holder.setText(R.id.tvMsgContent, bean.content)
            holder.setGone(R.id.ivNoReadIndex, if (bean.isRead == 0) true else false)
            // Only the first ten characters of createTime reach tvDate.
            val createTime = bean.createTime.substring(0, 10)
            holder.setText(R.id.tvDate, createTime)
        } else if (itemViewType == 3) {
            //无图片资源
            holder!!.setText(R.id.tvTitle, bean!!.title)
            holder.setText(R.id.tvContent, bean.content)
            val createTime = bean.createTime.substring(0, 10)
            holder.setText(R.id.tvDate, createTime)
            holder.setGone(R.id.ivNoReadIndex, if (bean.isRead == 0) true else false)
        }
    }
}

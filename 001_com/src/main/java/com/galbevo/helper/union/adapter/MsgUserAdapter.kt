/*
 * Lists user messages with the same type-to-layout mapping and binding as the system message list:
 * types 1, 2 and 4 use the picture row and type 3 uses the text row. Here the content field
 * supplies the brief or body text, and the adapter receives its starting list through the
 * constructor.
 */
package com.galbevo.helper.union.adapter

import android.text.TextUtils

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.ImageLoader
import com.galbevo.helper.union.R
import com.galbevo.union.entity.UserMsgBean

class MsgUserAdapter(list: MutableList<UserMsgBean>) : BaseMultiItemQuickAdapter<UserMsgBean, BaseViewHolder>(list) {

    init {
        addItemType(3, R.layout.item_msg_txt)
        addItemType(1, R.layout.item_msg_pic)
        addItemType(2, R.layout.item_msg_pic)
        addItemType(4, R.layout.item_msg_pic)
    }

    override fun convert(holder: BaseViewHolder?, bean: UserMsgBean?) {
        when (holder?.itemViewType) {
            1, 2, 4 -> {
                // An empty recImage hides the divider and the picture together; otherwise both are
                // shown and the image is loaded with 4dp rounded corners.
                if (TextUtils.isEmpty(bean!!.recImage)) {
                    holder.setGone(R.id.vLine, false)
                    holder.setGone(R.id.ivPic, false)
                } else {
                    holder.setGone(R.id.vLine, true)
                    holder.setGone(R.id.ivPic, true)
                    ImageLoader.loadRoundedImage(bean.recImage, holder.getView(R.id.ivPic), mContext.resources.getDimension(R.dimen.dp_4))
                }
                holder.setText(R.id.tvTitle, bean.title)
                holder.setText(R.id.tvBrief, bean.content)
                // The tvRead view is visible only when isRead equals 0.
                holder.setGone(R.id.tvRead, bean.isRead == 0)
                holder.setText(R.id.tvTime, bean.createTime.substring(0, 10))
            }
            3 -> {
                holder.setText(R.id.tvTitle, bean!!.title)
                holder.setText(R.id.tvContent, bean.content)
                // The time text keeps only the first ten characters of createTime.
                holder.setText(R.id.tvTime, bean.createTime.substring(0, 10))
                holder.setGone(R.id.tvRead, bean.isRead == 0)
            }
            else -> {

            }
        }
    }
}

/*
 * Holds one document summary row for a list that mixes two row layouts.
 */
package com.galbevo.dataroom.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * getItemType returns 1 when coverPicUrl is non-empty and 0 when it is empty, so the row layout
 * follows the cover image.
 */
data class DataBean(val id: String, val title: String, val customContent: String,
                    val visitNum: Int, val bizType: Int, val coverPicUrl: String,
                    val createDate: String, val attachNum: Int)  : MultiItemEntity {
    /**
     * 根据是否有封面图 判断item的ViewType
     */
    override fun getItemType(): Int = if (coverPicUrl.isNotEmpty()) 1 else 0
}

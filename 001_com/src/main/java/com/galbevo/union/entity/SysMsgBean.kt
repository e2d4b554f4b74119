/*
 * Uses type directly as the adapter view type through getItemType, so each type value selects a
 * row layout without any mapping; createTime is never null.
 */
package com.galbevo.union.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 系统消息; type picks the row layout (3 without image) and what a tap opens (1 detail, 2 web, 4 extendColumn).
 */
data class SysMsgBean(
    var placardRecNo: Int = 0,
    var type: Int = 0,
    var title: String? = null,
    var summary: String? = null,
    var content: String? = null,
    var recImage: String? = null,
    var createTime: String = "",
    var isRead: Int = 0,
    var extendColumn: String? = null
) : MultiItemEntity {
    override fun getItemType(): Int = type
}

/*
 * Shares SysMsgBean's scheme, because getItemType returns type unchanged; recImage may be null,
 * while createTime defaults to empty.
 */
package com.galbevo.union.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 个人消息; same type rules as SysMsgBean, the body is content and the opened page msgDetail.
 */
data class UserMsgBean(
    var personalRecNo: Int = 0,
    var type: Int = 0,
    var title: String? = null,
    var content: String? = null,
    var msgDetail: String? = null,
    var recImage: String? = null,
    var createTime: String = "",
    var isRead: Int = 0,
    var extendColumn: String? = null
) : MultiItemEntity {
    override fun getItemType(): Int = type
}

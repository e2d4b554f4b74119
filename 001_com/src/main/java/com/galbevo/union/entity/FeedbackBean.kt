package com.galbevo.union.entity

/**
 * 意见反馈记录
 */
data class FeedbackBean(
    var content: String? = null,
    var replyMsg: String? = null,
    var updateTime: String? = null
)

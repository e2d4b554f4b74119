package com.galbevo.union.entity

import java.io.Serializable

/**
 * 意见反馈记录
 */
data class FeedbackBean(
    var content: String? = null,
    var replyMsg: String? = null,
    var updateTime: String? = null
) : Serializable

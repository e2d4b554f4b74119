package com.galbevo.union.entity

/**
 * 首页弹窗公告; type 1 opens the message detail, 2 a web page (detail is its path), 4 the extendColumn route.
 */
data class HomeNoticeBean(
    var placardRecNo: Int = 0,
    var type: Int = 0,
    var title: String? = null,
    var detail: String? = null,
    var bgPicUrl: String? = null,
    var extendColumn: String? = null
)

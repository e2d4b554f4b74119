package com.galbevo.union.entity

/**
 * 版本更新信息; updateStatus 1 offers the update once a day, 2 forces it, anything else offers none.
 */
data class UpdateInfoBean(
    var version: Int = 0,
    var updateStatus: Int = 0,
    var downloadUrl: String? = null,
    var updateContent: String? = null
)

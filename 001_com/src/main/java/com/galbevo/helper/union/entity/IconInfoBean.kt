/*
 * Describes one icon entry, with strings defaulting to empty and numbers to zero; it is
 * Serializable because serializing a HomeIconResult also serializes its entries.
 */
package com.galbevo.helper.union.entity

import java.io.Serializable

data class IconInfoBean(
    var platform: Int = 0,
    var iconUrl: String = "",
    var iconName: String = "",
    var property: Int = 0,
    var noticeFlagMsg: String = "",
    var skipUrl: String = "",
    var sortNum: Int = 0,
    var noticeFlag: Int = 0,
    var iconType: Int = 0,
    var iconLocation: Int = 0
) : Serializable

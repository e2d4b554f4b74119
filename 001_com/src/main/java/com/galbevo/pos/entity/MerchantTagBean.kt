/*
 * Holds a mutable list of TagInfo, which starts empty unless one is passed in.
 */
package com.galbevo.pos.entity

data class MerchantTagBean(
    var tagInfoList: MutableList<TagInfo> = mutableListOf()
)

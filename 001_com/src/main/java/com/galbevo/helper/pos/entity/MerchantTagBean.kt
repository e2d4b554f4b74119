/*
 * Wraps a TagInfo list that defaults to empty rather than null.
 */
package com.galbevo.helper.pos.entity

data class MerchantTagBean(var tagInfoList: List<TagInfo> = arrayListOf())

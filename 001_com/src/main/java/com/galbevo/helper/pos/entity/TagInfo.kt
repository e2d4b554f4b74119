/*
 * Pairs a tag code with its name, both defaulting to empty strings.
 */
package com.galbevo.helper.pos.entity

data class TagInfo(
    var tagCode: String = "",// 标签编号
    var tagName: String = ""// 标签名称
)

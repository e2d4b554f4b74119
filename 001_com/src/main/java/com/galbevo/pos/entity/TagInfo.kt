/*
 * Pairs a tag code with its name; every property has a default, so it can be built with no
 * arguments.
 */
package com.galbevo.pos.entity

data class TagInfo(
    var tagCode: String = "",
    var tagName: String = ""
)

/*
 * One scrolling message with an Int type; every field has a default, so it can be built with no
 * arguments.
 */
package com.galbevo.union.entity

data class ScrollMsgDetail(var type: Int = 0, var scrollingMsg: String = "")

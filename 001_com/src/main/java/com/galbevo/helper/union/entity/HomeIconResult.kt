/*
 * Wraps a mutable list of icon entries; each instance starts with its own empty list.
 */
package com.galbevo.helper.union.entity

import java.io.Serializable
import java.util.ArrayList

data class HomeIconResult(
    var iconList: MutableList<IconInfoBean> = ArrayList()
) : Serializable

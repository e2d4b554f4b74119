/*
 * Wraps a read-only list of BuddyInfoBean under the property name datas.
 */
package com.galbevo.pos.entity

data class NetBuddyInfoBean(
    val datas: List<BuddyInfoBean>
)

/*
 * Holds one sub-buddy's name and number as read-only values.
 */
package com.galbevo.pos.entity

data class BuddyInfoBean(
    val subBuddyName: String,
    val subBuddyNo: String,
)

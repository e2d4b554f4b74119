/*
 * Wraps a mutable SearchBuddyBean list named buddyList, which must be given at construction.
 */
package com.galbevo.pos.entity

data class NetSearchBuddyBean(
    val buddyList: MutableList<SearchBuddyBean>
)

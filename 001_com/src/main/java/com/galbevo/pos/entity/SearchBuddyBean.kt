/*
 * Immutable pair of buddy name and number, compared by value.
 */
package com.galbevo.pos.entity

data class SearchBuddyBean(
    val buddyName: String,
    val buddyNo: String
)

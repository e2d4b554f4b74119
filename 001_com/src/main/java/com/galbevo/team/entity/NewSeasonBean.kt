/*
 * Immutable data class holding three String fields and an Int markType.
 */
package com.galbevo.team.entity

data class NewSeasonBean(
    val rankSeasonCode: String,
    val rankSeasonName: String,
    val rankSeasonType: String,
    val markType: Int
)

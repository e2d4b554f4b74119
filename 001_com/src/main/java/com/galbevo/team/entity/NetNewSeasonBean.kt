/*
 * Wraps the list of NewSeasonBean items under the rankSeasonList property.
 */
package com.galbevo.team.entity

data class NetNewSeasonBean(
    val rankSeasonList: List<NewSeasonBean>
)

/*
 * Mutable data class whose fields all have defaults, so calling it with no arguments gives zeros
 * and empty strings.
 */
package com.galbevo.team.entity

data class PerforDetail (
    var productType : Int = 0,
    var productName :String = "",
    var actMerNum : Int = 0,
    var buddyIntegral :String = ""
)

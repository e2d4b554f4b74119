/*
 * Holds one card type's rate as text, with its contract start and end dates as strings.
 */
package com.galbevo.pos.entity

data class CardRateBean(
    val cardType: Int, val cardName: String, val rate: String,
    val merYear: String,
    //签约生效时间
    val effectStartDate: String,
    //签约失效时间
    val effectEndDate: String
)

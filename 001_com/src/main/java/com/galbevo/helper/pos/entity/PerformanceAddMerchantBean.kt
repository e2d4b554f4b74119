/*
 * A plain holder with no logic; the counts start at 0 and productName at null until assigned.
 */
package com.galbevo.helper.pos.entity

/** One product's merchants registered and activated this month. */
class PerformanceAddMerchantBean {
    var productName: String? = null
    var productType: Int = 0
    var monthMerRegNum: Int = 0
    var monthMerActNum: Int = 0
}

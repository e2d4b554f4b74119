/*
 * Wraps a list of trend points under profitList, empty by default.
 */
package com.galbevo.pos.entity

data class PartnerTradeTrendResult(
    var profitList: List<PartnerTradeTrendDetail> = ArrayList()
)

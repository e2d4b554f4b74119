/*
 * Groups a purchase date and month with a VIP count and its SvipBean list. Every field may be
 * null.
 */
package com.galbevo.pos.entity

data class BuySvipBean(
        var buyDate: String?,
        var buyMonth: String?,
        var merBuyVipNum: Int?,
        var vipMerList: ArrayList<SvipBean>?,
)

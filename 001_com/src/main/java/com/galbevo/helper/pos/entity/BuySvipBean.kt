/*
 * One date or month entry with a count and SvipBean list; all fields nullable.
 */
package com.galbevo.helper.pos.entity

data class BuySvipBean(
    //日期
    var buyDate: String?,

    //月份
    var buyMonth: String?,

    //数量
    var merBuyVipNum: Int?,

    //商户信息
    var vipMerList: ArrayList<SvipBean>?,
)

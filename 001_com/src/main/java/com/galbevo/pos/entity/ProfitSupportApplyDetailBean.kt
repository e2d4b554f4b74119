/*
 * Holds one support application's header fields and its ApplyProductBean list; every property is a
 * non-null var, and data-class equality also compares the list element by element.
 */
package com.galbevo.pos.entity

import java.io.Serializable

data class ProfitSupportApplyDetailBean(

        /**补助记录流水号*/
        var recNo: String,
        /**交易月份*/
        var tradeMonth: String,
        /**伙伴编号*/
        var applyBuddyNo: String,
        /**伙伴名称*/
        var applyBuddyName: String,
        /**审核状态*/
        var examStatus: Int,
        /**状态描述*/
        var remark: String,
        /**申请日期*/
        var tradeDate: String,
        /**补助列表*/
        var applyDetailBeans: List<ApplyProductBean>
) : Serializable

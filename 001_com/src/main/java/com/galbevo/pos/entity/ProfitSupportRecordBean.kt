/*
 * Read-only Serializable summary of one support application with no product list, adding headUrl
 * and applyDate; every property is a non-null val fixed at construction.
 */
package com.galbevo.pos.entity

import java.io.Serializable

data class ProfitSupportRecordBean(

        /**补助记录流水号*/
        val recNo: String,
        /**交易月份*/
        val tradeMonth: String,
        /**伙伴编号*/
        val applyBuddyNo: String,
        /**伙伴名称*/
        val applyBuddyName: String,
        /**审核状态*/
        val examStatus: Int,
        /**审核拒绝原因*/
        val remark: String,
        /**用户头像*/
        val headUrl: String,
        /**申请日期*/
        val applyDate: String

) : Serializable

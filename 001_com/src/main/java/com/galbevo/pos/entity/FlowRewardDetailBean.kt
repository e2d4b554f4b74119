/*
 * Holds one flow-fee reward record: date, activity merchant name and mobile, and the profit in fen
 * as a Long.
 */
package com.galbevo.pos.entity

data class FlowRewardDetailBean(

        /**
         * 发生日期
         */
        var createDate: String = "",
        /**
         * 活动商户名字
         */
        var merName: String = "",
        /**
         * 活动商户手机号
         */
        var merMobile: String = "",
        /**
         * 流量费利润，分
         */
        var fluxProfitAmt: Long = 0
)

/*
 * Holds a partner's reward row; with no defaults, all three values must be given at construction.
 */
package com.galbevo.pos.entity

data class FosterRewardBean(

        /**
         * 伙伴NO
         */
        val buddyNo: String,

        /**
         * 交易金额
         */
        val tradeAmount: Long,

        /**
         * 伙伴名称
         */
        val buddyName: String
)

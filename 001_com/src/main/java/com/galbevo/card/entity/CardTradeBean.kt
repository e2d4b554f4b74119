package com.galbevo.card.entity

/**
 *cardAmt	信用卡还款金额 		Long
cardDate	申请时间 		String
cardMonth	申请月份 		String
cardOrder	信用卡订单数 		int
cardSuccessOrder	信用卡成功订单数 		int
activePerson	激活信用卡数量 		int
 *
 */
data class CardTradeBean(
        var cardMonth: String = "",
        var cardDate: String = "",
        var cardAmt: Long = 0L,
        var cardOrder: Int = 0,
        var cardSuccessOrder: Int = 0,
        var activePerson: Int = 0
)

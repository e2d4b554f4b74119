package com.galbevo.card.entity

/**
 *
 * cardRewardRecNo	申请编号		String
createDate	申请时间		String
rewardType	奖励类型		int
rewardTypeMsg	奖励类型名称		String
rewardAmount	奖励金额(分) 		Long
applyBank		申请银行名称		String
unitedBankNo	申请银行号		String
applyerName	申请人名称		String
 *
 */
data class CardRewardBean(
        var applyBank: String = "",
        var applyerName: String = "",
        var cardRewardRecNo: String = "",
        var createDate: String = "",
        var partnerCode: String = "",
        var rewardAmount: Long = 0L,
        var rewardType: Int = 0,
        var rewardTypeMsg: String = "",
        var unitedBankNo: String = ""
)

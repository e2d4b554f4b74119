/*
 * Holds one profit breakdown for a product type and trade month: overall, platform, personal and
 * team totals, split by credit, debit and QR trades, plus member-related amounts, a nested reward
 * record and two rate lists, all mutable.
 */
package com.galbevo.pos.entity

/**
 * Every property has a default except the two rate lists, so callers must always pass
 * directMerRateList and teamMerRateList; amounts are whole Long values, and nothing here checks
 * that the split amounts add up to the totals.
 */
data class ProfitDetail(var productType: String = "",//产品类型
                        var profitAmount: Long = 0,//分润总额
                        var ptProfitAmount: Long = 0,//平台分润
                        var rewardSignProfit: RewardSignProfit = RewardSignProfit(),//养卡奖励分润信息
                        var selfProfitAmount: Long = 0,//个人分润总额
                        var teamProfitAmount: Long = 0,//团队分润总额
                        var tradeMonth: String = "",//交易月份
                        var selfCreditTradeProfitAmount: Long = 0,//个人信用卡交易分润额
                        var selfDebitTradeProfitAmount: Long = 0,//个人储蓄卡交易分润额
                        var selfQrTradeProfitAmount: Long = 0,//个人二维码交易分润额
                        var teamCreditTradeProfitAmount: Long = 0,//团队信用卡交易分润额
                        var teamDebitTradeProfitAmount: Long = 0,
                        var teamQrTradeProfitAmount: Long = 0,//团队二维码交易分润额
                        var svipDirProfitAmt: Long = 0,//直属会员成本分润
                        var svipProfitAmt: Long = 0,//会员交易速盈
                        var svipTeamProfitAmt: Long = 0,//团队会员内扣分润
                        var svipDirTopProfitAmt: Long = 0,//直属上级内扣分润
                        var noSvipDirProfitAmt: Long = 0,//非会员直属内扣分润
                        var noSvipTeamProfitAmt: Long = 0,//非会员团队内扣分润
                        var dirSedProfitSedAmount:Long = 0,//会员API服务费专享分润
                        var directMerRateList: MutableList<RateInfo>,//我的费率列表
                        var teamMerRateList: MutableList<RateInfo>//我的越级费率列表
)

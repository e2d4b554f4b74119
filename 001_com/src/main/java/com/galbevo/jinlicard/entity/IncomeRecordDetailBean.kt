/*
 * Holds one income record's details in a single flat data class, with fields for trade
 * profit-sharing, loan profit and work-order profit side by side. Every field is a non-null
 * mutable property with no default, so whatever builds an instance must supply a value for each
 * one.
 */
package com.galbevo.jinlicard.entity

/**
 * Amounts are Long while scales and times are String, so any arithmetic or date parsing happens
 * outside this class. As a data class it gets equals, hashCode, copy and toString over every
 * constructor property.
 */
data class IncomeRecordDetailBean(

        var requestNo: String,    //交易流水号
        var payName: String,      //下级店主
        var mobile: String,       //联系方式
        var rwdAmt: Long,
        var payTime: String,      //交易时间
        var payAmt: Long,         //分润交易金额
        var payScale: String,
        var profitTime: String,   //分润时间
        var snNo: String,         //设备编号
        var orderType: Int,
        var orderTypeMsg: String,
        var sn: String,
        var reapName: String,    //收益人
        var payFlagMsg: String,
        var reapAmt: Long,           //收益金额
        var reapTime: String,     //收益日期
        var reapScale: String,     //收益比例
        /*
        *
        * 贷款利润详情
        *
        */
        var chanLoanCode: String,  //产品编号
        var chanLoanName: String,    //渠道名称
        var source: Int,
        var applyTime: String,      //申请时间
        var applyerName: String,    //申请人
        var applyerMobile: String,
        var applyerMobileStr: String,
        var loanScale: String,     //贷款比例
        var loanAmt: Long,
        var chanLoanLogo: String,
        var loanTime: String,
        var rewardAmount: Long,      //金额
        var loanSettleCycle: String,
        var loanOrderNo: String,
        /*
        *
        * <工单分润详情>
        *
        */
        var productName: String,  //产品名称
        var newMobile: String,    //提单手机号
        var reporScale: String,     //回金比例
        var firDateVal: String,     //达标日期
        var monthlyAmt: Long,    //月回金达标金额
        var profitAmt: Long         //分润金额

)

package com.galbevo.jinlicard.entity

/**
 * One income or loan record in a day's list. Amount fields are Long and carry no unit here. The
 * mobile number comes in encrypted and display forms, so pick the field that matches the use.
 */
data class DayIncomeBean(
    var requestNo: String,
    var payName: String,
    var payAmont: Long,
    var mobile: String,
    var payFlagMsg: String,
    var reapName: String,
    var operatorType: Int,
    var orderTypeMsg: String,
    var orderType: Int,
    var reapAmont: Long,//贷款额度
    var rwdAmt: Long,//分润金额
    var chanLoanCode: String,//上游通道代码
    var chanLoanName: String,//上游通道名称
    var source: Int,//终端类型
    var applyTime: String,//完件日期
    var applyerName: String,//借款人姓名
    var applyerMobile: String,//借款人手机号加密
    var applyerMobileStr: String,//借款人手机号（页面展示的）
    var newMobile: String,//加密手机号
    var loanScale: String,//预计放款比例
    var loanAmt: Long,//当前放款额度
    var chanLoanLogo: String,//上游通道logo
    var proName: String,//产品名称
    var profitTime: String,//分润时间
    var monthlyAmt: Long//分期月供额
)

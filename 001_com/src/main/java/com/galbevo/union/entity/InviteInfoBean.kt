package com.galbevo.union.entity

/**
 * Every field has a default, so the class can be built with no arguments and a missing value comes
 * out as 0 or an empty string.
 */
data class InviteInfoBean(
    var type: Int = 0,//消息类型。10-免费体验  20-商贷消息（审核通过、放款通知）
    var typeMsg: String = "",
    var dateTime: String = "",//审核时间或者放款时间
    var skipUrl: String = "",//跳转地址
    var remark: String = "",//描述
    var resContent: String = "",//资源内容
    var resTitle: String = "",//资源名称
    var chanLoanCode: String = "",//item订单id
    var loanId: String = ""//借款订单id
)

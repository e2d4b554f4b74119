/*
 * Carries one merchant's adjustment request from an outgoing device serial to a requested incoming
 * one, with its review state, times and remark. Each Int code sits beside a matching text field
 * for display.
 */
package com.galbevo.machine.entity

/**
 * Every field has a default, so AdjustSnDetail() needs no arguments.
 */
data class AdjustSnDetail(
    /**
     * 商户编号
     */
    var merNo: String = "",
    /**
     * 商户名称
     */
    var merName: String = "",
    /**
     * 商户手机
     */
    var merMobile: String = "",
    /**
     * 调整申请状态
     */
    var reviseStatus: Int = 0,
    /**
     * 调整申请状态 文案
     */
    var reviseStatusMsg: String = "",
    /**
     * 转出机具产品类型
     */
    var stockProductType: Int = 0,
    /**
     * 转出机具产品类型 文案
     */
    var stockProductTypeMsg: String = "",
    /**
     * 转出机具商户sn号
     */
    var stockMerSnNo: String = "",
    /**
     * 申请转入机具产品类型
     */
    var applyProductType: Int = 0,

    /**
     * 申请转入机具产品类型 文案
     */
    var applyProductTypeMsg: String = "",
    /**
     * 申请转入机具商户sn号
     */
    var applySnNo: String = "",
    /**
     * 调整申请时间
     */
    var applyTime: String = "",
    /**
     * 审核时间
     */
    var auditTime: String = "",
    /**
     * 审核备注
     */
    var auditRemark: String = ""
)

/*
 * Holds one machine's detail record: status codes paired with display messages, bound merchant,
 * paying and receiving users, product, policy and rate channel. Being Serializable, it can be
 * passed wherever Java serialization is used.
 */
package com.galbevo.helper.machine.entity

import java.io.Serializable

/**
 * Fields from productType onward have no defaults, so every caller must supply them. The earlier
 * fields fall back to 0 or empty strings.
 */
data class HelperMachineDetail(
        var activeStatus: Int = 0,//激活状态
        var activeStatusMsg: String = "",//激活状态描述
        var boundMerchantName: String = "",//绑定商户
        var boundMerchantNo: String = "",//绑定商户编号
        var fromUserName: String = "",//出款用户
        var fromUserNo: String = "",//出款用户编号
        var machineStatus: Int = 0,
        var machineStatusMsg: String = "",
        var operateDate: String = "",
        var snNo: String = "",
        var snStatus: Int = 0,
        var toUserName: String = "",//入款用户
        var toUserNo: String = "",//入款用户编号
        var productType: Int,//产品类型
        var policyNo: String,//政策编号
        var policyName: String,//政策名称
        var productFlag: Int,
        var productFlagMsg: String,
        var deviceType: String,//设备型号
        var rateId: String,//通道id
        var rateName: String//通道名称
) : Serializable

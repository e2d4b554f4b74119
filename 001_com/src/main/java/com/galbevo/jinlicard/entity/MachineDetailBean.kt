package com.galbevo.jinlicard.entity

import java.io.Serializable

/**
 * Implements Serializable so instances can be passed whole, for example in an Intent or Bundle.
 * Every property type here must stay serializable too. activeStatus is the one var, so it can
 * change after creation. brandType and deviceType have defaults, so callers may omit them;
 * deviceType may be null.
 */
data class MachineDetailBean(
        // 激活状态
        var activeStatus: Int,
        // 激活状态信息
        val activeStatusMsg: String,
        // 绑定的商户名称
        val boundMerchantName: String,
        // 绑定的商户编号
        val boundMerchantNo: String,
        // 机具状态
        val machineStatus: Int,
        // 机具状态信息
        val machineStatusMsg: String,
        // 机具类型
        val machineType: Int,
        // 转移次数
        val transferNum: Int,
        // SN
        val sn: String,
        // 机具类型描述
        val machineTypeMsg: String,
        // 操作时间
        val operateDate: String,
        // SN类型描述
        val snTypeMsg: String,
        // 产品名称
        val productName: String,
        // 激活剩余天数
        val remainActiveDays: Int,
        // SN编号
        val snNo: String,
        // 转移至的伙伴名称
        val transferBuddyName: String,
        // 转移至的伙伴编号
        val transferBuddyNo: String,
        // 截止日期
        val expireDate: String,
        // 产品类型
        val productType: Int,
        // 机具标签
        val machineLabel: Int,
        // 机具标签描述
        val machineLabelMsg: String,
        // 政策编号
        val policyNo: String,
        // 政策名称
        val policyName: String,
        // 品牌类型
        val brandType: Int = 0,
        // 设备类型
        val deviceType: String? = null
) : Serializable {
}

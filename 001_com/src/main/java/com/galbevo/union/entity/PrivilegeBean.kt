package com.galbevo.union.entity

/**
 * All fields default, so flag starts at 0, meaning no bit is set and nothing counts as unlocked.
 */
data class PrivilegeBean(
    var iconUrl: String = "",
    var equityType: Int = 0,//权益类型 10-伙伴金融/生活卡 20-选卡建议  30-坏账清理  40-伙伴养卡  50-商贷普惠 60-伙伴出行
    var equityTypeMsg: String = "",
    var equityRemark: String = "",
    var flag: Int = 0 //是否解锁 bit位表示 低位代表金融 高位依次往上推
)

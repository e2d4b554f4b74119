/*
 * Holds one partner's number, name and real-name photo address; all three are required, with no
 * defaults.
 */
package com.galbevo.union.entity

data class JoinBuddy(
    var buddyNo: String, // 伙伴编号
    var buddyName: String, // 伙伴名称
    var buddyUrl: String // 实名照片（包含半身照、身份证正反面照）
)

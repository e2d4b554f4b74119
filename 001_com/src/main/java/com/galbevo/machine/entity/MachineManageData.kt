package com.galbevo.machine.entity

/**
 * All fields are non-null with no defaults, so every value must be supplied when constructing
 * directly.
 */
data class MachineManageData(
        val activieNum: Int,//激活数量
        val boundNum: Int,//绑定数量
        val productName: String,//产品名称
        val productType: Int,//产品类型
        val totalNum: Int,//总数量
        val transferNum: Int,//流转中数量
        val unActivieNum: Int,//未激活数量
        val unboundNum: Int//未绑定数量
)

/*
 * Groups one product's numeric type code and name with its per-grade rate list.
 */
package com.galbevo.pos.entity

data class ProfitGradeDetailBean(
        val productType: Int,//产品类型
        val productName: String,//产品名称
        val productProfitList: List<CardRateListBean>//产品等级分润明细
)

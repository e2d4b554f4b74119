package com.galbevo.pos.entity

import java.io.Serializable

/**
 * 申请产品
 */
data class ApplyProductBean(
    var merYear: String,            //年份
    var productType: Int,           //产品类型
    var productName: String,        //产品名称
    var rank: Int,                  //会员等级
    var rankName: String,           //会员等级名称
    var startDate: String,          //生效开始日期
    var endDate: String,             //生效结束日期
    var cardList: List<RankRateBean>,       //会员费率信息
    var gearList: List<GradeRateBean>        //档位信息
) : Serializable

package com.galbevo.team.entity

/**
 * @Describe :入围分组数据
 */
data class Race2GroupBean(
        var groupName:String,                                   //分组名称
        var roundGroupDataList:MutableList<Race2RoundBean>      //每轮分组车队基础数据
)

/*
 * Holds one activity's details as a mutable data class: texts, status and type codes, dates stored
 * as strings, counters and a list of JoinBuddy entries.
 */
package com.galbevo.union.entity

/**
 * Only stadNum, salaryStatus and buddyUrl lack defaults, so every construction must pass them;
 * copy() reuses the same buddyUrl list.
 */
data class ActDetail(
    var acDetail: String = "",          //活动内容描述
    var actBannerUrl: String = "",      //图片的路径
    var actCode: String = "",           //活动编号
    var actName: String = "",           //活动名称
    var actReferUrl: String = "",
    var recordReferUrl: String = "",
    var dxReferUrl: String = "",
    var remark: String = "",            //说明
    var actStatus: Int = 0,             //活动状态
    var actStatusMsg: String = "",      //显示说明文字
    var actType: Int = 0,               //活动类型
    var effectEndDate: String = "",     //活动结束时间
    var effectStarDate: String = "",    //开始时间
    var productType: String = "",       //多产品类型
    var readNum: Int = 0,               //查看活动数量
    var sortNum: Int = 0,               //排序编号
    var extendColumn: String = "",      //扩展字段
    var stadNum: Int,
    var salaryStatus: Int,
    var salaryStatusMsg: String = "",
    var buddyUrl: MutableList<JoinBuddy>
)

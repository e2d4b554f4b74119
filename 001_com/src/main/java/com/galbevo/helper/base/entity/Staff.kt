/*
 * Serializable staff record whose fields all have defaults, so it can be built with no arguments
 * and stored through Java serialization.
 */
package com.galbevo.helper.base.entity

import java.io.Serializable

data class Staff(
    var empNo: String = "",
    var empName: String = "",
    var loginName: String = "",
    var createDate: String = "",
    var avatarImgUrl: String = "",
    var buddyNo: String = "",
    var buddyName: String = "",
    var directMonthTradeAmt: Long = 0L,
    var directMonthActNum: Long = 0,
    var checkRate:Double=0.0,
    var personUnReadeCount:Int=0
) : Serializable

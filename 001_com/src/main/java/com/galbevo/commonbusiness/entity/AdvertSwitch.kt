/*
 * Holds four integer switch values, each defaulting to zero.
 */
package com.galbevo.commonbusiness.entity

data class AdvertSwitch(
    var adInHomePageSwitch: Int = 0,
    var adInSplashPageSwitch: Int = 0,
    var adInWithdrawPageSwitch: Int = 0,
    var adInTaskActivitySwitch: Int = 0
)

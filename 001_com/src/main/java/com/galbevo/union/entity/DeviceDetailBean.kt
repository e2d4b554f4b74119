/*
 * Immutable record of one device's details, pairing numeric codes with their description strings.
 */
package com.galbevo.union.entity

data class DeviceDetailBean(
    val brandUrl: String,
    val buddyName: String,
    val buddyNo: String,
    val sn: String,
    val policyName: String,
    val brand: String,
    val actType: Int,
    val actTypeDesc: String,
    val actTime: String,
    val cycleType: Int,
    val cycleTypeDesc: String,
    val activeStatus: Int
)

/*
 * Holds one supply store order as an immutable value: identifiers, names, dates, device details
 * and two integer status codes.
 */
package com.galbevo.warehouse.entity

data class SupplyStoreOrderBean(
    val recNo: String,
    val buddyNo: String,
    val buddyName: String,
    val auditStatus: Int,
    val operateDesc: String,
    val applyDate: String,
    val storeNo: String,
    val sendStatus: Int,
    val channelName: String,
    val storeName: String,
    val deviceType: String,
    val snNum: String

)

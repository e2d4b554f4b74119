/*
 * Holds the full detail of one supply store order as an immutable value, sharing all of
 * SupplyStoreOrderBean's fields except channelName and adding address, receiver, product, return
 * shipment and sn fields.
 */
package com.galbevo.warehouse.entity

/**
 * Being a data class, its equals, hashCode, toString and copy cover every constructor field.
 */
data class SupplyStoreOrderDetailBean(
    val recNo: String,
    val buddyNo: String,
    val buddyName: String,
    val address: String,
    val recieverName: String,
    val recieverPhone: String,
    val auditStatus: Int,
    val productType: Int,
    val productName: String,
    val sendStatus: Int,
    val storeNo: String,
    val storeName: String,
    val deviceType: String,
    val deviceTypeName: String,
    val snNum: String,
    val operateDesc: String,
    val applyDate: String,
    val returnExpNo: String,
    val returnExpName: String,
    val snSendType: Int,
    val snSegment: String
)

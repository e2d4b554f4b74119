/*
 * Holds one serial-numbered item's record, where each Int status or type code sits beside a
 * matching String message field, along with product, store and buddy identifiers.
 */
package com.galbevo.warehouse.entity

/**
 * Every field defaults to zero or an empty string, so an instance can be built with no arguments
 * and filled in by assignment.
 */
data class SnBelongDetail(
    var activeStatus: Int = 0,
    var activeStatusMsg: String = "",
    var bindStatus: Int = 0,
    var bindStatusMsg: String = "",
    var formDate: String = "",
    var machineType: Int = 0,
    var machineTypeMsg: String = "",
    var productName: String = "",
    var productType: Int = 0,
    var snNo: String = "",
    var stockOpDirect: Int = 0,
    var stockOpDirectMsg: String = "",
    var storeName: String = "",
    var storeNo: String = "",
    var toBuddyName: String = "",
    var toBuddyNo: String = "",

)

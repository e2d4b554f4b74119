/*
 * Holds one work order's details as plain text: dates, statuses, device serial numbers, store
 * numbers and contact, address and courier values are all non-null Strings, with no parsing or
 * checks. As a data class it gets equals, hashCode, toString, copy and componentN over every
 * constructor property.
 */
package com.galbevo.pos.entity

/**
 * None of the 47 parameters has a default, so each construction must supply every value. Because
 * every property is a var, changing one changes equals and hashCode, which matters if an instance
 * is used as a map key or set element.
 */
data class WorkOrderDetailBean(
        var address: String,
        var applyDate: String,
        var attachType: String,
        var bizType: String,
        var buddyName: String,
        var buddyNo: String,
        var buddyPhone: String,
        var buddyUrl: String,
        var dealBuddyName: String,
        var dealBuddyNo: String,
        var dealtDate: String,
        var deliverDesc: String,
        var deliveryType: String,
        var formStoreName: String,
        var formStoreNo: String,
        var managerMobile: String,
        var managerName: String,
        var marActiveStatus: String,
        var marBindStatus: String,
        var marDesc: String,
        var marDeviceModel: String,
        var marDeviceType: String,
        var marProductName: String,
        var marProductType: String,
        var marSnNo: String,
        var marSnType: String,
        var marStoreNo: String,
        var newProductName: String,
        var newProductType: String,
        var newSnNo: String,
        var operateDate: String,
        var operateDesc: String,
        var orderStatus: String,
        var orderStatusMsg: String,
        var orderType: String,
        var recieverAddress: String,
        var recieverName: String,
        var recieverPhone: String,
        var returnExpName: String,
        var returnExpNo: String,
        var senderAddress: String,
        var senderExpName: String,
        var senderExpNo: String,
        var senderPhone: String,
        var senderSenderName: String,
        var toStoreName: String,
        var toStoreNo: String
)

/*
 * Data holder for one divide order, one row of the paged order list: product, store, quantity,
 * status, remarks and audit and creation dates.
 */
package com.galbevo.machine.entity

data class DivideOrderBean(
        var recNo: String,
        var buddyNo: String,
        var buddyName: String,
        var productType: Int,
        var productName: String,
        var orderNum: Int,
        var storeNo: String,
        var storeName: String,
        var orderStatus: Int,
        var orderRemark: String,
        var auditRemark: String,
        var auditDate: String,
        var createDate: String
)

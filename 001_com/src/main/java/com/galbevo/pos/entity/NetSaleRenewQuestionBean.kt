/*
 * Wraps a reassignable ArrayList of SaleRenewQuestionBean under the name data.
 */
package com.galbevo.pos.entity

data class NetSaleRenewQuestionBean(
    var data: ArrayList<SaleRenewQuestionBean>
)

package com.galbevo.mall.entity

/**
 * An order's detail (orderStatus as in OrderListBean; amounts in cents). Each entry of storeList
 * is one shipping warehouse of the order, in the same shape: its manager, how it delivers
 * (deliveryType 1 mail, 2 pickup), the express and the SNs sent.
 */
data class OrderDetailBean(
    var orderNo: String = "",
    var orderStatus: Int = 0,
    var createDate: String = "",
    var paymentDate: String = "",
    var sendStatusMsg: String = "",
    var recieverName: String = "",
    var recieverPhone: String = "",
    var address: String = "",
    var orderAmount: Long = 0,
    var discountAmount: Long = 0,
    var actPayAmount: Long = 0,
    var productList: List<ProductDetail> = ArrayList(),
    var storeList: List<OrderDetailBean> = ArrayList(),
    var storeName: String = "",
    var storeManager: String = "",
    var storeManagerMobile: String = "",
    var deliveryType: Int = 0,
    var deliveryTypeMsg: String = "",
    var expressName: String = "",
    var expressNo: String = "",
    var sendSnList: List<String> = ArrayList()
)

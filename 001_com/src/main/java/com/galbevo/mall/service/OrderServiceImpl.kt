/*
 * Routes order-status queries to OrderStatusPoller.startPolling, passing the order number and both
 * callbacks straight through; init does nothing.
 */
package com.galbevo.mall.service

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.Context
import com.galbevo.commonbusiness.services.OrderPayService
import com.galbevo.mall.util.OrderStatusPoller

@Route(path = "/mall/orderService")
class OrderServiceImpl : OrderPayService {
    override fun init(context: Context?) {

    }

    override fun queryOrderStatus(orderNo: String, success: () -> Unit, fail: () -> Unit) {
        OrderStatusPoller.startPolling(orderNo, success, fail)
    }

}

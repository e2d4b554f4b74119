package com.galbevo.mall.service

import android.content.Context
import com.galbevo.commonbusiness.services.OrderPayService
import com.galbevo.mall.util.OrderStatusPoller

class OrderServiceImpl : OrderPayService {
    override fun init(context: Context?) {

    }

    override fun queryOrderStatus(orderNo: String, success: () -> Unit, fail: () -> Unit) {
        OrderStatusPoller.queryOrderStatus(orderNo, success, fail)
    }

}

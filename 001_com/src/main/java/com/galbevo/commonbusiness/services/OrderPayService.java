/*
 * A service contract obtained through the router that checks an order's status by order number,
 * then invokes success or failNext.
 */
package com.galbevo.commonbusiness.services;

import com.alibaba.android.arouter.facade.template.IProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface OrderPayService extends IProvider {
    void queryOrderStatus(String orderNo, Function0<Unit> success, Function0<Unit> failNext);
}

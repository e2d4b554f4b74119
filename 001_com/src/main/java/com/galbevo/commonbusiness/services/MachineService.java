/*
 * A service contract obtained through the router that queries machine counts for a product type.
 * It reports three integer counts to success, or a message to failed.
 */
package com.galbevo.commonbusiness.services;

import com.alibaba.android.arouter.facade.template.IProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public interface MachineService extends IProvider {
    void queryMachineNum(int productType, Function3<? super Integer, ? super Integer, ? super Integer, Unit> success,
           Function1<? super String, Unit> failed);
}

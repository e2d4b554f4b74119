package com.galbevo.commonbusiness.services;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.galbevo.commonbusiness.entity.Role;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * Provider obtained through the router by type.
 */
public interface HelperMachineService extends IProvider {
    /**
     * Like MachineService.queryMachineNum, for the given role: three Integer counts go to success,
     * a message string to failed.
     */
    void queryMachineNum(int productType, Role role, Function3<? super Integer, ? super Integer, ? super Integer, Unit> success,
           Function1<? super String, Unit> failed);
}

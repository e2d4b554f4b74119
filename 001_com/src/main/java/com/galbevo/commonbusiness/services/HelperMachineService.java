package com.galbevo.commonbusiness.services;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Marker provider interface with no methods; instances are obtained through the router by type.
 */
public interface HelperMachineService extends IProvider {
}

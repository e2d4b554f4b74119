/*
 * Supplies the HelperMachineService implementation for the machine module. Its init(Context) hook
 * has an empty body.
 */
package com.galbevo.helper.machine.service;

import android.content.Context;

import com.galbevo.commonbusiness.services.HelperMachineService;

public final class MachineServiceImpl implements HelperMachineService {

  @Override
  public void init(Context context) {

  }
}

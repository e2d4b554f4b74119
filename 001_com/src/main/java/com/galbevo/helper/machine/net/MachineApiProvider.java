/*
 * Builds the MachineApi Retrofit proxy on the first getMachineApi call and returns that instance
 * afterwards. The static field is publicly writable.
 */
package com.galbevo.helper.machine.net;

import com.galbevo.commonbase.net.RetrofitManager;
import com.galbevo.helper.machine.net.api.MachineApi;

public class MachineApiProvider {

  public static MachineApi machineApi = null;

  public static MachineApi getMachineApi() {
    if (machineApi == null) {
      machineApi = RetrofitManager.getRetrofit().create(MachineApi.class);
    }
    return machineApi;
  }

}

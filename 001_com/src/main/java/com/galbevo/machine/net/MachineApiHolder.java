/*
 * Hands out one cached MachineApi proxy that is built lazily from the shared Retrofit instance.
 */
package com.galbevo.machine.net;

import com.galbevo.commonbase.net.RetrofitManager;

import com.galbevo.machine.net.api.MachineApi;

/**
 * Describe: 机具API类
 */
public class MachineApiHolder {

    public static MachineApi machineApi;

    /**
     * 获取机具接口实例，首次调用时创建
     *
     * @return MachineApi
     */
    public static MachineApi getMachineApi() {
        if (machineApi == null) {
            // Creation happens only on the first call; later calls return this same proxy without
            // asking RetrofitManager again.
            machineApi = RetrofitManager.getRetrofit().create(MachineApi.class);
        }
        return machineApi;
    }
}

/*
 * Holds one lazily built Retrofit implementation of DataRoomApiService; getService creates it on
 * the first call and then keeps returning the cached static instance.
 */
package com.galbevo.dataroom.net;

import com.galbevo.commonbase.net.RetrofitManager;
import com.galbevo.dataroom.net.api.DataRoomApiService;

public class DataRoomApiProvider {
    public static DataRoomApiService service;

    public DataRoomApiProvider() {
    }

    public static DataRoomApiService getService() {
        if (service == null) {
            service = RetrofitManager.getRetrofit().create(DataRoomApiService.class);
        }
        return service;
    }
}

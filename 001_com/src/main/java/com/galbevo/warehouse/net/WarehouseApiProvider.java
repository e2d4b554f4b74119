/*
 * Builds one WarehouseApi from the shared RetrofitManager Retrofit on the first getApi call, then
 * returns that same instance on later calls.
 */
package com.galbevo.warehouse.net;

import com.galbevo.commonbase.net.RetrofitManager;
import com.galbevo.warehouse.net.api.WarehouseApi;

public class WarehouseApiProvider {

    public static WarehouseApi api;

    public static WarehouseApi getApi() {
        // Because the field is public, setting it to null from outside makes the next call create
        // a fresh instance.
        if (null == api) {
            api = RetrofitManager.getRetrofit().create(WarehouseApi.class);
        }
        return api;
    }

}

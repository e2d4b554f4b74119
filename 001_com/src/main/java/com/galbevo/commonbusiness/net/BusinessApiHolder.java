/*
 * Creates one BusinessApiService from the shared Retrofit instance on first request, then returns
 * that cached object on every later call.
 */
package com.galbevo.commonbusiness.net;

import com.galbevo.commonbase.net.RetrofitManager;
import com.galbevo.commonbusiness.net.api.BusinessApiService;

/**
 * Api单例持有类
 *
 */
public class BusinessApiHolder {

    public static BusinessApiService api;

    public static BusinessApiService getApi() {
        if (api == null) {
            api = RetrofitManager.getRetrofit().create(BusinessApiService.class);
        }
        return api;
    }
}

/*
 * Hands out one shared KssApiService: the first call builds it from RetrofitManager's Retrofit
 * instance, and later calls return that cached object.
 */
package com.galbevo.ksspos.net;

import com.galbevo.commonbase.net.RetrofitManager;
import com.galbevo.ksspos.net.api.KssApiService;

public class KssApiProvider {
    public static KssApiService apiService = null;

    public static KssApiService getKssApiService() {
        if (apiService == null) {
            apiService = RetrofitManager.getRetrofit().create(KssApiService.class);
        }
        return apiService;
    }
}

/*
 * Lazily creates the Retrofit implementation of JinliApiService on the first getService call, then
 * hands back that cached instance on later calls.
 */
package com.galbevo.jinlicard.net;

import com.galbevo.commonbase.net.RetrofitManager;
import com.galbevo.jinlicard.net.api.JinliApiService;

public class JinliApiProvider {

    public static JinliApiService service;

    public static JinliApiService getService() {
        if (service == null) {
            service = RetrofitManager.getRetrofit().create(JinliApiService.class);
        }
        return service;
    }
}

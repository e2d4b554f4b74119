/*
 * Lazily creates a Retrofit client for CposApiService on the first getService call, then returns
 * that same cached instance afterwards.
 */
package com.galbevo.cpos.net;

import com.galbevo.commonbase.net.RetrofitManager;
import com.galbevo.cpos.net.api.CposApiService;

public class CposApiProvider {
    public CposApiProvider() {
    }

    public static CposApiService service;

    public static CposApiService getService() {
        if (service == null) {
            service = RetrofitManager.getRetrofit().create(CposApiService.class);
        }
        return service;
    }
}

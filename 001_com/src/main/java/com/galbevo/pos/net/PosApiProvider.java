/*
 * Creates the PosApi proxy from RetrofitManager's Retrofit on the first getApi call, then reuses
 * the cached static field.
 */
package com.galbevo.pos.net;

import com.galbevo.commonbase.net.RetrofitManager;
import com.galbevo.pos.net.api.PosApi;

public class PosApiProvider {
    public static PosApi api;

    public static PosApi getApi() {
        if (api == null) {
            api = RetrofitManager.getRetrofit().create(PosApi.class);
        }
        return api;
    }
}

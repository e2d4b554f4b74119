/*
 * Lazily creates one EposTradeApi proxy from the shared Retrofit instance on the first getApi
 * call, then returns that same proxy.
 */
package com.galbevo.swtepos.net;

import com.galbevo.commonbase.net.RetrofitManager;
import com.galbevo.swtepos.net.api.EposTradeApi;

public class EposApiProvider {

    public static EposTradeApi api;

    public static EposTradeApi getApi() {
        if (api == null) {
            api = RetrofitManager.getRetrofit().create(EposTradeApi.class);
        }
        return api;
    }
}

/*
 * Lazily creates one MposTradeApi proxy from the shared Retrofit instance on the first getApi
 * call, then returns that same proxy.
 */
package com.galbevo.swtmpos.net;

import com.galbevo.commonbase.net.RetrofitManager;
import com.galbevo.swtmpos.net.api.MposTradeApi;

public class MposApiProvider {

    public static MposTradeApi api;

    public static MposTradeApi getApi() {
        if (api == null) {
            api = RetrofitManager.getRetrofit().create(MposTradeApi.class);
        }
        return api;
    }
}

/*
 * Lazily builds a Retrofit proxy for TradeDetailApi on the first call and caches it in a public
 * static field that later calls return.
 */
package com.galbevo.epos.net;

import com.galbevo.commonbase.net.RetrofitManager;
import com.galbevo.epos.net.api.TradeDetailApi;

public class EposNetClient {
    public static TradeDetailApi apiService;

    public static TradeDetailApi getApiService() {
        if (apiService == null) {
            apiService = RetrofitManager.getRetrofit().create(TradeDetailApi.class);
        }
        return apiService;
    }
}

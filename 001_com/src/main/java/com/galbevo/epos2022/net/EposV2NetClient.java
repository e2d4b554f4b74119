/*
 * Lazily creates the Retrofit proxy for TradeDetailV2Api on the first call and keeps it in a
 * public static field that later calls return.
 */
package com.galbevo.epos2022.net;

import com.galbevo.commonbase.net.RetrofitManager;
import com.galbevo.epos2022.net.api.TradeDetailV2Api;

public class EposV2NetClient {
    public static TradeDetailV2Api apiService;

    public static TradeDetailV2Api getApiService() {
        if (apiService == null) {
            apiService = RetrofitManager.getRetrofit().create(TradeDetailV2Api.class);
        }
        return apiService;
    }
}

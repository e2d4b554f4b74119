/*
 * Builds a TradeService from RetrofitManager's Retrofit on the first getService call and returns
 * that cached instance afterward, as long as the public field stays non-null.
 */
package com.galbevo.epos2023.net;

import com.galbevo.commonbase.net.RetrofitManager;
import com.galbevo.epos2023.net.api.TradeService;

public class ApiServiceProvider {

    public static TradeService service;

    public static TradeService getService() {
        if (service == null) {
            service = RetrofitManager.getRetrofit().create(TradeService.class);
        }
        return service;
    }
}

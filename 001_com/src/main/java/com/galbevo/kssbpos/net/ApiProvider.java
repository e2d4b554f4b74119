/*
 * Lazily creates one TradeApi proxy from RetrofitManager's Retrofit on the first getTradeApi call,
 * then returns that same instance.
 */
package com.galbevo.kssbpos.net;

import com.galbevo.commonbase.net.RetrofitManager;
import com.galbevo.kssbpos.net.api.TradeApi;

public class ApiProvider {
    public static TradeApi apiInstance;

    public static TradeApi getTradeApi() {
        if (apiInstance == null) {
            apiInstance = RetrofitManager.getRetrofit().create(TradeApi.class);
        }
        return apiInstance;
    }

}

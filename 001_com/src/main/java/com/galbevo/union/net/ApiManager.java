/*
 * Lazily creates one Retrofit proxy per API interface on the first getter call, using
 * RetrofitManager's Retrofit, and returns the cached proxy afterwards. The fields are public, so a
 * value set there directly is returned instead of a new proxy.
 */
package com.galbevo.union.net;

import com.galbevo.commonbase.net.RetrofitManager;
import com.galbevo.union.net.api.AccountApi;
import com.galbevo.union.net.api.BusinessApi;

public class ApiManager {

    public static BusinessApi businessApi;
    public static AccountApi accountApi;

    public static BusinessApi getBusinessApi() {
        if (null == businessApi) {
            businessApi = RetrofitManager.getRetrofit().create(BusinessApi.class);
        }
        return businessApi;
    }


    public static AccountApi getAccountApi() {
        if (null == accountApi) {
            accountApi = RetrofitManager.getRetrofit().create(AccountApi.class);
        }
        return accountApi;
    }
}

/*
 * Builds one BuddyApi proxy from the shared Retrofit instance on the first getService call and
 * returns that same proxy on later calls.
 */
package com.galbevo.bpos2022.net;

import com.galbevo.bpos2022.net.api.BuddyApi;
import com.galbevo.commonbase.net.RetrofitManager;

public class BuddyApiHolder {
    public static BuddyApi service;

    public static BuddyApi getService() {
        if (service == null) {
            service = RetrofitManager.getRetrofit().create(BuddyApi.class);
        }
        return service;
    }
}

/*
 * Lazily creates one BposApi proxy from RetrofitManager's Retrofit on the first getApi call and
 * reuses it afterwards.
 */
package com.galbevo.bpos.net;

import com.galbevo.bpos.net.api.BposApi;
import com.galbevo.commonbase.net.RetrofitManager;

public class BposApiHolder {

    public static BposApi api;

    public static BposApi getApi() {
        if (api == null) {
            api = RetrofitManager.getRetrofit().create(BposApi.class);
        }
        return api;
    }
}

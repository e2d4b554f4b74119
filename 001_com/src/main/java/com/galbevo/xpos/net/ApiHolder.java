/*
 * Lazily builds a HuanxunApi proxy from the Retrofit instance held by RetrofitManager on the first
 * getApi call, then returns that same proxy on later calls.
 */
package com.galbevo.xpos.net;

import com.galbevo.commonbase.net.RetrofitManager;
import com.galbevo.xpos.net.api.HuanxunApi;

public class ApiHolder {
    public static HuanxunApi api = null;

    public static HuanxunApi getApi() {
        if (api == null) {
            api = RetrofitManager.getRetrofit().create(HuanxunApi.class);
        }
        return api;
    }
}

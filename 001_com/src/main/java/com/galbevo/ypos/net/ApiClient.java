/*
 * Builds the YposApi proxy from the shared Retrofit instance on the first getApi call, and returns
 * that same proxy afterwards.
 */
package com.galbevo.ypos.net;

import com.galbevo.commonbase.net.RetrofitManager;
import com.galbevo.ypos.net.api.YposApi;

/**
 * 青春版MPOS模块Api接口
 */
public class ApiClient {

    public static YposApi api;

    public static YposApi getApi() {
        if (api == null) {
            api = RetrofitManager.getRetrofit().create(YposApi.class);
        }
        return api;
    }
}

/*
 * Lazily creates one SposApi from the shared Retrofit instance and hands the same instance to
 * every later caller.
 */
package com.galbevo.spos.net;

import com.galbevo.commonbase.net.RetrofitManager;
import com.galbevo.spos.net.api.SposApi;

/**
 * 超级MPOS模块Api接口
 */
public class SposApiProvider {

    public static SposApi api;

    public static SposApi getSposApi() {
        if (api == null) {
            api = RetrofitManager.getRetrofit().create(SposApi.class);
        }
        return api;
    }
}

/*
 * Lazily builds the MposStatsApi proxy from the shared Retrofit instance on first use, then
 * returns the cached one.
 */
package com.galbevo.mpos.net;

import com.galbevo.commonbase.net.RetrofitManager;
import com.galbevo.mpos.net.api.MposStatsApi;

/**
 * 快钱MPOS模块Api接口
 */
public class ApiServiceHolder
{
    public static MposStatsApi api;

    public static MposStatsApi getApi() {
        if (api == null) {
            api = RetrofitManager.getRetrofit().create(MposStatsApi.class);
        }
        return api;
    }
}

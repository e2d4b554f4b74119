/*
 * Lazily creates the HuhuePosApi proxy from RetrofitManager's shared Retrofit on the first getApi
 * call, then returns that cached instance.
 */
package com.galbevo.huhuepos.net;

import com.galbevo.commonbase.net.RetrofitManager;
import com.galbevo.huhuepos.net.api.HuhuePosApi;

public class HuhuePosNetService {
    public static HuhuePosApi api;

    public static HuhuePosApi getApi(){
        if (api == null){
            api = RetrofitManager.getRetrofit().create(HuhuePosApi.class);
        }
        return api;
    }
}

/*
 * Lazily creates the UnionApi proxy from RetrofitManager's shared Retrofit on the first getApi
 * call, then returns that cached instance.
 */
package com.galbevo.helper.union.net;

import com.galbevo.commonbase.net.RetrofitManager;
import com.galbevo.helper.union.net.api.UnionApi;

public class UnionNetService {
    public static UnionApi api;

    public static UnionApi getApi() {
        if (api == null) {
            api = RetrofitManager.getRetrofit().create(UnionApi.class);
        }
        return api;
    }
}

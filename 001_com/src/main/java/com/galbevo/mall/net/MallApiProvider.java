/*
 * Builds the Retrofit MallApi proxy on the first getApi() call and reuses it afterwards through
 * the public static field.
 */
package com.galbevo.mall.net;

import com.galbevo.commonbase.net.RetrofitManager;
import com.galbevo.mall.net.api.MallApi;

public class MallApiProvider {

    public static MallApi api;

    public static MallApi getApi() {
        if (api == null) {
            api = RetrofitManager.getRetrofit().create(MallApi.class);
        }
        return api;
    }
}

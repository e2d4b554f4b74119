/*
 * Builds one FzgApiService from the shared Retrofit instance on the first getApi call and reuses
 * it after that.
 */
package com.galbevo.fzg.net;

import com.galbevo.commonbase.net.RetrofitManager;
import com.galbevo.fzg.net.api.FzgApiService;

public class FzgApiProvider {

    public static FzgApiService api;

    public static FzgApiService getApi() {
        if (api == null) {
            api = RetrofitManager.getRetrofit().create(FzgApiService.class);
        }
        return api;
    }
}

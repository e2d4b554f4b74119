/*
 * Lazily builds and caches the PosApiService proxy.
 */
package com.galbevo.helper.pos.net;

import com.galbevo.commonbase.net.RetrofitManager;
import com.galbevo.helper.pos.net.api.PosApiService;

public class PosServiceProvider {

    public static PosApiService service;

    public static PosApiService getService() {
        // Created on the first call, or again after service is reset to null; assigning the public
        // field replaces what later calls return.
        if (service == null) {
            service = RetrofitManager.getRetrofit().create(PosApiService.class);
        }
        return service;
    }


}

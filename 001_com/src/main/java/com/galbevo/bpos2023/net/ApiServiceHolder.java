/*
 * Lazily creates the BuddyApi client from the shared Retrofit instance on the first getService
 * call and reuses it afterwards.
 */
package com.galbevo.bpos2023.net;

import com.galbevo.bpos2023.net.api.BuddyApi;
import com.galbevo.commonbase.net.RetrofitManager;

/**
 * name:ApiServiceHolder
 * Description: 接口服务实例获取（懒加载）
 */
public class ApiServiceHolder {

    public static BuddyApi service;

    public static BuddyApi getService() {
        if (service == null) {
            service = RetrofitManager.getRetrofit().create(BuddyApi.class);
        }
        return service;
    }

}

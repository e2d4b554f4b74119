/*
 * Lazily creates one Retrofit instance on the shared OkHttp client, with Gson conversion and
 * RxJava2 call adapters.
 */
package com.galbevo.commonbase.net;

import com.galbevo.commonbase.AppConfig;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {

    public static Retrofit retrofit;
    
    public static CallAdapter.Factory callAdapterFactory = RxJava2CallAdapterFactory.create();

    public static Converter.Factory converterFactory = GsonConverterFactory.create();

    public static Retrofit getRetrofit() {
        // AppConfig.baseUrl is read only on the first call; later changes to it do not reach the
        // cached instance.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .client(OkHttpManager.client)
                    .baseUrl(AppConfig.baseUrl)
                    .addConverterFactory(converterFactory)
                    .addCallAdapterFactory(callAdapterFactory)
                    .build();
        }

        return retrofit;
    }

}

package com.torderel.openmerchantsdk.network;

import com.torderel.omega.http.Torderel;
import com.torderel.omega.http.TorderelHelper;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Every service built from this class shares one Retrofit setup: the API URL as base, the Gson
 * instance from TorderelHelper, and asynchronous RxJava2 calls.
 */
public class BaseTorderel extends Torderel {
    @Override
    public Retrofit.Builder retrofitBuilder() {
        return new Retrofit.Builder()
                .baseUrl(getApiUrl())
                .addConverterFactory(GsonConverterFactory.create(TorderelHelper.getGsonBuilder().create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .client(okHttpClient());
    }
}

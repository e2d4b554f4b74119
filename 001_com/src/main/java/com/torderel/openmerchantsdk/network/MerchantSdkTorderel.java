/*
 * Builds the merchant SDK's network client from the constants in Consts and hands out
 * MerchantSDKService proxies through one shared instance. getInstance returns the object created
 * when the nested holder class is first loaded. The Retrofit builder inherited from BaseTorderel
 * takes its client from okHttpClient() here, which stacks the parent's defaults, logging and
 * cookie setup, then an encryptKey header and 60-second timeouts.
 */
package com.torderel.openmerchantsdk.network;

import com.torderel.openmerchantsdk.base.Consts;
import com.torderel.wallet.kits.core.exception.WalletKitException;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MerchantSdkTorderel extends BaseTorderel {
    /**
     * Host and URL both get API_HOST_SDK, so the paths in MerchantSDKService resolve against that
     * host.
     */
    public MerchantSdkTorderel() {
        //设置主机地址，区分不同环境
        setApiHost(Consts.API_HOST_SDK);
        //商户版本号
        setApiVersion(Consts.API_VERSION_SDK);
        //设置接口地址
        setApiUrl(Consts.API_HOST_SDK);
        //是否打印debug
        setDebug(Consts.DEVELOP);
    }

    private <T> T createApi(Class<T> service) {
        return getRetrofit().create(service);
    }

    //静态内部类单例
    public static class MerchantSdkTorderelSingleTon {
        public static MerchantSdkTorderel sInstance = new MerchantSdkTorderel();

        private MerchantSdkTorderelSingleTon() {
        }
    }

    public static MerchantSdkTorderel getInstance() {
        return MerchantSdkTorderelSingleTon.sInstance;
    }

    public MerchantSDKService getMerchantListService() {
        return createApi(MerchantSDKService.class);
    }



    /**
     * Each call builds and returns a new client instead of reusing an earlier one.
     */
    @Override
    public synchronized OkHttpClient okHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        setOkHttpClientDefaults(builder);
        setOkHttpClientLogging(builder);
        setOkHttpClientCookie(builder);
        builder.addInterceptor(new HeaderInterceptor())
                //超时
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS);
        return builder.build();
    }

    public static class HeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException, WalletKitException {
            Request request = chain.request();
            // addHeader appends rather than replaces, so a request that already carries encryptKey
            // ends up with two of them.
            Request newRequest = request.newBuilder().addHeader("encryptKey", Consts.USER_ENCRYPT_KEY).build();
            return chain.proceed(newRequest);
        }
    }
}

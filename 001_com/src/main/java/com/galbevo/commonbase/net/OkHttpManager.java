/*
 * Holds the one OkHttpClient that Retrofit uses, built once in the static block. Every request
 * passes headerInterceptor, which adds a versioned User-Agent and, while offline, forces OkHttp to
 * answer from the 10 MB response cache. The client also registers Stetho, a logging interceptor,
 * minute-long timeouts and a custom DNS resolver. It does not follow redirects.
 */
package com.galbevo.commonbase.net;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.galbevo.commonbase.base.BaseApplication;
import com.galbevo.commonbase.util.DeviceUtils;
import com.galbevo.commonbase.util.NetworkUtil;
import com.galbevo.commonbase.util.StorageUtil;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class OkHttpManager {

    public static OkHttpClient client;

    /**
     * Static field initializers run before the static block, so cache exists when the client is
     * built; StorageUtil.getMfscDir() runs as soon as this class is loaded.
     */
    public static File cacheDir = new File(StorageUtil.getMfscDir(), "responses");
    public static Cache cache = new Cache(cacheDir, 10 * 1024 * 1024);

    public static Interceptor headerInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Request newRequest;
            // Connectivity is checked once before the call and again after it, so the request and
            // response rewrites can differ if the network changes during the call.
            if (NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
                newRequest = request.newBuilder()
                        .header("User-Agent", "hclm_interface_hclm_android v_" + DeviceUtils.getVersionName())
                        .build();
            } else {
                newRequest = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .header("User-Agent", "hclm_interface_hclm_android v_" + DeviceUtils.getVersionName())
                        .build();
            }

            Response originalResponse = chain.proceed(newRequest);
            if (NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
                String cacheControl = "public, max-age=" + 0;
                originalResponse = originalResponse.newBuilder()
                        .header("Cache-Control", cacheControl)
                        .removeHeader("Pragma")
                        .build();
            } else {
                // 60 * 60 * 24 * 28 = 2,419,200 seconds, so while offline a cached entry may be
                // served up to 28 days stale.
                String cacheControl = "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 28;
                originalResponse = originalResponse.newBuilder()
                        .header("Cache-Control", cacheControl)
                        .removeHeader("Pragma")
                        .build();
            }
            return originalResponse;
        }
    };

    public static HttpLoggingInterceptor createLoggingInterceptor() {
        HttpLoggingInterceptor loggingInterceptor =
                new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        try {
                            com.orhanobut.logger.Logger.d("=== OKHttp----- %s", URLDecoder.decode(message, "utf-8"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            com.orhanobut.logger.Logger.d("=== OKHttp----- %s", message);
                        }
                    }
                });
        // At level NONE the logger callback receives nothing. At a higher level, each line is
        // URL-decoded before logging, with the raw text used if decoding throws.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        return loggingInterceptor;
    }

    static {
        client = new OkHttpClient.Builder()
                .followRedirects(false)
                .addInterceptor(headerInterceptor)
                .addNetworkInterceptor(new StethoInterceptor())
                .addInterceptor(createLoggingInterceptor())
                .connectTimeout(1, TimeUnit.MINUTES) // 连接超时时间
                .writeTimeout(2, TimeUnit.MINUTES) // 写操作 超时时间
                .readTimeout(2, TimeUnit.MINUTES) // 读操作 超时时间
                .cache(cache)
                .dns(HttpDnsResolver.Companion.getInstance())
                .build();
    }


}

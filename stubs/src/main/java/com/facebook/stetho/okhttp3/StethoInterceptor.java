// Stand-in for Stetho's okhttp3 StethoInterceptor (network inspection in Chrome DevTools, not
// available here): passes each request through unchanged.
package com.facebook.stetho.okhttp3;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class StethoInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Sends nothing to DevTools, unlike Stetho's interceptor, which reports each exchange
        // there.
        return chain.proceed(chain.request());
    }
}

package com.torderel.omega.http;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;

/**
 * Base HTTP client: keeps the API host, version, url and debug flag, and builds the Retrofit of
 * retrofitBuilder() once.
 */
public class Torderel {
    private String apiHost;
    private String apiVersion;
    private String apiUrl;
    private boolean debug;
    private Retrofit retrofit;

    public String getApiHost() {
        return apiHost;
    }

    public void setApiHost(String apiHost) {
        this.apiHost = apiHost;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
        retrofit = null;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = retrofitBuilder().build();
        }
        return retrofit;
    }

    public Retrofit.Builder retrofitBuilder() {
        return new Retrofit.Builder().baseUrl(getApiUrl()).client(okHttpClient());
    }

    public OkHttpClient okHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        setOkHttpClientDefaults(builder);
        setOkHttpClientLogging(builder);
        setOkHttpClientCookie(builder);
        return builder.build();
    }

    public void setOkHttpClientDefaults(OkHttpClient.Builder builder) {
        builder.connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true);
    }

    /**
     * Request and response bodies go to the log in debug mode only.
     */
    public void setOkHttpClientLogging(OkHttpClient.Builder builder) {
        if (debug) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(logging);
        }
    }

    /**
     * Cookies the server sets are kept per host and sent back with later requests.
     */
    public void setOkHttpClientCookie(OkHttpClient.Builder builder) {
        builder.cookieJar(new CookieJar() {
            private final Map<String, List<Cookie>> cookies = new HashMap<>();

            @Override
            public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
                List<Cookie> merged = new ArrayList<>();
                List<Cookie> old = cookies.get(url.host());
                if (old != null) {
                    for (Cookie c : old) {
                        boolean replaced = false;
                        for (Cookie n : list) {
                            if (n.name().equals(c.name()) && n.domain().equals(c.domain())
                                    && n.path().equals(c.path())) {
                                replaced = true;
                            }
                        }
                        if (!replaced) {
                            merged.add(c);
                        }
                    }
                }
                for (Cookie n : list) {
                    if (n.expiresAt() > System.currentTimeMillis()) {
                        merged.add(n);
                    }
                }
                cookies.put(url.host(), merged);
            }

            @Override
            public synchronized List<Cookie> loadForRequest(HttpUrl url) {
                List<Cookie> list = cookies.get(url.host());
                return list == null ? new ArrayList<>() : list;
            }
        });
    }
}

// Stand-in for Aliyun HTTPDNS's HttpDns: hands out a service that resolves nothing.
package com.alibaba.sdk.android.httpdns;

import android.content.Context;

public class HttpDns {

    private static final HttpDnsService SERVICE = new HttpDnsService() {
        @Override
        public String getIpByHostAsync(String host) {
            return null;
        }
    };

    /**
     * accountId and secretKey are ignored.
     */
    public static HttpDnsService getService(Context context, String accountId, String secretKey) {
        return SERVICE;
    }
}

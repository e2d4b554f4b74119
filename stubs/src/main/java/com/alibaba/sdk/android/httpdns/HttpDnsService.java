// Stand-in for Aliyun HTTPDNS's HttpDnsService: the HTTPDNS service can't be reached from here, so
// it resolves nothing (null), and callers fall back to the system DNS.
package com.alibaba.sdk.android.httpdns;

public interface HttpDnsService {

    /** The cached IP of host, or null when there is none. */
    String getIpByHostAsync(String host);
}

/*
 * Resolves host names for OkHttp through the application's HTTPDNS service and falls back to
 * OkHttp's system resolver when the service is missing or gives no answer. One shared instance is
 * kept in the companion object.
 */
package com.galbevo.commonbase.net

import com.alibaba.sdk.android.httpdns.HttpDnsService
import com.galbevo.commonbase.base.BaseApplication
import com.orhanobut.logger.Logger
import okhttp3.Dns
import java.net.InetAddress
import java.net.UnknownHostException

class HttpDnsResolver : Dns {

    private val systemDns = Dns.SYSTEM

    /**
     * Fetched from BaseApplication once, when the instance is built. If it is null, every lookup
     * goes to the system resolver.
     */
    private var httpDnsService : HttpDnsService? = null

    init {
        httpDnsService = BaseApplication.getHttpDnsService()
    }


    @Throws(UnknownHostException::class)
    override fun lookup(hostname: String): List<InetAddress> {
        // The ?. call gives null both when there is no service and when the service has no answer
        // for the host. Both cases take the system path below.
        val ipv6Address = httpDnsService?.getIpByHostAsync(hostname)
        Logger.d("=== 域名解析为:$ipv6Address")
        if (ipv6Address != null) {
            val address = InetAddress.getAllByName(ipv6Address)
            return address.asList();
        } else {
            //返回默认的解析结果
            return systemDns.lookup(hostname)
        }
    }

    companion object {
        private var instance: HttpDnsResolver? = null

        @Synchronized
        fun getInstance(): HttpDnsResolver {
            // The !! cannot fail, because getOrCreate assigns instance before it returns it.
            return getOrCreate()!!
        }

        fun getOrCreate(): HttpDnsResolver? {
            if (instance == null) {
                instance = HttpDnsResolver()
            }
            return instance
        }
    }
}

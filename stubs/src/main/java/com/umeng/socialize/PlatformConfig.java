// Stand-in for UMeng share's PlatformConfig: keeps the WeChat app settings (no WeChat here).
package com.umeng.socialize;

public class PlatformConfig {

    private static String weixinAppId;
    private static String weixinFileProvider;

    /**
     * appSecret is ignored here, unlike in the real setWeixin.
     */
    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
    }

    public static void setWXFileProvider(String authority) {
        weixinFileProvider = authority;
    }
}

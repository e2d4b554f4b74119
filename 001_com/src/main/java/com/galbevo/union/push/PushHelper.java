/*
 * Sets up Umeng push and sharing for the app. preInit sets the push keys and WeChat platform
 * settings, then runs Umeng's pre-initialization. init, called directly or on a new thread through
 * initInBackground, runs initPush. initPush initializes the SDK and registers the device for push.
 * It saves the returned device token through SpUtil under PUSH_TOKEN and then registers the
 * phone-vendor push channels.
 */
package com.galbevo.union.push;

import android.app.Application;
import android.content.Context;

import com.galbevo.commonbase.util.SpUtil;
import com.orhanobut.logger.Logger;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.socialize.PlatformConfig;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class PushHelper {

    public static void init(Context context) {
        initPush(context);
    }

    /**
     * 放入子线程执行初始化
     */
    public static void initInBackground(final Context context) {
        // Runs the full initialization on a new thread so the caller does not block; nothing waits
        // for it or reports when it ends.
        new Thread(new Runnable() {
            @Override
            public void run() {
                init(context);
            }
        }).start();
    }

    public static void initPush(Context context) {
        UMConfigure.init(context,
                "YOUR_UMENG_APPKEY",
                "Common",
                UMConfigure.DEVICE_TYPE_PHONE,
                "YOUR_UMENG_MESSAGE_SECRET");
        // The token arrives only through this callback, so code reading PUSH_TOKEN must cope with
        // it being absent until onSuccess has run.
        PushAgent.getInstance(context).register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Logger.d("=== deviceToken --> " + deviceToken);

                // On failure nothing is written, so the key keeps whatever value it held before.
                SpUtil.putString("PUSH_TOKEN", deviceToken);

            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                Logger.d("=== u-push register failure：" + "--> " + "code:" + errCode + ",desc:" + errDesc);
            }
        });

        // Vendor channels are registered right after the register call, without waiting for its
        // callback.
        registerVendorChannels(context);
    }

    /**
     * 注册厂商推送通道
     */
    public static void registerVendorChannels(Context context) {

        // 小米
        MiPushRegistar.register(context, "YOUR_XIAOMI_APP_ID", "YOUR_XIAOMI_APP_KEY");

        // 华为
        HuaWeiRegister.register((Application) context.getApplicationContext());

        // 魅族
        MeizuRegister.register(context, "YOUR_MEIZU_APP_ID", "YOUR_MEIZU_APP_KEY");

        // OPPO
        OppoRegister.register(context, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET");

        // VIVO
        VivoRegister.register(context);
    }

    public static void preInit(Context context) {
        try {
            // A failure here is only printed, so the WeChat settings and pre-initialization below
            // still run.
            PushAgent.setup(context, "YOUR_UMENG_APPKEY", "YOUR_UMENG_MESSAGE_SECRET");
        } catch (Exception pe) {
            pe.printStackTrace();
        }

        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        // The authority is built from the package name, for example package com.x.app gives
        // com.x.app.fileprovider, and must match a provider declared for the app.
        PlatformConfig.setWXFileProvider(context.getPackageName() + ".fileprovider");

        UMConfigure.preInit(context, "YOUR_UMENG_APPKEY", "Common");
    }
}

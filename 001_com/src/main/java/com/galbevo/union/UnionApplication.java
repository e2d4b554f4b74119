/*
 * On process start, the base setup runs first, then push pre-init, then the notification click
 * handler, and last the onboarding SDK start-up. The SDK application object is created together
 * with this Application, and the getter returns that same instance every time.
 */
package com.galbevo.union;

import com.galbevo.commonbase.base.BaseApplication;
import com.galbevo.union.handlestore.HandlerStore;
import com.galbevo.union.push.PushHelper;
import com.galbevo.union.ui.push.PushClickHandler;
import com.torderel.openmerchantsdk.application.IGetOpenMerchantSdkApplication;
import com.torderel.openmerchantsdk.application.OpenMerchantSdkApplication;
import com.umeng.message.PushAgent;

/**
 * 应用入口: the base set-up, then push (pre-initialised only: push and crash reporting start after
 * the privacy consent, in the splash screen) with the handler for tapped notifications. It is also
 * the Application the merchant-onboarding SDK expects (its screens cast getApplication() to
 * IGetOpenMerchantSdkApplication): the SDK's handler stores and the app's own device handlers
 * (OCR, liveness, location, scan, box query) are registered on start.
 */
public class UnionApplication extends BaseApplication implements IGetOpenMerchantSdkApplication {

    /**
     * Final and created at construction, so the getter never returns null, even before onCreate
     * runs.
     */
    private final OpenMerchantSdkApplication openMerchantSdkApplication = new OpenMerchantSdkApplication();

    @Override
    public void onCreate() {
        // The base setup runs first, so the push and SDK steps below can rely on it.
        super.onCreate();
        PushHelper.preInit(this);
        // The handler is registered on the shared PushAgent instance, so it applies to every
        // notification tap.
        PushAgent.getInstance(this).setNotificationClickHandler(new PushClickHandler());
        // Passes this Application into a new HandlerStore, which is how the device handlers get
        // their context.
        openMerchantSdkApplication.onCreate(this, new HandlerStore(this));
    }

    @Override
    public OpenMerchantSdkApplication getOpenMerchantSdkApplication() {
        return openMerchantSdkApplication;
    }
}

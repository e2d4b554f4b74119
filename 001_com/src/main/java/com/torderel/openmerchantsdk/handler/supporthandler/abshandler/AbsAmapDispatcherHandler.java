/*
 * Abstract handler for the location module. It fixes the module name to openMerchant.amapLocation,
 * names the latitude and longitude keys, and leaves onResponsed to subclasses.
 */
package com.torderel.openmerchantsdk.handler.supporthandler.abshandler;

import android.app.Application;

import com.torderel.wallet.kits.core.modules.ModuleHandler;

/**
 * <p>handler for the amap location module – AbsAmapDispatcherHandler
 */
public abstract class AbsAmapDispatcherHandler extends ModuleHandler {
    public static final String KEY_LATITUDE = "latitude";
    public static final String KEY_LONGITUDE = "longitude";
    public static final String MODULE_NAME = "openMerchant.amapLocation";

    public AbsAmapDispatcherHandler(Application app) {
        super(app);
    }

    @Override
    public final String initModuleName() {
        return MODULE_NAME;
    }

    @Override
    public abstract void onResponsed();
}

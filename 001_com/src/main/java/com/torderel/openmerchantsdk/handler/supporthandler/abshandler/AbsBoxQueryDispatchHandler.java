/*
 * Abstract handler for the box query module. It pins the module name to openMerchant.boxquery,
 * names the key.uri key and leaves onResponsed to subclasses.
 */
package com.torderel.openmerchantsdk.handler.supporthandler.abshandler;

import android.app.Application;

import com.torderel.wallet.kits.core.modules.ModuleHandler;

/**
 * <p>handler for the box query module – AbsBoxQueryDispatchHandler
 */
public abstract class AbsBoxQueryDispatchHandler extends ModuleHandler {
    public static final String KEY_URI = "key.uri";
    public static final String MODULE_NAME = "openMerchant.boxquery";

    public AbsBoxQueryDispatchHandler(Application app) {
        super(app);
    }

    @Override
    public final String initModuleName() {
        return MODULE_NAME;
    }

    @Override
    public abstract void onResponsed();
}

/*
 * Abstract handler for the identify module, with a path key and onResponsed left to subclasses.
 */
package com.torderel.openmerchantsdk.handler.supporthandler.abshandler;

import android.app.Application;

import com.torderel.wallet.kits.core.modules.ModuleHandler;

/**
 * <p>handler for the identify module – AbsIdentifyDispatchHandler
 */
public abstract class AbsIdentifyDispatchHandler extends ModuleHandler {
    public static final String KEY_PATH = "path";
    public static final String MODULE_NAME = "identify";

    public AbsIdentifyDispatchHandler(Application app) {
        super(app);
    }

    @Override
    public String initModuleName() {
        return MODULE_NAME;
    }

    @Override
    public abstract void onResponsed();
}

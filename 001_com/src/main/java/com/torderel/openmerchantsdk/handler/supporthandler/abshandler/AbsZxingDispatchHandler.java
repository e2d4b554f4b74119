/*
 * Abstract handler for the zxing module, named openMerchant.zxing. It has a code key and a
 * permission denied error pair: code -1 and a message string. onResponsed is left to subclasses.
 */
package com.torderel.openmerchantsdk.handler.supporthandler.abshandler;

import android.app.Application;

import com.torderel.wallet.kits.core.modules.ModuleHandler;

/**
 * <p>handler for the zxing module – AbsZxingDispatchHandler
 */
public abstract class AbsZxingDispatchHandler extends ModuleHandler {
    public static final String MODULE_NAME = "openMerchant.zxing";
    public static final String KEY_CODE = "code";

    public static final String ERROR_CODE_PERMISSION_DENIED = "-1";
    public static final String ERROR_MESSAGE_PERMISSION_DENIED = "缺少相机权限";

    public AbsZxingDispatchHandler(Application app) {
        super(app);
    }

    @Override
    public final String initModuleName() {
        return MODULE_NAME;
    }

    @Override
    public abstract void onResponsed();
}

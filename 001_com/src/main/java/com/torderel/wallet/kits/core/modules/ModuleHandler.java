/*
 * Base of one module: the dispatcher calls onReceiveUri and then onResponsed. The two helpers here
 * throw WalletKitException, which dispatch2Module turns into a callback failure. mApplication is
 * public so that a handler built through its no-argument constructor still gets the application
 * from ModuleHandlerStore.
 */
package com.torderel.wallet.kits.core.modules;

import android.app.Application;

import com.torderel.wallet.kits.core.exception.WalletKitException;

/**
 * 模块处理器: answers the requests whose host is the name from initModuleName.
 */
public abstract class ModuleHandler {
    public Application mApplication;

    public ModuleHandler(Application application) {
        mApplication = application;
    }

    /**
     * Handles one request; the answer goes to the callback.
     */
    public abstract void onReceiveUri(ModuleRequest request, ResultCallback callback);

    /**
     * The module name a request's host must carry, e.g. "openMerchant.ocr".
     */
    public abstract String initModuleName();

    /**
     * Called once onReceiveUri has returned.
     */
    public abstract void onResponsed();

    /**
     * The parameter, or a failure when the request lacks it.
     */
    public String getNotNullParameter(ModuleRequest request, String key) {
        String value = request.getQueryParameter(key);
        // Only a missing key fails, and an empty value passes; WalletKitException needs no throws
        // clause here, so it is unchecked.
        if (value == null) {
            throw new WalletKitException(WalletKitException.ErrorType.UNEXPECTED, "wallet-00", key + " is null");
        }
        return value;
    }

    /**
     * Requests that show a screen need the calling activity.
     */
    public void checkContext(ModuleRequest request) {
        // Fails with the BUSINESS type and an empty code, unlike the UNEXPECTED type and
        // "wallet-00" used for a missing parameter.
        if (request.getActivity() == null) {
            throw new WalletKitException(WalletKitException.ErrorType.BUSINESS, "",
                    "call source is null,please call ModuleRequest.create(String,Activity)");
        }
    }
}

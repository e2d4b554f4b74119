/*
 * Handles the "UI.openToast" module URI by showing a short toast of the request's message
 * parameter, using the application context.
 */
package com.torderel.openmerchantsdk.handler.urihandler.handler;

import android.app.Application;
import android.text.TextUtils;
import android.widget.Toast;

import com.torderel.wallet.kits.core.exception.WalletKitException;
import com.torderel.wallet.kits.core.modules.ResultCallback;
import com.torderel.wallet.kits.core.modules.ModuleHandler;
import com.torderel.wallet.kits.core.modules.ModuleRequest;

/**
 * UI.openToast
 */
public class OpenToastHandler extends ModuleHandler {

    public OpenToastHandler(Application application) {
        super(application);
    }

    @Override
    public void onReceiveUri(final ModuleRequest request, final ResultCallback callback) {
        String message = request.getQueryParameter("message");
        // TextUtils.isEmpty covers both a missing parameter (null) and an empty one; either fails
        // through the callback with code 10010 instead of showing a toast.
        if (!TextUtils.isEmpty(message))
            Toast.makeText(mApplication, message, Toast.LENGTH_SHORT).show();
        else {
            callback.onFailed(new WalletKitException(WalletKitException.ErrorType.UNEXPECTED, "10010", "message is null"));
        }
    }

    @Override
    public String initModuleName() {
        // The module system routes requests to this handler under this name.
        return "UI.openToast";
    }

    @Override
    public void onResponsed() {

    }
}

/*
 * Serves the "loading" module by routing the incoming request on through ModuleRouter. Whatever
 * success data or failure the routed handler reports is passed straight back to the original
 * callback. The handler keeps no state of its own; the anonymous callback holds the only link back
 * to the caller.
 */
package com.torderel.iboxpaywebview.urihandler;

import android.app.Application;

import com.torderel.wallet.kits.core.exception.WalletKitException;
import com.torderel.wallet.kits.core.modules.ResultCallback;
import com.torderel.wallet.kits.core.modules.ModuleRouter;
import com.torderel.wallet.kits.core.modules.ModuleHandler;
import com.torderel.wallet.kits.core.modules.ModuleRequest;

import org.json.JSONObject;

public class ProgressDialogProxyHandler extends ModuleHandler {

    public ProgressDialogProxyHandler(Application application) {
        super(application);
    }

    @Override
    public void onReceiveUri(ModuleRequest request, final ResultCallback callback) {

        // forward the request to the "UI.loading" module
        ModuleRequest.withAuthority("UI.loading", request);

        // The wrapper passes data and exceptions through unchanged, so the caller sees the routed
        // handler's result as its own.
        ModuleRouter.route(request, new ResultCallback(){
            @Override
            public void onSuccess(JSONObject data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailed(WalletKitException exception) {
                callback.onFailed(exception);
            }
        });
    }

    @Override
    public void onResponsed() {

    }

    @Override
    public String initModuleName() {
        return "loading";
    }
}

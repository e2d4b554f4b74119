package com.torderel.iboxpaywebview.urihandler;

import android.app.Application;

import com.torderel.wallet.kits.core.exception.KitsException;
import com.torderel.wallet.kits.core.modules.ResponseCallback;
import com.torderel.wallet.kits.core.modules.UriCallback;
import com.torderel.wallet.kits.core.modules.UriDispatcher;
import com.torderel.wallet.kits.core.modules.UriHandler;
import com.torderel.wallet.kits.core.modules.UriRequest;

import org.json.JSONObject;

public class ProgressDialogProxyHandler extends UriHandler {

    public ProgressDialogProxyHandler(Application application) {
        super(application);
    }

    @Override
    public void onReceiveUri(UriRequest request, final UriCallback rsResult) {

        // forward the request to the "UI.loading" module
        UriRequest.rewriteModule("UI.loading", request);

        UriDispatcher.dispatch(request, new ResponseCallback(){
            @Override
            public void onSuccess(JSONObject data) {
                rsResult.onSuccess(data);
            }

            @Override
            public void onFailed(KitsException exception) {
                rsResult.onFailed(exception);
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

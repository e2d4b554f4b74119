/*
 * Hands the required "url" parameter to the system as a VIEW intent started from the request's
 * activity, so whichever app handles that URI opens it. The callback is then answered with an
 * empty object. If parsing fails, the error is rethrown as a BUSINESS exception with code 1002 and
 * the original message.
 */
package com.torderel.iboxpaywebview.urihandler;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.torderel.wallet.kits.core.exception.WalletKitException;
import com.torderel.wallet.kits.core.modules.ResultCallback;
import com.torderel.wallet.kits.core.modules.ModuleHandler;
import com.torderel.wallet.kits.core.modules.ModuleRequest;

import org.json.JSONObject;

public class OpenInnerBrowserHandler extends ModuleHandler {
    public OpenInnerBrowserHandler(Application application) {
        super(application);
    }

    @Override
    public void onReceiveUri(ModuleRequest request, ResultCallback callback) {
        checkContext(request);
        String url = getNotNullParameter(request,"url");

        Intent intent = new Intent();
        // This literal is the value of Intent.ACTION_VIEW.
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = null;
        try {
            content_url = Uri.parse(url);
        } catch (Exception e) {
            e.printStackTrace();
            throw new WalletKitException(WalletKitException.ErrorType.BUSINESS,"1002", e.getMessage());
        }
        intent.setData(content_url);
        // startActivity runs before onSuccess, so an exception from the launch, such as no app
        // handling the URI, propagates and the callback is not answered.
        request.getActivity().startActivity(intent);
        callback.onSuccess(new JSONObject());
    }

    @Override
    public void onResponsed() {

    }

    @Override
    public String initModuleName() {
        return "openBrowser";
    }
}

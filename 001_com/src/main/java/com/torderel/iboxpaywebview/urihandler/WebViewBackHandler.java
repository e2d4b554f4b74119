/*
 * Handles WebView.goBack by having the current activity step back and reporting an empty JSON
 * success. The request fails with wallet-513 when the activity does not implement BackNavigable.
 */
package com.torderel.iboxpaywebview.urihandler;

import android.app.Application;

import com.torderel.iboxpaywebview.BackNavigable;
import com.torderel.wallet.kits.core.exception.WalletKitException;
import com.torderel.wallet.kits.core.modules.ModuleHandler;
import com.torderel.wallet.kits.core.modules.ResultCallback;
import com.torderel.wallet.kits.core.modules.ModuleRequest;

import org.json.JSONObject;

public class WebViewBackHandler extends ModuleHandler {

    public WebViewBackHandler(Application application) {
        super(application);
    }

    @Override
    public String initModuleName() {
        return "WebView.goBack";
    }

    @Override
    public void onReceiveUri(ModuleRequest request, ResultCallback result) {
        if (request.getActivity() instanceof BackNavigable) {
            BackNavigable current = (BackNavigable) request.getActivity();
            // Success is reported as soon as navigateBack returns and carries no data.
            current.navigateBack();
            result.onSuccess(new JSONObject());
        } else {
            result.onFailed(new WalletKitException(WalletKitException.ErrorType.UNEXPECTED,"wallet-513","current webView could't goBlackeAble"));
        }
    }

    @Override
    public void onResponsed() {

    }
}

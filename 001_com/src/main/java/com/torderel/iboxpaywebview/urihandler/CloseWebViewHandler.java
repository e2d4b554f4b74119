/*
 * Closes the current web view by handing a JSON result to the hosting activity, when that activity
 * implements the webview package's ResultCallback interface. The request's "data" field is parsed
 * into the delivered object, and a missing field becomes an empty object. Hosts that do not
 * implement the interface get a wallet-512 failure through the callback.
 */
package com.torderel.iboxpaywebview.urihandler;

import android.app.Application;

import com.torderel.wallet.kits.core.exception.WalletKitException;
import com.torderel.wallet.kits.core.modules.ResultCallback;
import com.torderel.wallet.kits.core.modules.ModuleHandler;
import com.torderel.wallet.kits.core.modules.ModuleRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class CloseWebViewHandler extends ModuleHandler {
    public CloseWebViewHandler(Application application) {
        super(application);
    }

    @Override
    public void onReceiveUri(ModuleRequest request, ResultCallback callback) {
        if(request.getActivity() instanceof com.torderel.iboxpaywebview.ResultCallback){
            JSONObject jsonObject = request.toJson();
            JSONObject ret;
            try {
                // data is expected to be JSON text such as {"a":1}; text that does not parse is
                // rethrown as a wallet-511 exception, and nothing is delivered.
                ret = new JSONObject(jsonObject.optString("data", "{}"));
            } catch (JSONException e) {
                e.printStackTrace();
                throw new WalletKitException(WalletKitException.ErrorType.UNEXPECTED, "wallet-511", "data must be a json format");
            }
            ((com.torderel.iboxpaywebview.ResultCallback)request.getActivity()).deliverResult(ret);
            callback.onSuccess(new JSONObject());
        }else{
            callback.onFailed(new WalletKitException(WalletKitException.ErrorType.UNEXPECTED,"wallet-512","current webView could't closeable"));
        }
    }

    @Override
    public void onResponsed() {

    }

    @Override
    public String initModuleName() {
        return "_closeWebView";
    }
}

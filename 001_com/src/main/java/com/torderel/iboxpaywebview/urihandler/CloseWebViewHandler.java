package com.torderel.iboxpaywebview.urihandler;

import android.app.Application;

import com.torderel.iboxpaywebview.ResultCallback;
import com.torderel.wallet.kits.core.exception.KitsException;
import com.torderel.wallet.kits.core.modules.UriCallback;
import com.torderel.wallet.kits.core.modules.UriHandler;
import com.torderel.wallet.kits.core.modules.UriRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class CloseWebViewHandler extends UriHandler {
    public CloseWebViewHandler(Application application) {
        super(application);
    }

    @Override
    public void onReceiveUri(UriRequest request, UriCallback rsResult) {
        if(request.getActivity() instanceof ResultCallback){
            JSONObject jsonObject = request.getParams();
            JSONObject ret;
            try {
                ret = new JSONObject(jsonObject.optString("data", "{}"));
            } catch (JSONException e) {
                e.printStackTrace();
                throw new KitsException(KitsException.ErrorType.UNEXPECTED, "wallet-511", "data must be a json format");
            }
            ((ResultCallback)request.getActivity()).deliverResult(ret);
            rsResult.onSuccess(new JSONObject());
        }else{
            rsResult.onFailed(new KitsException(KitsException.ErrorType.UNEXPECTED,"wallet-512","current webView could't closeable"));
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

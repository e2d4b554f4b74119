/*
 * Answers every request with a JSON object that holds one fixed web address under key.uri,
 * whatever the request contains.
 */
package com.galbevo.union.handlestore;

import com.torderel.openmerchantsdk.handler.supporthandler.abshandler.AbsBoxQueryDispatchHandler;
import com.torderel.wallet.kits.core.modules.ResultCallback;
import com.torderel.wallet.kits.core.modules.ModuleRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class WebUriHandler extends AbsBoxQueryDispatchHandler {
    @Override
    public void onReceiveUri(ModuleRequest handleRequest, ResultCallback handleCallBack) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key.uri", "https://www.baidu.com");
            handleCallBack.onSuccess(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponsed() {
    }

    /**
     * Passes null to the base constructor.
     */
    protected WebUriHandler() {
        super(null);
    }
}

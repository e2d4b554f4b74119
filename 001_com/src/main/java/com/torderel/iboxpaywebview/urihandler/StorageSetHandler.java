/*
 * Stores a JSON object in the app's ACache under the request's "key", or removes that entry. A
 * blank key throws. Remove mode or a missing value deletes the key and answers with an empty
 * object. Otherwise the value text is parsed as JSON, cached and echoed back. Subclasses switch
 * between storing and removing by overriding isRemoveMode.
 */
package com.torderel.iboxpaywebview.urihandler;

import android.app.Application;

import com.torderel.wallet.kits.core.exception.WalletKitException;
import com.torderel.wallet.kits.core.modules.ResultCallback;
import com.torderel.wallet.kits.core.modules.ModuleHandler;
import com.torderel.wallet.kits.core.modules.ModuleRequest;
import com.torderel.wallet.kits.util.ACache;
import com.torderel.wallet.kits.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function: 存储数据到本地
 */

public class StorageSetHandler extends ModuleHandler {
    public ACache mACache;
    public StorageSetHandler(Application application) {
        super(application);
        mACache = ACache.get(application);
    }

    @Override
    public void onReceiveUri(ModuleRequest request, ResultCallback callback) {
        String key = request.getQueryParameter("key");
        String value = request.getQueryParameter("value");
        if(StringUtils.isBlank(key)){
            throw new WalletKitException(WalletKitException.ErrorType.BUSINESS,"wallet-00","key is null");
        }
        // Only a value that is absent (null) acts as a delete; an empty string goes on to parsing
        // and fails there.
        if(isRemoveMode() || value == null){
            mACache.remove(key);
            callback.onSuccess(new JSONObject());
        }else{
            try {
                // Only JSON objects are accepted. A value such as "[1,2]" or "abc" is reported as
                // a CONVERSION failure with code wallet-999, and nothing is stored.
                JSONObject json = new JSONObject(value);
                mACache.put(key,json);
                callback.onSuccess(json);
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onFailed(new WalletKitException(WalletKitException.ErrorType.CONVERSION,"wallet-999", "jsonexception"));
            }
        }
    }

    /**
     * This hook is read on every request. It returns false here so the handler stores;
     * StoragRemoveProxyHandler returns true to force deletion.
     */
    public boolean isRemoveMode(){
        return false;
    }


    @Override
    public void onResponsed() {

    }

    @Override
    public String initModuleName() {
        return "_setStorage";
    }
}

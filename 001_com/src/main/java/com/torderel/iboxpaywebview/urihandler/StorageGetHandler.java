/*
 * Reads a JSON object stored in the app's ACache under the request's "key" and returns it through
 * the callback. A blank key fails with a BUSINESS error. A missing or blank entry succeeds with
 * null data rather than failing.
 */
package com.torderel.iboxpaywebview.urihandler;

import android.app.Application;

import com.torderel.wallet.kits.core.exception.WalletKitException;
import com.torderel.wallet.kits.core.modules.ResultCallback;
import com.torderel.wallet.kits.core.modules.ModuleHandler;
import com.torderel.wallet.kits.core.modules.ModuleRequest;
import com.torderel.wallet.kits.util.ACache;
import com.torderel.wallet.kits.util.StringUtils;

/**
 * Function: 从本地取数据
 */

public class StorageGetHandler extends ModuleHandler {
    /**
     * The cache is obtained once from the application in the constructor and serves every request
     * this handler receives.
     */
    public ACache mACache;
    public StorageGetHandler(Application application) {
        super(application);
        mACache = ACache.get(application);
    }

    @Override
    public void onReceiveUri(ModuleRequest request, ResultCallback callback) {
        String key = request.getQueryParameter("key");
        if(StringUtils.isBlank(key)){
            callback.onFailed(new WalletKitException(WalletKitException.ErrorType.BUSINESS,"","key is null"));
            return;
        }
        // The string form is checked first, so an absent entry gives onSuccess(null) and no JSON
        // read is attempted.
        if(StringUtils.isBlank(mACache.getAsString(key))){
            callback.onSuccess(null);
        }else{
            callback.onSuccess(mACache.getAsJSONObject(key));
        }
    }

    @Override
    public void onResponsed() {

    }

    @Override
    public String initModuleName() {
        return "_getStorage";
    }
}

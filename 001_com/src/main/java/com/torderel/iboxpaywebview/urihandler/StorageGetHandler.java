package com.torderel.iboxpaywebview.urihandler;

import android.app.Application;

import com.torderel.wallet.kits.core.exception.KitsException;
import com.torderel.wallet.kits.core.modules.UriCallback;
import com.torderel.wallet.kits.core.modules.UriHandler;
import com.torderel.wallet.kits.core.modules.UriRequest;
import com.torderel.wallet.kits.util.ACache;
import com.torderel.wallet.kits.util.StringUtils;

/**
 * Function: 从本地取数据
 */

public class StorageGetHandler extends UriHandler {
    public ACache mACache;
    public StorageGetHandler(Application application) {
        super(application);
        mACache = ACache.get(application);
    }

    @Override
    public void onReceiveUri(UriRequest request, UriCallback rsResult) {
        String key = request.getParameter("key");
        if(StringUtils.isBlank(key)){
            rsResult.onFailed(new KitsException(KitsException.ErrorType.BUSINESS,"","key is null"));
            return;
        }
        if(StringUtils.isBlank(mACache.getAsString(key))){
            rsResult.onSuccess(null);
        }else{
            rsResult.onSuccess(mACache.getAsJSONObject(key));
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

package com.torderel.iboxpaywebview.urihandler;

import android.app.Application;

import com.torderel.wallet.kits.core.exception.KitsException;
import com.torderel.wallet.kits.core.modules.UriCallback;
import com.torderel.wallet.kits.core.modules.UriHandler;
import com.torderel.wallet.kits.core.modules.UriRequest;
import com.torderel.wallet.kits.util.ACache;
import com.torderel.wallet.kits.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function: 存储数据到本地
 */

public class StorageSetHandler extends UriHandler {
    public ACache mACache;
    public StorageSetHandler(Application application) {
        super(application);
        mACache = ACache.get(application);
    }

    @Override
    public void onReceiveUri(UriRequest request, UriCallback rsResult) {
        String key = request.getParameter("key");
        String value = request.getParameter("value");
        if(StringUtils.isBlank(key)){
            throw new KitsException(KitsException.ErrorType.BUSINESS,"wallet-00","key is null");
        }
        if(isRemoveMode() || value == null){
            mACache.remove(key);
        }else{
            try {
                JSONObject json = new JSONObject(value);
                mACache.put(key,json);
                rsResult.onSuccess(json);
            } catch (JSONException e) {
                e.printStackTrace();
                rsResult.onFailed(new KitsException(KitsException.ErrorType.CONVERSION,"wallet-999", "jsonexception"));
            }
        }
    }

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

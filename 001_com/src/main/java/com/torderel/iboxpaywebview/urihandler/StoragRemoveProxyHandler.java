/*
 * Serves "Storage.remove" by turning on StorageSetHandler's remove mode, so every request deletes
 * the cached entry for its key whatever value it carries.
 */
package com.torderel.iboxpaywebview.urihandler;

import android.app.Application;

/**
 * Function: 删除本地储存key值
 */
public class StoragRemoveProxyHandler extends StorageSetHandler {

    public StoragRemoveProxyHandler(Application application) {
        super(application);
    }

    @Override
    public String initModuleName() {
        return "Storage.remove";
    }

    @Override
    public boolean isRemoveMode() {
        return true;
    }
}

/*
 * Serves StorageSetHandler's store-or-remove logic under the module name "Storage.set".
 */
package com.torderel.iboxpaywebview.urihandler;

import android.app.Application;

/**
 * Function: 本地储存key值
 */
public class StorageSetProxyHandler extends StorageSetHandler {

    public StorageSetProxyHandler(Application application) {
        super(application);
    }

    @Override
    public String initModuleName() {
        return "Storage.set";
    }
}

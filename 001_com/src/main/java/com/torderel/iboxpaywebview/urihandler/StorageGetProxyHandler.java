/*
 * Serves StorageGetHandler's cache lookup under the module name "Storage.get".
 */
package com.torderel.iboxpaywebview.urihandler;

import android.app.Application;

/**
 * Function: 从本地取数据
 */
public class StorageGetProxyHandler extends StorageGetHandler {

    public StorageGetProxyHandler(Application application) {
        super(application);
    }


    @Override
    public String initModuleName() {
        return "Storage.get";
    }
}

/*
 * Registers the module handlers this SDK offers by returning their classes to ModuleHandlerStore;
 * OpenToastHandler is the only entry.
 */
package com.torderel.openmerchantsdk.handler.urihandler;

import android.app.Application;

import com.torderel.openmerchantsdk.handler.urihandler.handler.OpenToastHandler;
import com.torderel.wallet.kits.core.modules.ModuleHandler;
import com.torderel.wallet.kits.core.modules.ModuleHandlerStore;

/**
 * handler 配置表
 */
public class OpenMerchantHandlerStore extends ModuleHandlerStore {

    public OpenMerchantHandlerStore(Application application) {
        super(application);
    }

    @Override
    public <T extends ModuleHandler> Class<T>[] registHandlers() {
        // The raw array is cast to Class<T>[] so any handler subclass fits the generic signature;
        // new handler classes are added to this array.
        Class<T>[] appHandlers = new Class[]{
                (Class<T>) OpenToastHandler.class,
        };
        return appHandlers;
    }
}

/*
 * Base store that supplies the support module handler classes to ModuleHandlerStore.
 * registHandlers builds the array from six abstract factory methods. Each method returns a
 * subclass of one abstract dispatch handler, so a concrete store must name one implementation per
 * module.
 */
package com.torderel.openmerchantsdk.handler.supporthandler;

import android.app.Application;

import com.torderel.openmerchantsdk.handler.supporthandler.abshandler.AbsAmapDispatcherHandler;
import com.torderel.openmerchantsdk.handler.supporthandler.abshandler.AbsBoxQueryDispatchHandler;
import com.torderel.openmerchantsdk.handler.supporthandler.abshandler.AbsIdentifyDispatchHandler;
import com.torderel.openmerchantsdk.handler.supporthandler.abshandler.AbsOcrDispatchHandler;
import com.torderel.openmerchantsdk.handler.supporthandler.abshandler.AbsOrcBankDispatchHandler;
import com.torderel.openmerchantsdk.handler.supporthandler.abshandler.AbsZxingDispatchHandler;
import com.torderel.wallet.kits.core.modules.ModuleHandlerStore;
import com.torderel.wallet.kits.core.modules.ModuleHandler;

public abstract class AbsSupportModuleStore extends ModuleHandlerStore {

    public AbsSupportModuleStore(Application app) {
        super(app);
    }

    @Override
    public <T extends ModuleHandler> Class<T>[] registHandlers() {
        // The order is fixed: location, zxing, ocr, bank ocr, identify, box query. The raw Class
        // array is cast to the generic type the superclass expects, so element types are not
        // checked here.
        return new Class[]{
                registerAmapHandler(),
                registerZxingHandler(),
                registerOcrHandler(),
                registerOcrBankHandler(),
                registerIdentifyHandler(),
                registerBoxQueryHandler()
        };
    }

    /**
     * Each abstract method is called once per registHandlers call, and its result fills one array
     * slot.
     */
    public abstract Class<? extends AbsAmapDispatcherHandler> registerAmapHandler();

    public abstract Class<? extends AbsZxingDispatchHandler> registerZxingHandler();

    public abstract Class<? extends AbsOcrDispatchHandler> registerOcrHandler();

    public abstract Class<? extends AbsOrcBankDispatchHandler> registerOcrBankHandler();

    public abstract Class<? extends AbsIdentifyDispatchHandler> registerIdentifyHandler();

    public abstract Class<? extends AbsBoxQueryDispatchHandler> registerBoxQueryHandler();
}

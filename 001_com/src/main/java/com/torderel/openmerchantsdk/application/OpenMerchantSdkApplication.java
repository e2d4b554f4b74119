/*
 * Holds the shared merchant detail model and, on start-up, registers the SDK's URI handler stores
 * with ModuleHandlerStore.
 */
package com.torderel.openmerchantsdk.application;

import android.app.Application;

import com.torderel.iboxpaywebview.urihandler.TordeRelWebViewHandlerStore;
import com.torderel.openmerchantsdk.handler.supporthandler.AbsSupportModuleStore;
import com.torderel.openmerchantsdk.handler.urihandler.OpenMerchantHandlerStore;
import com.torderel.openmerchantsdk.model.MerchantDetailInfoModel;
import com.torderel.wallet.kits.core.modules.ModuleHandlerStore;

public class OpenMerchantSdkApplication implements IApplication {
    /**
     * Starts as an empty model, so the getter returns null only if setDetailInfoModel was passed
     * null.
     */
    private MerchantDetailInfoModel mMerchantDetailModel = new MerchantDetailInfoModel();

    public MerchantDetailInfoModel getMerchantDetailInfoModel() {
        return mMerchantDetailModel;
    }

    @Override
    public void onCreate(Application app, AbsSupportModuleStore storeSupport) {
        // Only the support store's class is passed, together with this SDK's and the web view's
        // handler store classes.
        ModuleHandlerStore.addModule(app, storeSupport.getClass(), OpenMerchantHandlerStore.class,
                TordeRelWebViewHandlerStore.class);
    }

    public void setDetailInfoModel(MerchantDetailInfoModel model) {
        mMerchantDetailModel = model;
    }

}

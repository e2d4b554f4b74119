/*
 * Tells the support module store which handler class serves each kind of dispatched request:
 * OcrHandler, ScanHandler, WebUriHandler, LivenessHandler, BankCardHandler and LocationHandler.
 * Every register method just returns a class literal, so nothing is created here. The Application
 * goes straight to the base constructor and no other state is kept.
 */
package com.galbevo.union.handlestore;

import android.app.Application;

import com.torderel.openmerchantsdk.handler.supporthandler.AbsSupportModuleStore;
import com.torderel.openmerchantsdk.handler.supporthandler.abshandler.AbsAmapDispatcherHandler;
import com.torderel.openmerchantsdk.handler.supporthandler.abshandler.AbsBoxQueryDispatchHandler;
import com.torderel.openmerchantsdk.handler.supporthandler.abshandler.AbsIdentifyDispatchHandler;
import com.torderel.openmerchantsdk.handler.supporthandler.abshandler.AbsOcrDispatchHandler;
import com.torderel.openmerchantsdk.handler.supporthandler.abshandler.AbsOrcBankDispatchHandler;
import com.torderel.openmerchantsdk.handler.supporthandler.abshandler.AbsZxingDispatchHandler;

public class HandlerStore extends AbsSupportModuleStore {

    /**
     * The Application is not stored here; it is only passed up to AbsSupportModuleStore.
     */
    public HandlerStore(Application application) {
        super(application);
    }

    /**
     * 分发ocr组件处理类
     *
     */
    @Override
    public Class<? extends AbsOcrDispatchHandler> registerOcrHandler() {
        return OcrHandler.class;
    }

    /**
     * Scan requests go to ScanHandler, which starts a permission request before it opens the
     * scanner screen.
     */
    @Override
    public Class<? extends AbsZxingDispatchHandler> registerZxingHandler() {
        return ScanHandler.class;
    }

    /**
     * 分发box查询组件处理类
     *
     */
    @Override
    public Class<? extends AbsBoxQueryDispatchHandler> registerBoxQueryHandler() {
        return WebUriHandler.class;
    }

    /**
     * 分发identify组件处理类
     *
     */
    @Override
    public Class<? extends AbsIdentifyDispatchHandler> registerIdentifyHandler() {
        return LivenessHandler.class;
    }

    /**
     * 分发银行卡ocr组件处理类
     *
     */
    @Override
    public Class<? extends AbsOrcBankDispatchHandler> registerOcrBankHandler() {
        return BankCardHandler.class;
    }

    /**
     * 分发Amap组件处理类
     *
     */
    @Override
    public Class<? extends AbsAmapDispatcherHandler> registerAmapHandler() {
        return LocationHandler.class;
    }

}

/*
 * Start-up hook that receives the host Application and a support module store.
 */
package com.torderel.openmerchantsdk.application;

import android.app.Application;

import com.torderel.openmerchantsdk.handler.supporthandler.AbsSupportModuleStore;

public interface IApplication {
    void onCreate(Application app, AbsSupportModuleStore storeSupport);
}

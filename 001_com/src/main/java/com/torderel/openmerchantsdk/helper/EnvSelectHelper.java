/*
 * Points the SDK at a backend by overwriting the global host, API path and DEVELOP flag in Consts.
 * Each method sets all three, so whichever runs last wins.
 */
package com.torderel.openmerchantsdk.helper;

import com.torderel.openmerchantsdk.base.Consts;

public class EnvSelectHelper {

    public static void createDebug() {
        Consts.API_HOST_SDK = "http://172.30.2.223:8080/parter/";
        // Every variant uses the same /mchtBase/ API path.
        Consts.API_VERSION_SDK = "/mchtBase/";
        Consts.DEVELOP = true;
    }

    public static void createDev() {
        Consts.API_HOST_SDK = "http://172.30.61.83:8080/partner/";
        Consts.API_VERSION_SDK = "/mchtBase/";
        Consts.DEVELOP = true;
    }


    public static void createStaging() {
        Consts.API_HOST_SDK = "https://api.merchant.example/partner-sdk/";
        Consts.API_VERSION_SDK = "/mchtBase/";
        Consts.DEVELOP = true;
    }

    /**
     * This is the only variant that clears DEVELOP.
     */
    public static void createRelease() {
        Consts.API_HOST_SDK = "http://172.30.1.50:8080/parter/";
        Consts.API_VERSION_SDK = "/mchtBase/";
        Consts.DEVELOP = false;
    }

    public static void createLogRelease() {
        // Uses the same host as staging, with DEVELOP kept on.
        Consts.API_HOST_SDK = "https://api.merchant.example/partner-sdk/";
        Consts.API_VERSION_SDK = "/mchtBase/";
        Consts.DEVELOP = true;
    }

}

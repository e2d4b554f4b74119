/*
 * Lets a host expose its OpenMerchantSdkApplication instance to SDK code.
 */
package com.torderel.openmerchantsdk.application;

public interface IGetOpenMerchantSdkApplication {
    OpenMerchantSdkApplication getOpenMerchantSdkApplication();
}

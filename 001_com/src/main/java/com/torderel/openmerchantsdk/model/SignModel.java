/*
 * Holds one computed signature string in the public sign field.
 */
package com.torderel.openmerchantsdk.model;

/**
 * 签名model
 */
public class SignModel {
    //签名算出的sign
    public String sign;

    public SignModel() {
    }
}

/*
 * Two action strings, each equal to its constant name, for local broadcast filters.
 */
package com.torderel.openmerchantsdk.base;

public class BaseReceiverActionConsts {
    public static final String ACTION_GETBACK_MERCHANT_SUCCESS = "ACTION_GETBACK_MERCHANT_SUCCESS";
    public static final String ACTION_OPEN_MERCHANT_SUCCESS = "ACTION_OPEN_MERCHANT_SUCCESS";
}

/*
 * Holds the two response codes this package names: plain success and update success.
 */
package com.torderel.openmerchantsdk.network;

public class ReturnCodeConsts {
    public static final String RETRUNCODE_SUCCESS = "PN-0000";

    public static final String RETURNCODE_UPDATE_SUCCESS ="PN-0001";
}

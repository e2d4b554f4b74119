/*
 * Public fields only; data takes the type each call expects and stays null when nothing fills it.
 */
package com.torderel.openmerchantsdk.network;

/**
 * The SDK server's answer: returnCode "PN-0000" on success (ReturnCodeConsts), returnMsg, data.
 */
public class ApiResponse<T> {
    public String returnCode;
    public String returnMsg;
    public T data;
}

/*
 * Callback contract with a single method that receives an Android Message.
 */
package com.torderel.openmerchantsdk.handler.weakhandler;

import android.os.Message;

public interface IHandleMessage {
    void handleMessage(Message msg);
}

/*
 * Carries an integer event code for event handling.
 */
package com.galbevo.commonbusiness.event;

public class
EventPlaceholder {
    public int eventCode;

    public Object getPayload() {
        throw null;
    }

}

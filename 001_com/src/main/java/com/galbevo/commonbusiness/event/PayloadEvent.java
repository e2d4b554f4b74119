/*
 * An event that carries an integer code, fixed at construction, and an optional payload object
 * that is set later through its accessor pair.
 */
package com.galbevo.commonbusiness.event;

public class PayloadEvent {
    public int eventCode;
    public Object payload;

    public PayloadEvent(int eventCode) {
        this.eventCode = eventCode;
    }

    public Object getPayload() {
        return payload;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }
}

/*
 * Pairs an event code set at construction with a sequence number.
 */
package com.galbevo.commonbusiness.event;

public class EventRecord {
    public int eventSequence;
    //事件码
    public int eventCode;

    public EventRecord(int eventCode) {
        this.eventCode = eventCode;
    }
}

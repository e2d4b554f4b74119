/*
 * Pairs a constructor-set int code with an untyped payload that stays null until assigned.
 */
package com.galbevo.pos.event;

public class EventSlot {
    public int code;
    public Object payload;

    public EventSlot(int code) {
        this.code = code;
    }
}

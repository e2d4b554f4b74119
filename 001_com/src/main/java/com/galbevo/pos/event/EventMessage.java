/*
 * Pairs a constructor-set int code with a message and an untyped payload, both null until
 * assigned.
 */
package com.galbevo.pos.event;

public class EventMessage {

    public int code;

    public String message;

    public Object payload;

    public EventMessage(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

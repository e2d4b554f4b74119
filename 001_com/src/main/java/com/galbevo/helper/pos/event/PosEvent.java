/*
 * Carries an integer code and an optional message; the constructor sets only the code, so message
 * stays null until setMessage.
 */
package com.galbevo.helper.pos.event;

public class PosEvent {


    public int code;
    public String message;

    public PosEvent(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCode(int code) {
        this.code = code;
    }
}

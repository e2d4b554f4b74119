package com.galbevo.union.event;

/**
 * Wraps one int code in a public mutable field set at construction.
 */
public class CodeEvent {
    public int value;

    public CodeEvent(int value) {
        this.value = value;
    }
}

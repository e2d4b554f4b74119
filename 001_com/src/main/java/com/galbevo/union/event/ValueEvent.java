package com.galbevo.union.event;

/**
 * Wraps one int value in a public mutable field set at construction.
 */
public class ValueEvent {
    public int value;

    public ValueEvent(int value) {
        this.value = value;
    }
}

/*
 * Wraps one public, mutable int count that the constructor sets.
 */
package com.galbevo.pos.event;

public class EventCount {
    public int count;

    public EventCount(int count) {
        this.count = count;
    }
}

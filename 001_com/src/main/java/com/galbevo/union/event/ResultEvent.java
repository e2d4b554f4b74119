/*
 * Plain event with one public int; the constructor sets it, but the field stays mutable.
 */
package com.galbevo.union.event;

/**
 * Posted when an ad task has been reported done (value 0); the task centre reloads its counters.
 */
public class ResultEvent {
    public int value;

    public ResultEvent(int value) {
        this.value = value;
    }
}

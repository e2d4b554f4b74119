package com.galbevo.union.event;

/**
 * Carries one public int, which stays 0 because no constructor sets it.
 */
public class StatusEvent {
    public int value;
}

/*
 * Carries one public int value, assigned at construction and freely reassignable afterward.
 */
package com.galbevo.helper.union.event;

public class UnionEvent {

    public int value;

    public UnionEvent(int value) {
        this.value = value;
    }
}

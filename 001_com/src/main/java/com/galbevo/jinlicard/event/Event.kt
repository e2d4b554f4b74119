/*
 * Mutable holder pairing an integer kind, zero by default, with an untyped payload.
 */
package com.galbevo.jinlicard.event

class Event(var kind: Int = 0, var payload: Any? = null) {
    companion object
}

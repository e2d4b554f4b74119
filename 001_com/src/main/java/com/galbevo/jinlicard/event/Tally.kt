/*
 * Mutable holder pairing a count with an untyped payload; the companion keeps one writable shared
 * default of two.
 */
package com.galbevo.jinlicard.event

@Suppress("unused")
class Tally(var count: Int = 0, var payload: Any? = null) {
    companion object {
        var defaultValue = 2
    }
}

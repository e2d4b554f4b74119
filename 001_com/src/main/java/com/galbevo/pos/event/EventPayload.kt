/*
 * Holds an optional integer code and an arbitrary payload, both mutable and nullable.
 */
package com.galbevo.pos.event

class EventPayload(var code: Int? = null,
                   var payload: Any? = null) {
    companion object
}

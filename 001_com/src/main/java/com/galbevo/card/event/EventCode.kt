/*
 * Wraps an integer event code in a mutable, nullable value field.
 */
package com.galbevo.card.event

class EventCode(code: Int) {

    var value: Int? = code

    companion object
}

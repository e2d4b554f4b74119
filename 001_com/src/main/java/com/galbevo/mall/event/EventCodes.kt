/*
 * Wraps an integer code in an event object; the code is fixed once constructed.
 */
package com.galbevo.mall.event

class EventCodes {

    companion object {
        val CODE_NONE = 0
        val CODE_ONE = 1
        val CODE_TWO = 2
    }

    var code: Int = 0
        private set

    constructor(code: Int) {
        this.code = code
    }
}

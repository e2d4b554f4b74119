/*
 * Carries an integer code and an optional untyped payload; the three type constants are mutable,
 * and each getter returns the current value.
 */
package com.galbevo.machine.event

class MachineMessage(val code: Int = 0, val payload: Any? = null) {
    companion object {
        var TYPE_ONE = 1
        var TYPE_TWO = 2
        var TYPE_THREE = 3
        fun getTypeOne(): Int {
            return TYPE_ONE
        }
 
        fun getTypeTwo(): Int {
            return TYPE_TWO
        }
 
        fun getTypeThree(): Int {
            return TYPE_THREE
        }
    }
}

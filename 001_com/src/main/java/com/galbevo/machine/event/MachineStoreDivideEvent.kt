/*
 * Carries a type code and an optional SN string; value stays null for DIVIDE_SUCCESS, which
 * MachineDivideDialog posts without one.
 */
package com.galbevo.machine.event

/**
 * Store-divide events: a scanned start SN (SINGLE_REGISTER) or end SN (GET_END) for the range tab,
 * and DIVIDE_SUCCESS once a divide request has been accepted.
 */
class MachineStoreDivideEvent(val type: Int, val value: String? = null) {
    companion object {
        const val SINGLE_REGISTER = 1
        const val GET_END = 2
        const val DIVIDE_SUCCESS = 3
    }
}

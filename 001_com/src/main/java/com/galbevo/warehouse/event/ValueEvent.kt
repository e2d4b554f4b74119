/*
 * A general-purpose event that holds one integer, set at construction and read through getValue.
 */
package com.galbevo.warehouse.event

/**
 * 通用Event
 */
class ValueEvent(value: Int) {

    private var value: Int = -1

    init {
        this.value = value
    }

    companion object {
        val DEFAULT_VALUE = 0
    }

    fun getValue(): Int = value
}

/*
 * Carries one integer value; DeliverActivity posts it on the event bus after a successful
 * delivery.
 */
package com.galbevo.warehouse.event

/**
 * 发货成功回调事件
 */
class DeliverSuccessEvent(value: Int) {
    private var value: Int = -1

    init {
        this.value = value
    }

    companion object {
        val DEFAULT_VALUE = 0
    }

    fun getValue(): Int = value
}

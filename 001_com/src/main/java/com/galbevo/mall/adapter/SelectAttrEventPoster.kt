/*
 * Posts an EventCodes event carrying CODE_ONE on the default EventBus each time it is invoked as a
 * no-argument function.
 */
package com.galbevo.mall.adapter

import com.galbevo.mall.event.EventCodes
import org.greenrobot.eventbus.EventBus

object SelectAttrEventPoster: () -> Unit {
    override fun invoke() {
        EventBus.getDefault().post(EventCodes(EventCodes.CODE_ONE))
    }
}

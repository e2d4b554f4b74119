/*
 * Holds one product tab with its integer switch flags, and supplies its productName as the title
 * to the tab layout library.
 */
package com.galbevo.pos.entity

import com.flyco.tablayout.listener.CustomTabEntity
import java.io.Serializable

data class TabItem(
    var productName: String = "",
    var productType: Int = 0,
    var reviseStatusSwitch: Int = 0,
    var vipUpStatusSwitch: Int = 0,
    var vipFlagSwitch: Int = 0,
    var convertBuddySwitch: Int = 0
) : Serializable, CustomTabEntity {
    override fun getTabTitle(): String {
        return productName
    }

    /**
     * Both icon getters return 0 rather than a drawable resource id, so only the title comes from
     * the data.
     */
    override fun getTabSelectedIcon(): Int {
        return 0
    }

    override fun getTabUnselectedIcon(): Int {
        return 0
    }
}

/*
 * Gives CustomTabEntity a title and two icon resource ids; the ids default to 0, which Android
 * never assigns to a resource.
 */
package com.galbevo.commonbase.entity

import com.flyco.tablayout.listener.CustomTabEntity

/**
 * 只有标题的 Tab
 */
class TabEntity(private val title: String, private val selectedIcon: Int = 0, private val unSelectedIcon: Int = 0) : CustomTabEntity {

    override fun getTabTitle(): String = title

    override fun getTabSelectedIcon(): Int = selectedIcon

    override fun getTabUnselectedIcon(): Int = unSelectedIcon
}

/*
 * Bundles a reminder flag with a mutable list of BuddyStoreBean entries.
 */
package com.galbevo.commonbusiness.entity

class NetBuddyStoreBean(
    val reminderFlag: Boolean,
    val operList: MutableList<BuddyStoreBean>
)

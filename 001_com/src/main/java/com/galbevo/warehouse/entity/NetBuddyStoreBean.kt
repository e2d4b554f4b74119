/*
 * Wraps a mutable list of BuddyStoreBean entries under storeList.
 */
package com.galbevo.warehouse.entity

data class NetBuddyStoreBean(
    val storeList: MutableList<BuddyStoreBean>,

)

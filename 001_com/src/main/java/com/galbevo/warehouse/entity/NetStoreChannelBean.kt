/*
 * Wraps a mutable list of StoreChannelBean entries under storeChannelList.
 */
package com.galbevo.warehouse.entity

data class NetStoreChannelBean (
    val storeChannelList: MutableList<StoreChannelBean>
)

/*
 * Pairs a channel code with its name; both are required and read-only.
 */
package com.galbevo.warehouse.entity

data class StoreChannelBean(
    val channelCode: String,
    val channelName: String
)

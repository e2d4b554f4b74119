/*
 * Read-only channel name, logo, and add-or-match type with its message.
 */
package com.galbevo.union.entity

data class ChannelInfoBean(
    val addOrMatchTypeMsg: String,
    val addOrMatchType: String,
    val channelName: String,
    val channelLogo: String
)

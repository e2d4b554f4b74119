/*
 * Immutable record of registration check strings and app branding fields.
 */
package com.galbevo.union.entity

data class InNetCheckBean(
    val registerFlag: String,
    val regReason: String,
    val channelType: String,
    val appName: String,
    val appLogoImage: String,
    val chanItems: MutableList<ChannelInfoBean>? = null
)

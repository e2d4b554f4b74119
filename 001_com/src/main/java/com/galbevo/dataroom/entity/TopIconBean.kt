/*
 * Describes one top icon: image URL, name, target URL and sort number.
 */
package com.galbevo.dataroom.entity

data class TopIconBean(
 val iconUrl: String,
 val iconType: Int,
 val iconName: String,
 val status: Int,
 val property: Int,
 val skipUrl: String,
 val sortNum: Int)

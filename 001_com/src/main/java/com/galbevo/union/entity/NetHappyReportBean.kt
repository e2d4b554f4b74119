/*
 * Wraps a bizTime string, a list of BuddyGroupBean results and a showCount integer, all required.
 */
package com.galbevo.union.entity

data class NetHappyReportBean(
    val bizTime: String,
    val resultList: List<BuddyGroupBean>,
    val showCount: Int)

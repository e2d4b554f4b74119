/*
 * Wraps PartnerDevBuddyDetail chart entries; the list is non-null, defaulting to empty.
 */
package com.galbevo.helper.pos.entity

data class PartnerDevBuddyResult(var chartDataList: List<PartnerDevBuddyDetail> = arrayListOf())

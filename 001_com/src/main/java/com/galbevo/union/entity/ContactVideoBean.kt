/*
 * Immutable value type grouping seven contact fields, with equality and copy generated by the data
 * class.
 */
package com.galbevo.union.entity

data class ContactVideoBean(
    val promoteFlag: Int,
    val contactType: Int,
    val contactValue: String,
    val contactName: String,
    val contactNo: String,
    val merMobile: String,
    val contactImg: String,
)

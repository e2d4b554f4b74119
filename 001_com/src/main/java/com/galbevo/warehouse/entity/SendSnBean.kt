/*
 * Carries one serial number and a remark. Both are required and read-only.
 */
package com.galbevo.warehouse.entity

data class SendSnBean(
    val remark: String,
    val snNo: String
)

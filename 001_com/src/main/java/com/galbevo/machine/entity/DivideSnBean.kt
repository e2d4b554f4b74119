/*
 * Data holder pairing an SN number with a remark and date.
 */
package com.galbevo.machine.entity

data class DivideSnBean(
    var snNo: String,
    var remark: String,
    var createDate: String
)

/*
 * Holds merSn with snType and its text snTypeDesc; there are no defaults, so every field must be
 * given.
 */
package com.galbevo.pos.entity

data class TagSnBean(
    val snType: Int,
    val snTypeDesc: String,
    val merSn: String
)

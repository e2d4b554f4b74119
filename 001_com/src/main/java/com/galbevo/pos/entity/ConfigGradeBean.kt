/*
 * A gear type option whose mutable isSelect flag starts false.
 */
package com.galbevo.pos.entity

data class ConfigGradeBean(var gearType: Int, var gearTypeName: String, var isSelect: Boolean = false)

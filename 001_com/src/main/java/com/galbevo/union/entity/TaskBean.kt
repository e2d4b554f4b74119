package com.galbevo.union.entity

/**
 * Mutable productType with Double reward bases and Int counts, all zero by default.
 */
data class TaskBean(var productType: Int = 0,
                    var taskRwdBase: Double = 0.0,
                    var taskRwdNum: Int = 0,
                    var taskMaxNum: Int = 0,
                    var taskMaxRwdBase: Double = 0.0)

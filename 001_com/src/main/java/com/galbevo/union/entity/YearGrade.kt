/*
 * Holds a year's grade number, message and remark, defaulting to zero or empty.
 */
package com.galbevo.union.entity

data class YearGrade(
        var buddyGrade: Int = 0,
        var buddyGradeMsg: String = "",
        var remark: String = "",
        var year: String = ""
)

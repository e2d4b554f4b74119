/*
 * Pairs a short finish date with its task product details, both defaulting empty.
 */
package com.galbevo.union.entity

data class TaskRecord(
        var taskFinShortDate: String = "",
        var apiDataBeanList: List<TaskProductDetail> = mutableListOf()
)

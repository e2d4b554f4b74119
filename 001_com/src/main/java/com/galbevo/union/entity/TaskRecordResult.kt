/*
 * Wraps a list of TaskRecord entries, which is empty unless a list is supplied.
 */
package com.galbevo.union.entity

data class TaskRecordResult(
        var taskList: List<TaskRecord> = mutableListOf()
)

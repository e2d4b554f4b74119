/*
 * Wraps a list of TaskBean entries, which defaults to an empty list.
 */
package com.galbevo.union.entity

data class TaskResult(
    var taskList: List<TaskBean> = mutableListOf()
)

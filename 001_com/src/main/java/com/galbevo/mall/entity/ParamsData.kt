/*
 * Carries one read-only activityName string, used as DataInfo's params field.
 */
package com.galbevo.mall.entity

data class ParamsData(
        val activityName: String
)

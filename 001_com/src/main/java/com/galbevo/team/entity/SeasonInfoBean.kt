/*
 * Immutable value holding a stage's code and name alongside a separate current-stage code.
 */
package com.galbevo.team.entity

data class SeasonInfoBean(val stageCode: String, val stageName: String, val curStageCode: String)

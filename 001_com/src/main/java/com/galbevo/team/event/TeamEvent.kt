package com.galbevo.team.event

/**
 * Tells a rank stage page to reload: type 1 to 4 names the stage page, data is the SeasonRuleBean
 * with the season and stage codes.
 */
class TeamEvent(val type: Int, val data: Any?)

package com.galbevo.team.event

/**
 * Posted after a sign-up, an audit or a cancel; type 0 reloads the team lists and the top data.
 */
class TeamRefreshEvent(val type: Int)

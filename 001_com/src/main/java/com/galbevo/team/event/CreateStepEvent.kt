/*
 * Carries a pager step move; data is mutable, set after construction, and otherwise null.
 */
package com.galbevo.team.event

import com.galbevo.team.entity.OpenTeamBean

/**
 * Moves the create-team pager: type 0 goes to step + 1, type 1 goes back to step - 1; data carries
 * the created team when step 1 succeeds.
 */
class CreateStepEvent(val type: Int, val step: Int) {
    var data: OpenTeamBean? = null
}

/*
 * Carries six nullable text fields of one personal SVIP record, with no logic.
 */
package com.galbevo.helper.pos.entity

/**
 * No parameter has a default, so callers must pass all six, null allowed.
 */
data class PersonalSvipDetailBean(
    var partnerCode: String?,
    var merNo: String?,
    var merName: String?,
    var openDate: String?,
    var vipActId: String?,
    var vipActName: String?
)

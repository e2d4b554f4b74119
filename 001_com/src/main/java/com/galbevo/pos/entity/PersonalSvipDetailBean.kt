package com.galbevo.pos.entity

/**
 * No field has a default, so every value must be passed explicitly, though each may be null.
 */
data class PersonalSvipDetailBean(
    /**
     * partnerCode : string
     * merNo : string
     * merName : string
     * openDate : string
     * vipActId : string
     * vipActName : string
     */
    var partnerCode: String?,
    var merNo: String?,
    var merName: String?,
    var openDate: String?,
    var vipActId: String?,
    var vipActName: String?
)

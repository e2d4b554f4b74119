/*
 * Pairs a trade type and card type, each with a display name, to a rate held as text; it is
 * Serializable.
 */
package com.galbevo.pos.entity

import java.io.Serializable

data class GradeRateBean(

        /**
         * 交易类型
         */
        var bizType: Int = 0,

        var bizTypeName: String = "",

        var cardType: Int = 0,

        var cardTypeMsg: String = "",

        var rate: String = ""
) : Serializable
